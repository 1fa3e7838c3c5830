// Stand-in for the Firebase components AbstractComponentContainer: the dependency lookups a container answers.
package app.base;

import java.util.Set;

import app.inject.Provider;

public abstract class AdLog {
	public final int kind;

	public AdLog(int kind) {
		this.kind = kind;
	}

	public abstract <T> T get(Class<T> type);

	public abstract <T> Provider<T> getProvider(Class<T> type);

	public abstract Provider getSetProvider();

	public abstract Set getSet();
}
