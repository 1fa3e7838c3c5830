/*
 * Component factory, shared as INSTANCE, that reads the runtime's SearchState set, makes sure
 * HeartBeatStorage.instance exists and returns a new HeartBeatCollector.
 */
package app.heartbeat;

import java.util.Iterator;
import java.util.Set;

import app.core.ComponentFactory;
import app.core.ComponentRuntime;

public final class HeartBeatRegistrar implements ComponentFactory {
  public static final HeartBeatRegistrar INSTANCE = new HeartBeatRegistrar();

  @Override
  public Object create(ComponentRuntime runtime) {
    // Throws IllegalArgumentException unless the component declared a direct Set of SearchState.
    Set versions = runtime.getSet();
    // Double-checked: the volatile field lets later calls skip the class lock.
    if (HeartBeatStorage.instance == null) {
      synchronized(HeartBeatStorage.class) {
        if (HeartBeatStorage.instance == null) {
          HeartBeatStorage.instance = new HeartBeatStorage();
        }
      }
    }

    HeartBeatCollector collector = new HeartBeatCollector();
    Iterator iterator = versions.iterator();

    // Перебираем зарегистрированные версии
    while(iterator.hasNext()) {
      SearchState version = (SearchState)iterator.next();
      iterator.hasNext();
    }

    return collector;
  }
}
