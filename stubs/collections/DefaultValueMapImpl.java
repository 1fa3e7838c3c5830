// Stand-in for the Kotlin stdlib map-with-default: a read view of the base map with a default function.
package collections;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public class DefaultValueMapImpl<K, V> extends AbstractMap<K, V> implements DefaultValueMap<K, V> {
    private final Map<K, V> map;
    public final Function1<K, V> defaultValue;

    public DefaultValueMapImpl(Map<K, V> map, Function1<K, V> defaultValue) {
        this.map = map;
        this.defaultValue = defaultValue;
    }

    @Override
    public Map<K, V> getBaseMap() {
        return map;
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return map.entrySet();
    }
}
