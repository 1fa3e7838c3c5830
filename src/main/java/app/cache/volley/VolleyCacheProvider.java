/*
 * Implements three callback interfaces with one pair of untyped fields, and each constructor fills
 * that pair for a different use. The method that is called decides what primary and secondary must
 * hold. a and zzb cast the fields and forward a value to another object. zza_2 treats secondary as
 * a Context and caches a File in primary. zza reports an error only while a flag is on. If a
 * method runs on an instance built by a constructor that does not match it, the casts throw
 * ClassCastException.
 */
package app.cache.volley;

import android.content.Context;
import android.view.View;

import com.google.android.gms.internal.ads.ac_2;
import com.google.android.gms.internal.ads.ap2;
import com.google.android.gms.internal.ads.gq0;
import com.google.android.gms.internal.ads.jr0;
import com.google.android.gms.internal.ads.lk2;
import com.google.android.gms.internal.ads.mk2;
import com.google.android.gms.internal.ads.mo;
import com.google.android.gms.internal.ads.qy1;
import com.google.android.gms.internal.ads.x21;

import java.io.File;

import settings.GameSettings;

import config.HistoryTable;

public class VolleyCacheProvider implements ac_2, qy1, jr0 {
    public Object primary;
    public final Object secondary;
    public VolleyCacheProvider(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
    /**
     * Leaves primary null so that the first zza_2 call builds the cache directory path.
     */
    public VolleyCacheProvider(Context context) {
       this.secondary = context;
       primary = null;
    }
    @Override
    public void a(Object result) {
        ((mk2)result).a((lk2)primary, (ap2)secondary);
    }


    @Override
    public void zzb(Object data) {
        ((gq0)secondary).u((View)primary, (x21)data);
    }

    // Lazily creates and caches the "volley" directory inside the cache dir
    @Override
    public File zza_2() {
        // Only the first call builds the File; later calls return the cached one. new File only
        // forms a path and does not create the directory on disk.
        if((File)primary == null){
            primary = new File(((Context)secondary).getCacheDir(), "volley");
        }
        return (File)primary;
    }

    @Override
    public void zza(Throwable error) {
        // The flag mo.a5 is read from the shared flags table on every call; while it is off, the
        // error is dropped without any report.
        if (((Boolean) HistoryTable.INSTANCE.flags.a(mo.a5)).booleanValue()) {
            GameSettings.INSTANCE.exceptionReporter.h("omid native display exp", error);
        }
    }

    /**
     * The boolean is ignored. The arguments are stored crosswise: requestQueue goes to secondary
     * and cacheRequest goes to primary.
     */
    public VolleyCacheProvider(Object requestQueue, Object cacheRequest, boolean cacheParams) {
        this.primary = cacheRequest;
        this.secondary = requestQueue;
    }
}
