// Stand-in for the FirebaseApp: its context (a) and options (c); no project is configured here.
package qa;

import android.content.Context;

public final class b_2 {
	private static final b_2 INSTANCE = new b_2(null, new Options());

	/** application context */
	public final Context a;
	/** options */
	public final Options c;

	public b_2(Context context, Options options) {
		this.a = context;
		this.c = options;
	}

	/** getInstance */
	public static b_2 c() {
		return INSTANCE;
	}

	/** checkNotDeleted */
	public void a() {
	}

	public static final class Options {
		/** storage bucket; none configured */
		public String f;
	}
}
