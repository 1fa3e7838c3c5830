// Stand-in for the Play services GoogleApi: runs its calls locally; with no service they complete at once.
package o7;

import android.app.Activity;
import android.content.Context;

public class d_2 {
	public final Context context;
	public final Activity activity;
	public final o7.a_2 api;
	public final o7.a_2.d_2 options;
	public final d_2.a_2 settings;

	public d_2(Context context, Activity activity, o7.a_2 api, o7.a_2.d_2 options, d_2.a_2 settings) {
		this.context = context;
		this.activity = activity;
		this.api = api;
		this.options = options;
		this.settings = settings;
	}

	/** doRead/doWrite of a call. */
	public i9.z_2 c(int method, p7.h0_2 call) {
		i9.i_2<Object> source = new i9.i_2<>();
		source.b(null);
		return source.a;
	}

	/** Settings. */
	public static class a_2 {
	}
}
