// Stand-in for the JSON decoder interface of a serialization library (type only).
package json;

public interface JsonMessageReader extends app.codec.MessageReader {}
