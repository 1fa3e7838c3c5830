// Stand-in for an ad SDK's extension-constructor lookup (merged part; none available).
package yads;

import java.lang.reflect.Constructor;

public final class od0 {
    public static Constructor a() {
        return null;
    }
}
