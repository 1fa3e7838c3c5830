// Stand-in for a serialization primitive descriptor type (type only).
package messages;

public interface MessageBuffer {}
