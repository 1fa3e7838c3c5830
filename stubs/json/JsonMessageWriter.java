// Stand-in for the JSON encoder interface of a serialization library (type only).
package json;

public interface JsonMessageWriter extends app.codec.MessageWriter {}
