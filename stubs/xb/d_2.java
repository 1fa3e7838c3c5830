// Stand-in for the Firebase Storage URL helper.
package xb;

import android.net.Uri;

import java.io.UnsupportedEncodingException;

public final class d_2 {
	/** normalize a gs:// URL */
	public static Uri b(String url) throws UnsupportedEncodingException {
		return url == null ? null : Uri.parse(url);
	}
}
