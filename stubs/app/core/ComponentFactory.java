// Stand-in for the Firebase components ComponentFactory.
package app.core;

public interface ComponentFactory {
	Object create(ComponentRuntime container);
}
