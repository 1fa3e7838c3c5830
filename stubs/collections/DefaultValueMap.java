// Stand-in for the Kotlin stdlib map-with-default interface.
package collections;

import java.util.Map;

public interface DefaultValueMap<K, V> extends Map<K, V> {
    Map<K, V> getBaseMap();
}
