/*
 * Shows a full-screen splash layout, then starts one of two paths that both end in the same
 * dismiss callback. If the "AppUnlocked" preference is set, the callback runs at once; otherwise a
 * consent manager is built, stored in AdsConfig, and a consent task is queued on its executor with
 * callbacks that wrap the dismiss callback, and ads are initialized when the manager already
 * allows ad requests. The dismiss callback lazily builds the shared AutomaticGamesAuthenticator
 * (and a GamesManager if none exists), starts lifecycle watching and session tracking, then
 * schedules SplashTask.
 */
package elmelio.chess;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.internal.ads.f6_2;

import session.SessionTracker;

import platform.LegacyPlatformSupport;
import platform.ModernPlatformSupport;
import platform.PlatformSupport;

import app.ads.AdManager;
import app.ads.AdsConfig;
import app.ads.ConsentAdapter;

import app.appset.TaskDispatcher;

import checks.Checks;

import app.chess.game.SplashTask;

import java.util.concurrent.atomic.AtomicReference;

import consent.ConsentFactory;
import consent.ConsentManager;
import consent.ConsentTask;
import consent.EventDispatcher;

import playgames.AutomaticGamesAuthenticator;
import playgames.GamesLog;
import playgames.GamesManager;
import playgames.GamesOptions;
import playgames.LifecycleWatcher;

import core.DismissCallback;

public class ChessSplashActivity extends Activity {
	public static final int DEFAULT_CODE = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Window features and flags are set before setContentView, as Android requires feature
		// requests to come before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		AdsConfig config = AdsConfig.INSTANCE;

		final DismissCallback dismissTask = new DismissCallback() {

			@Override
			public final void onDismiss(Object result) {
				Context applicationContext = ChessSplashActivity.this.getApplicationContext();
				AtomicReference instanceRef = AutomaticGamesAuthenticator.instance;
				Checks.checkArgument(applicationContext != null);
				// Create the shared authenticator only once
				if (instanceRef.get() == null) {
					// The second null check inside the lock stops two callers that both passed the
					// first check from each building an authenticator.
					synchronized (instanceRef) {
						if (instanceRef.get() == null) {
							Context appContext = applicationContext.getApplicationContext();
							Application application;
							// Prefers the application-level context for the Application cast and
							// falls back to the given context.
							if (appContext != null) {
								application = (Application) appContext;
							} else {
								application = (Application) applicationContext;
							}
							AtomicReference managerRef = GamesManager.instance;
							GamesManager manager = (GamesManager) managerRef.get();
							if (manager == null) {
								GamesManager created = new GamesManager(application, GamesOptions.create(application));
								// compareAndSet fails when another thread stored a manager first;
								// the loop then ends because get() is non-null, and the next line
								// reads whichever instance won.
								while (!managerRef.compareAndSet(null, created) && managerRef.get() == null) {}
								manager = (GamesManager) managerRef.get();
								Checks.checkNotNull(manager);
							}
							SessionTracker sessionTracker = SessionTracker.create(application);
							// API levels below 25 get LegacyPlatformSupport; 25 and up get
							// ModernPlatformSupport built with the context.
							PlatformSupport platformSupport = Build.VERSION.SDK_INT < 25
									? new LegacyPlatformSupport()
									: new ModernPlatformSupport(applicationContext);
							instanceRef.set(new AutomaticGamesAuthenticator(application, manager, sessionTracker, platformSupport));
							platformSupport.init();
							GamesLog.debug("AutomaticGamesAuthenticator", "startWatching()");
							LifecycleWatcher watcher = manager.lifecycleWatcher;
							// The registered flag keeps the lifecycle callbacks from being
							// registered twice with the Application.
							if (!watcher.registered) {
								watcher.application.registerActivityLifecycleCallbacks(watcher);
								watcher.registered = true;
							}
							sessionTracker.start();
						}
					}
				}
				// Set on every dismiss, including when the authenticator already existed.
				AutomaticGamesAuthenticator.started = true;
				new Handler().postDelayed(new SplashTask(DEFAULT_CODE, ChessSplashActivity.this), 100);
			}
		};

		SharedPreferences sharedPreferences = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		// An unlocked app skips the consent flow and ad initialization entirely.
		if (sharedPreferences.getBoolean("AppUnlocked", false)) {
			dismissTask.onDismiss(null);
		} else {
			TaskDispatcher taskDispatcher = new TaskDispatcher(1);

			// The new manager is also stored in config.settings, which the canRequestAds check
			// below reads.
			ConsentManager consentManager = config.settings = ConsentFactory.create(this).build();
			f6_2 formCallback = new f6_2(this, 6, dismissTask);
			ConsentAdapter alertCallback = new ConsentAdapter(dismissTask);
			synchronized (consentManager.lock) {
				consentManager.requestStarted = true;
			}
			consentManager.taskDispatcher = taskDispatcher;
			EventDispatcher eventDispatcher = consentManager.eventDispatcher;
			ConsentTask consentTask = new ConsentTask(eventDispatcher, this, taskDispatcher, formCallback, alertCallback);
			eventDispatcher.executor.execute(consentTask);
			
			// Checked right after the consent task is queued, not from the task's callbacks.
			if (config.settings.canRequestAds()) {
				AdManager.getInstance().initialize(this);
			}
		}
	}

}
