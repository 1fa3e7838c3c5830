// Stand-in for the Firebase components Provider.
package app.inject;

public interface Provider<T> {
	T get();
}
