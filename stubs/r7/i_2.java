// Stand-in for the Play services Objects helper.
package r7;

import java.util.Objects;

public final class i_2 {
	public static boolean a(Object a, Object b) {
		return Objects.equals(a, b);
	}
}
