// Stand-in for the Firebase components ComponentContainer.
package app.core;

import java.util.Set;

import app.inject.Provider;

public interface ComponentContainer {
	<T> T get(Class<T> type);

	<T> Provider<T> getProvider(Class<T> type);

	Provider getSetProvider();

	Set getSet();
}
