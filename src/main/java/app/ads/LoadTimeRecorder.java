/*
 * Listener registered by AdManager.initialize that marks the manager launched. It stores the
 * completion time in epoch milliseconds under KEY_ADMOB_SKD_LOAD_TIME, beside the launch time.
 * Example: a launch at 1000 and completion at 1450 give 450 ms of initialization.
 */
package app.ads;

import adsinit.InitCompleteListener;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import clock.TimeSource;

import java.util.Date;

public final class LoadTimeRecorder implements InitCompleteListener {

    public final AdManager manager;
    public final Activity activity;
    
    public LoadTimeRecorder(AdManager manager, Activity activity) {
        super();
        this.manager = manager;
        this.activity = activity;
    }
    
    public void onInitialized() {
        manager.launched = true;
        long adsTime = ((Date) TimeSource.getInstance().now).getTime();
        SharedPreferences pref = activity.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("KEY_ADMOB_SKD_LOAD_TIME", adsTime);
        editor.commit();
    }

}
