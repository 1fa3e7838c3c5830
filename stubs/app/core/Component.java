// Stand-in for the Firebase components Component: its declared dependencies and published events.
package app.core;

import java.util.Set;

public final class Component<T> {
	public final Set<Dependency> dependencies;
	public final Set<Class<?>> publishedEvents;

	public Component(Set<Dependency> dependencies, Set<Class<?>> publishedEvents) {
		this.dependencies = dependencies;
		this.publishedEvents = publishedEvents;
	}
}
