// Stand-in for a serialization descriptor type (type only).
package timing;

public interface TimeManager {}
