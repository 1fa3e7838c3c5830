/*
 * Runs one of two launch routines on whatever thread executes it, chosen by kind. Kind 0 only
 * starts background tasks; the other path is the full launch. The full launch first builds an SSL
 * context once, guarded by a static flag, from two bundled certificates plus the platform CA
 * store, and stores it or null in AdLog.certData. It then initialises the SDK environment and
 * collects device, app, network and environment data off the main thread. Next it initialises
 * MyTracker once from a manifest key, flushes queued tasks to the executor, sends an SDK Launch
 * event with the Kotlin version and reports the launch with two app identifiers.
 */
package com.my.tracker.obfuscated;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.play_billing.c0_2;
import com.my.tracker.MyTracker;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.KotlinVersion;

import elmelio.chess.R;

import certs.CertLoader;
import core.AdLog;
import logging.ErrorLog;
import sdk.FingerprintDataProvider;
import sdk.SdkEnvironment;
import sdk.SdkEvent;
import sdk.SdkThreads;
import security.CertData;
import state.SdkState;

public final class SdkLaunchTask implements Runnable {
    /**
     * Value 0 selects BackgroundTasks.start; any other value runs the launch sequence in the
     * default branch.
     */
    public final int kind;
    public final Context context;

    public SdkLaunchTask(Context context, int i2) {
        this.kind = i2;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                BackgroundTasks.start(this.context);
                return;
            default: {
                Context context = this.context;
                // Builds an SSL context trusting the bundled root/sub CAs together with the system CAs
                if (!AdLog.certsInitialized) {
                    // The two raw resources are loaded in this order. Each failure is logged and
                    // skipped, so the key store may end up with none, one or both of them.
                    ArrayList<Integer> certResIds = new ArrayList<>();
                    certResIds.add(Integer.valueOf(R.raw.russian_trusted_root_ca));
                    certResIds.add(Integer.valueOf(R.raw.russian_trusted_sub_ca));
                    CertificateFactory certificateFactory;
                    try {
                        // Without an X.509 factory no certificate can be parsed, so the chain
                        // below ends with certData set to null.
                        certificateFactory = CertificateFactory.getInstance("X.509");
                    } catch (CertificateException e) {
                        Log.e("CertManager", "", e);
                        certificateFactory = null;
                    }
                    CertData certData;
                    if (certificateFactory == null) {
                        Log.e("CertManager", "Error make certData \u2013 certificateFactory is null");
                        certData = null;
                    } else {
                        KeyStore keyStore;
                        try {
                            // Loading with null stream and password creates an empty store of the
                            // platform default type. If getInstance or load fails, keyStore is
                            // null and certData becomes null.
                            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                            keyStore.load(null, null);
                        } catch (Throwable e) {
                            Log.e("CertManager", "", e);
                            keyStore = null;
                        }
                        if (keyStore != null) {
                            CertLoader loader = new CertLoader(context, certificateFactory);
                            for (int resId : certResIds) {
                                Certificate certificate = null;
                                try {
                                    ByteArrayInputStream stream;
                                    try {
                                        String certText = loader.readCertificate(resId);
                                        // TextUtils.isEmpty covers both null and empty text, so a
                                        // blank resource yields no stream and is skipped without
                                        // an exception.
                                        if (TextUtils.isEmpty(certText)) {
                                            stream = null;
                                        } else {
                                            stream = CertLoader.openStream(certText);
                                        }
                                    } catch (Exception e) {
                                        Log.e("CertLoader", "unexpected error, certResId=" + resId, e);
                                        stream = null;
                                    }
                                    if (stream != null) {
                                        // A parse failure surfaces as CertificateException, which
                                        // the outer catch logs, leaving certificate null so
                                        // nothing is stored for this resource.
                                        certificate = loader.certificateFactory.generateCertificate(stream);
                                    }
                                } catch (CertificateException e) {
                                    Log.e("CertLoader", "", e);
                                }
                                if (certificate != null) {
                                    try {
                                        // The alias is the fixed prefix plus root_ca or sub_ca for
                                        // the two listed resources, or resid_ followed by the
                                        // number otherwise, so an ID of 42 would end in resid_42.
                                        keyStore.setCertificateEntry("russian_trusted_" + (resId
                                                == R.raw.russian_trusted_root_ca ? "root_ca"
                                                : resId == R.raw.russian_trusted_sub_ca ? "sub_ca"
                                                : "resid_" + resId), certificate);
                                    } catch (KeyStoreException e) {
                                        Log.e("CertManager", "", e);
                                    }
                                }
                            }
                            ArrayList<X509Certificate> systemCerts = new ArrayList<>();
                            try {
                                // AndroidCAStore is the Android keystore exposing system and
                                // user-installed CA certificates. If opening or loading it fails,
                                // the list stays empty and only the bundled certificates remain.
                                KeyStore caStore = KeyStore.getInstance("AndroidCAStore");
                                if (caStore != null) {
                                    caStore.load(null, null);
                                    Enumeration<String> aliases = caStore.aliases();
                                    while (aliases.hasMoreElements()) {
                                        // Each alias has its own try, so one unreadable entry does
                                        // not stop the others from being collected.
                                        try {
                                            X509Certificate certificate = (X509Certificate) caStore.getCertificate(aliases.nextElement());
                                            if (certificate != null) {
                                                systemCerts.add(certificate);
                                            }
                                        } catch (Throwable e) {
                                            Log.e("CertLoader", "", e);
                                        }
                                    }
                                }
                            } catch (Throwable e) {
                                Log.e("CertLoader", "", e);
                            }
                            for (X509Certificate certificate : systemCerts) {
                                try {
                                    // Entries are keyed by issuer DN name. Certificates with the
                                    // same issuer name replace each other, so the last one
                                    // enumerated keeps the alias.
                                    keyStore.setCertificateEntry(certificate.getIssuerDN().getName(), certificate);
                                } catch (KeyStoreException e) {
                                    Log.e("CertManager", "", e);
                                }
                            }
                            // Initialising the factory with the combined store makes its trust
                            // managers accept chains that end in any certificate added above.
                            String defaultAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
                            TrustManagerFactory trustManagerFactory;
                            try {
                                trustManagerFactory = TrustManagerFactory.getInstance(defaultAlgorithm);
                                trustManagerFactory.init(keyStore);
                            } catch (Throwable e) {
                                Log.e("CertManager", "", e);
                                trustManagerFactory = null;
                            }
                            if (trustManagerFactory != null) {
                                X509TrustManager x509TrustManager = null;
                                // Only checks that at least one X509TrustManager exists. The SSL
                                // context below is initialised with the factory's full trust
                                // manager array, not just this one.
                                for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                                    if (trustManager instanceof X509TrustManager) {
                                        x509TrustManager = (X509TrustManager) trustManager;
                                        break;
                                    }
                                }
                                if (x509TrustManager != null) {
                                    SSLContext sslContext;
                                    try {
                                        sslContext = SSLContext.getInstance("SSL");
                                        // Passes no key managers, so no client certificate is
                                        // offered, and uses a fresh SecureRandom.
                                        sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
                                    } catch (Throwable e) {
                                        Log.e("CertManager", "", e);
                                        sslContext = null;
                                    }
                                    if (sslContext != null) {
                                        certData = new CertData(sslContext, trustManagerFactory);
                                    } else {
                                        Log.e("CertManager", "Error make certData \u2013 sslContext is null");
                                        certData = null;
                                    }
                                } else {
                                    Log.e("CertManager", "Error make certData \u2013 x509TrustManager is null");
                                    certData = null;
                                }
                            } else {
                                Log.e("CertManager", "Error make certData \u2013 trustManagerFactory is null");
                                certData = null;
                            }
                        } else {
                            Log.e("CertManager", "Error make certData \u2013 keyStore is null");
                            certData = null;
                        }
                    }
                    // Stored even when null, so any reader of AdLog.certData must handle the null
                    // case.
                    AdLog.certData = certData;
                    if (certData == null) {
                        AdLog.logError(null, "DigitalGovCertsUtils: can't init digital gov certs \u2013 certData is null");
                    }
                    AdLog.certsInitialized = true;
                }
                // Everything from here on runs on every launch of this branch, not only the first.
                SdkEnvironment.init(context);
                FingerprintDataProvider provider = FingerprintDataProvider.instance;
                AtomicBoolean flag = SdkState.flag;
                // On the main thread no data is collected at all and only a warning is logged; the
                // four collectors run only on a background thread, in this order.
                if (SdkThreads.isMainThread()) {
                    AdLog.logWarning(null, "FingerprintDataProvider: You must not call collectData method from main thread");
                } else {
                    provider.deviceData.collectData(context);
                    provider.appData.collectAppData(context);
                    provider.networkData.collectData(context);
                    provider.environmentData.collectData(context);
                }
                // The flag is set after any outcome, so a missing key or an exception during
                // initialisation is not retried on later launches.
                if (!AdLog.trackerInitialized) {
                    try {
                        // The value 128 is PackageManager.GET_META_DATA, which is needed for
                        // metaData to be filled in. Any exception here, including one from a
                        // missing bundle, is caught and logged below.
                        String sdkKey = (String) context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData
                                .get("com.my.target.myTrackerSdkKey");
                        if (sdkKey != null) {
                            // The application context must be an Application instance for this
                            // cast to succeed; otherwise the exception is caught and logged.
                            MyTracker.initTracker(sdkKey, (Application) context.getApplicationContext());
                        } else {
                            AdLog.logWarning(null, "MyTrackerUtils: myTracker SDK key is not provided");
                        }
                    } catch (Throwable e) {
                        ErrorLog.log(e, new StringBuilder("MyTrackerUtils: Unable to initialize myTracker - "), null);
                    }
                    AdLog.trackerInitialized = true;
                }
                ArrayList pendingTasks = SdkThreads.pendingTasks;
                String kotlinVersion;
                // While holding the list's lock, every task queued before launch is submitted in
                // list order, then the list is cleared and launched is set true.
                synchronized (pendingTasks) {
                    for (Object task : pendingTasks) {
                        SdkThreads.executor.execute((Runnable) task);
                    }
                    SdkThreads.pendingTasks.clear();
                    SdkThreads.launched.set(true);
                    // "0" is the value reported when the Kotlin version cannot be read below.
                    kotlinVersion = "0";
                }
                try {
                    KotlinVersion.Companion companion = KotlinVersion.Companion;
                    // CURRENT is a static field, so the receiver passed to get is ignored. Any
                    // reflection failure is swallowed and the fallback "0" is kept.
                    Object current = KotlinVersion.class.getDeclaredField("CURRENT").get(new Object());
                    if (current != null) {
                        kotlinVersion = current.toString();
                    }
                } catch (Throwable ignored) {
                }
                // Builds key=value pairs joined by &. With the single entry and a failed lookup
                // this gives kotlin_version=0.
                HashMap<String, String> map = new HashMap<>(1);
                map.put("kotlin_version", kotlinVersion);
                SdkEvent event = new SdkEvent("SDK Launch", "info");
                StringBuilder builder = new StringBuilder();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if (builder.length() > 0) {
                        builder.append("&");
                    }
                    builder.append(entry.getKey());
                    builder.append("=");
                    builder.append(entry.getValue());
                }
                event.params = builder.toString();
                event.send(context);
                // When the app data holds no ids, both values are reported as "undefined";
                // otherwise the c and d fields are passed as strings.
                c0_2 ids = FingerprintDataProvider.instance.appData.ids;
                if (ids == null) {
                    AdLog.reportLaunch(context, "undefined", "undefined");
                } else {
                    AdLog.reportLaunch(context, (String) ids.c, (String) ids.d);
                }
                return;
            }
        }
    }
}
