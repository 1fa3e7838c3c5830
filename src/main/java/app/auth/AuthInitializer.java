/*
 * Starts building an ApiHolder on a background thread as soon as an instance is created, and
 * converts an account response into a zzn user. The conversion puts one zzj built from the
 * response's top-level fields, with provider id "firebase", ahead of one zzj per provider record,
 * then sets the remaining zzn fields. submitTask runs a pending task with a br made from this
 * instance and the task source.
 */
package app.auth;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import client.Preconditions;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.ads.br;
import com.google.android.gms.internal.firebase_auth.zzew;
import com.google.android.gms.internal.firebase_auth.zzfj;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.internal.zzj;
import com.google.firebase.auth.internal.zzn;
import com.google.firebase.auth.internal.zzp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import tasks.PendingTask;

public final class AuthInitializer extends AuthInitializerBase<AuthApiKeyOptions> {
    public final Future<ApiHolder<AuthApiKeyOptions>> initFuture;
    public final AuthApiKeyOptions key;
    public final Context context;

    public AuthInitializer(Context context, AuthApiKeyOptions key) {
        this.context = context;
        this.key = key;
        // The field is still null while the constructor runs, so startInitialization takes its
        // creation path and the work starts at once.
        this.initFuture = startInitialization();
    }

    @VisibleForTesting
    public static zzn createUserFromResponse(firebase.FirebaseApp firebaseApp, zzew response) {
        Preconditions.checkNotNull(firebaseApp);
        Preconditions.checkNotNull(response);
        List userInfos = new ArrayList();
        zzj userInfo = new zzj();
        Preconditions.checkNotEmpty("firebase");
        String uid = response.b;
        Preconditions.checkNotEmpty(uid);
        userInfo.b = uid;
        userInfo.c = "firebase";
        userInfo.f = response.c;
        userInfo.d = response.e;
        String photoUrl = response.f;
        // A null or empty photo URL leaves e unset; any other value is parsed as a Uri and stored
        // back in its string form.
        Uri photoUri = TextUtils.isEmpty(photoUrl) ? null : Uri.parse(photoUrl);
        if (photoUri != null) {
            userInfo.e = photoUri.toString();
        }
        userInfo.h = response.d;
        userInfo.i = null;
        userInfo.g = response.i;
        userInfos.add(userInfo);
        List<zzfj> providerDataList = response.g.b;
        // A null or empty provider list yields a user with only the single top-level entry.
        if (providerDataList != null && !providerDataList.isEmpty()) {
            for (int i = 0; i < providerDataList.size(); i++) {
                zzfj providerData = (zzfj) providerDataList.get(i);
                zzj providerInfo = new zzj();
                Preconditions.checkNotNull(providerData);
                providerInfo.b = providerData.b;
                String providerId = providerData.e;
                Preconditions.checkNotEmpty(providerId);
                providerInfo.c = providerId;
                providerInfo.d = providerData.c;
                String photoUrl2 = providerData.d;
                Uri photoUri2 = TextUtils.isEmpty(photoUrl2) ? null : Uri.parse(photoUrl2);
                if (photoUri2 != null) {
                    providerInfo.e = photoUri2.toString();
                }
                providerInfo.f = providerData.h;
                providerInfo.g = providerData.g;
                // Provider entries always get false for h, whereas the top-level entry takes h
                // from the response's d.
                providerInfo.h = false;
                providerInfo.i = providerData.f;
                userInfos.add(providerInfo);
            }
        }
        zzn user = new zzn(firebaseApp, userInfos);
        user.j = new zzp(response.k, response.j);
        user.k = response.l;
        user.l = response.m;
        user.U0(util.ListConverter.toList(response.n));
        return user;
    }

    @Override
    public final Future<ApiHolder<AuthApiKeyOptions>> startInitialization() {
        // Returns the already started future when there is one, so later calls do not start a
        // second initialization.
        Future<ApiHolder<AuthApiKeyOptions>> future = this.initFuture;
        if (future != null) {
            return future;
        }
        AuthInitCallable callable = new AuthInitCallable(this.context, this.key);
        ThreadFactory defaultThreadFactory = Executors.defaultThreadFactory();
        // One core thread, one maximum thread and an unbounded queue mean submitted work runs one
        // at a time, in submission order.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(), defaultThreadFactory);
        // Lets even the single core thread exit after 60 seconds idle, so no thread is kept alive
        // once the work is done.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        ExecutorService executorService = Executors.unconfigurableExecutorService(threadPoolExecutor);
        return executorService.submit(callable);
    }

    @VisibleForTesting
    public final Task submitTask(PendingTask task, TaskSource taskSource) {
        return task.execute(new br(this, taskSource));
    }
}
