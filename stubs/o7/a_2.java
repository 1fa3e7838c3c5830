// Stand-in for the Play services Api descriptor with its builder, options, client and key types.
package o7;

import android.content.Context;
import android.os.Looper;

public final class a_2<O extends a_2.d_2> {
	public final String name;
	public final a_3 builder;
	public final g_2 key;

	public a_2(String name, a_3 builder, g_2 key) {
		this.name = name;
		this.builder = builder;
		this.key = key;
	}

	/** Client builder. */
	public abstract static class a_3 {
		public abstract f_2 b(Context context, Looper looper, r7.c_2 clientSettings, Object options, p7.v_2 connectionCallbacks, p7.v_2 connectionFailedListener);
	}

	/** Api options. */
	public interface d_2 {
	}

	/** Client. */
	public interface f_2 {
	}

	/** Client key. */
	public static final class g_2 {
	}
}
