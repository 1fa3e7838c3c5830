/*
 * Runnable that dispatches on an integer type to one of ten unrelated jobs, casting receiver and
 * argument to whatever that case expects. Type 1 commits a signal snapshot as JSON to a key-value
 * store, type 0 pushes a completed future onto a queue, type 2 binds a custom tabs service at most
 * once, type 3 resets items and schedules a timer, and type 8 chains a continuation onto a Task.
 * Callers must pair each type with matching receiver and argument objects, or the casts throw
 * ClassCastException when run() executes.
 */
package ads.runtime;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.au0;
import com.google.android.gms.internal.ads.bk1;
import com.google.android.gms.internal.ads.by1;
import com.google.android.gms.internal.ads.df1;
import com.google.android.gms.internal.ads.di1;
import com.google.android.gms.internal.ads.gn1;
import com.google.android.gms.internal.ads.gp;
import com.google.android.gms.internal.ads.km1;
import com.google.android.gms.internal.ads.kw0;
import com.google.android.gms.internal.ads.nu1;
import com.google.android.gms.internal.ads.sg1;
import com.google.android.gms.internal.ads.sy1;
import com.google.android.gms.internal.ads.tm1;
import com.google.android.gms.internal.ads.uy1;
import com.google.android.gms.internal.ads.vm1;
import com.google.android.gms.internal.ads.zy0;
import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public final class CachingTask implements Runnable {
    /**
     * Values 0 to 8 have their own branch in run(); any other value takes the default branch.
     */
    public final int type;
    public final Object receiver;
    public final Object argument;

    public CachingTask(Object receiver, int type, Object argument) {
        this.type = type;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Builds {"sr":{"params","signal_dictionary"},"rs","ts_ms"} and commits it under the entry's
     * key, skipping the whole write when the key is empty or the config reports disabled.
     */
    private final void writeToDiskCache() {
        CacheEntry entry = (CacheEntry) this.receiver;
        SignalSnapshot snapshot = (SignalSnapshot) this.argument;
        LinkConfig config = entry.config;
        String key = entry.key;
        // getClass() serves as a null check, so a missing config throws here rather than later.
        config.getClass();
        if (!TextUtils.isEmpty(key) && !config.isDisabled()) {
            JSONObject jSONObject = new JSONObject();
            // Stays empty (nothing is written) when there is no signal string.
            String toWrite = "";
            try {
                JSONObject request = new JSONObject();
                request.put("params", snapshot.params);
                request.put("signal_dictionary", q6.r_2.f.a.g(snapshot.signalDictionary));
                jSONObject.put("sr", request);
                String signalString = snapshot.signalString;
                if (!TextUtils.isEmpty(signalString)) {
                    // Flag 10 is Base64.URL_SAFE (8) plus NO_WRAP (2), giving a single-line
                    // URL-safe encoding of the prepared signal string's UTF-8 bytes.
                    jSONObject.put("rs", Base64.encodeToString(LinkConfig.prepare(signalString).getBytes(StandardCharsets.UTF_8), 10));
                    p6.o_2.B.j.getClass();
                    // The timestamp is wall-clock milliseconds, taken only when a signal string
                    // exists.
                    jSONObject.put("ts_ms", System.currentTimeMillis());
                    toWrite = jSONObject.toString();
                }
            } catch (JSONException e) {
                p6.o_2.B.g.i("DiskCachingManager.createStringToWrite", e);
                toWrite = jSONObject.toString();
            }
            if (!TextUtils.isEmpty(toWrite)) {
                InterstitialAd store = config.store;
                // The store is loaded before its lock is taken; the put and the commit then happen
                // together under that lock.
                store.ensureLoaded();
                synchronized (store.lock) {
                    store.editor.putString(key, toWrite).commit();
                }
            }
        }
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                NasAdService nasAdService = (NasAdService) this.receiver;
                // Only the first array element is used; a null element means nothing is queued.
                au0 signal = ((au0[]) this.argument)[0];
                if (signal != null) {
                    di1 queue = nasAdService.signalQueue;
                    uy1 future = sy1.y(signal);
                    synchronized (queue) {
                        // addFirst places the new future ahead of entries already waiting, under
                        // the same lock the queue object provides.
                        queue.a.addFirst(future);
                    }
                    return;
                }
                return;
            case 1:
                writeToDiskCache();
                return;
            case 2:
                zy0 source = (zy0) this.receiver;
                Context context = (Context) this.argument;
                kw0 callbackTarget = source.c;
                gp connection = p6.o_2.B.m;
                // getAndSet makes only the first run ever try to bind; later runs return even if
                // that first attempt bound nothing.
                if (!connection.b.getAndSet(true)) {
                    connection.c = context;
                    connection.d = callbackTarget;
                    // No bind happens when connection.f is already set or when no package name is
                    // found, and the flag stays set in both cases.
                    if (connection.f == null) {
                        String packageName = q.g_2.a(context);
                        if (packageName != null) {
                            connection.a = context.getApplicationContext();
                            Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
                            if (!TextUtils.isEmpty(packageName)) {
                                intent.setPackage(packageName);
                            }
                            // Flags 33 are BIND_AUTO_CREATE (1) plus BIND_WAIVE_PRIORITY (32); the
                            // connection object itself receives the service callbacks.
                            context.bindService(intent, connection, 33);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 3:
                vm1 manager = (vm1) this.receiver;
                gn1 target = (gn1) this.argument;
                // b() is called on every value in manager.d before the timer is scheduled.
                for (km1 item : (Collection<km1>) manager.d.values()) {
                    item.b();
                }
                // Each run creates a new Timer, and with it a new background thread, and fires tm1
                // once after 1000 ms; tm1 is given the timer too.
                Timer timer = new Timer();
                timer.schedule(new tm1(manager, target, timer), 1000);
                return;
            // Cases 4 and 5 each forward the zze argument to the receiver's f.d.O.
            case 4:
                ((df1) this.receiver).f.d.O((zze) this.argument);
                return;
            case 5:
                ((sg1) this.receiver).f.d.O((zze) this.argument);
                return;
            // Hands the nu1 argument to the by1 receiver's r().
            case 6:
                ((by1) this.receiver).r((nu1) this.argument);
                return;
            case 7:
                // Logs the work spec's a field under the h5.a_2 tag, then passes the spec to the
                // argument's a.f().
                f5.h logger = f5.h.c();
                String tag = h5.a_2.d;
                o5.n_2 workSpec = (o5.n_2) this.receiver;
                logger.a(tag, bk1.c("Scheduling work ", workSpec.a));
                ((h5.a_2) this.argument).a.f(workSpec);
                return;
            case 8:
                i9.o_2 continuation = (i9.o_2) this.argument;
                i9.z_2 result = continuation.c;
                Task task;
                try {
                    task = (Task) continuation.b.d((Task) this.receiver);
                } catch (i9.h e) {
                    // An i9.h wrapping an Exception reports that cause; any other i9.h is reported
                    // itself; other exceptions go to result.q unchanged.
                    if (e.getCause() instanceof Exception) {
                        result.q((Exception) e.getCause());
                        return;
                    } else {
                        result.q(e);
                        return;
                    }
                } catch (Exception e2) {
                    result.q(e2);
                    return;
                }
                // A continuation that returns null fails with a NullPointerException instead of
                // chaining.
                if (task == null) {
                    continuation.onFailure(new NullPointerException("Continuation returned null"));
                    return;
                }
                // The continuation is registered through h, f and a on the same i9.j_2.b executor,
                // so it is told of the returned task's outcome.
                i9.w_2 executor = i9.j_2.b;
                task.h(executor, continuation);
                task.f(executor, continuation);
                task.a(executor, continuation);
                return;
            // Any type outside 0 to 8 passes the w8.a1_2 argument's a() value to the ja.b_2
            // receiver's a().
            default:
                ((ja.b_2) this.receiver).a(((w8.a1_2) this.argument).a());
                return;
        }
    }

    // The boolean only selects this overload; the two objects come in swapped order.
    public CachingTask(Object argument, Object receiver, int type, boolean unused) {
        this.type = type;
        this.argument = argument;
        this.receiver = receiver;
    }
}
