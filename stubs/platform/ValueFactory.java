// Stand-in for an SDK value factory interface (type only).
package platform;

public interface ValueFactory {}
