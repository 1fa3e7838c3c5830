// Stand-in for a serialization module type (type only).
package logs;

public interface AdLog {}
