// Stand-in for the Play services pending-call registry: the calls in flight.
package remote;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class RemoteCallRegistry {
	public static final Set<Object> shared = Collections.newSetFromMap(new ConcurrentHashMap<>());
}
