// Stand-in for a sorted collection interface exposing its comparator.
package ordering;

import java.util.Collection;
import java.util.Comparator;

public interface OrderedCollection<E> extends Collection<E> {
    Comparator<? super E> comparator();
}
