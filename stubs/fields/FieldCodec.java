// Stand-in for a serialization strategy type (type only).
package fields;

public interface FieldCodec {}
