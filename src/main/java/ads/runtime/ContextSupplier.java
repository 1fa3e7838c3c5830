/*
 * Builds a fresh LinkConfig from five injected providers each time its value is requested. The
 * context comes from the db0 provider through a(). The version code, package info, interstitial
 * config and scheduled executor come from mh2 providers through q().
 */
package ads.runtime;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.android.gms.internal.ads.db0;
import com.google.android.gms.internal.ads.mh2;
import com.google.android.gms.internal.ads.nh2;

import java.util.concurrent.ScheduledExecutorService;

public final class ContextSupplier implements nh2 {
    public final mh2 configProvider;
    public final db0 contextProvider;
    public final mh2 executorProvider;
    public final mh2 packageInfoProvider;
    public final mh2 versionCodeProvider;

    public ContextSupplier(db0 contextProvider, mh2 versionCodeProvider, mh2 packageInfoProvider, mh2 configProvider, mh2 executorProvider) {
        this.contextProvider = contextProvider;
        this.versionCodeProvider = versionCodeProvider;
        this.packageInfoProvider = packageInfoProvider;
        this.configProvider = configProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object q() {
        Context context = this.contextProvider.a();
        long longValue = ((Long) this.versionCodeProvider.q()).longValue();
        PackageInfo packageInfo = (PackageInfo) this.packageInfoProvider.q();
        InterstitialAd interstitialAd = (InterstitialAd) this.configProvider.q();
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.executorProvider.q();
        return new LinkConfig(context, longValue, packageInfo, interstitialAd, scheduledExecutorService);
    }
}
