// Stand-in for the Firebase Storage network request sender: context and auth provider.
package xb;

import android.content.Context;

public final class b_2 {
	public static final Object d = new Object();

	public final Context a;
	public final ua.b_2 b;

	public b_2(Context context, ua.b_2 auth) {
		this.a = context;
		this.b = auth;
	}
}
