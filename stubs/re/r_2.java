// Stand-in for the Kotlin collections toList helper.
package re;

import java.util.ArrayList;
import java.util.List;

public final class r_2 {
    public static <T> List<T> f0(Iterable<? extends T> items) {
        List<T> list = new ArrayList<>();
        for (T item : items) {
            list.add(item);
        }
        return list;
    }
}
