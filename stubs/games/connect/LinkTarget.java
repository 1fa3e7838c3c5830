// Stand-in for the Play Games v2 authenticator state: its config and the watcher holding the current activity.
package games.connect;

import com.google.android.gms.internal.ads.p10;

import playgames.LifecycleWatcher;

public class LinkTarget {
	public final p10 config;
	public final LifecycleWatcher holder;

	public LinkTarget(p10 config, LifecycleWatcher holder) {
		this.config = config;
		this.holder = holder;
	}
}
