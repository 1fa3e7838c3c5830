// Stand-in for the Firebase components Dependency.
package app.core;

public final class Dependency {
	public final Class<?> dependencyClass;
	public final int type;
	public final int injection;

	public Dependency(Class<?> dependencyClass, int type, int injection) {
		this.dependencyClass = dependencyClass;
		this.type = type;
		this.injection = injection;
	}
}
