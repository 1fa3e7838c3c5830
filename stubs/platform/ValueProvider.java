// Stand-in for an SDK value provider interface.
package platform;

public interface ValueProvider {
    Object provide();
}
