// Stand-in for the Play Games v2 options read from the application.
package playgames;

import android.app.Application;

public final class GamesOptions {
	public final String packageName;

	public GamesOptions(String packageName) {
		this.packageName = packageName;
	}

	public static GamesOptions create(Application application) {
		return new GamesOptions(application.getPackageName());
	}
}
