/*
 * Adapter whose behaviour depends on which interface calls it. accept casts payload to LinkTarget,
 * stores a c00 holding the emitter in pending, then sends either the token or the whole request.
 * handle releases the payload job to JobPool and reports the result as success. A purchase query
 * forwards every purchase to the BillingManager in payload. provide picks its product by type.
 */
package app.ads;

import android.app.Application;
import android.util.SparseArray;

import auth.AuthCallback;
import app.auth.AuthClientSettings;
import app.auth.LinkTarget;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.android.gms.internal.ads.c00;
import com.google.android.gms.internal.ads.vh0;
import com.google.android.gms.internal.firebase_auth.zzdr;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import jobs.Dispatcher;
import jobs.Job;
import jobs.JobPool;

import platform.AppHolder;
import platform.Store;
import platform.ValueFactory;
import platform.ValueProvider;

import remote.RemoteCall;

import tasks.SuccessListener;
import tasks.TaskSource;

public final class TaskAdapter implements PurchasesResponseListener, RemoteCall, ValueProvider, ValueFactory, Dispatcher.Handler {

    public final int type;
    public final Object payload;
    
    /**
     * Defaults to type 1 with an empty SparseArray as payload.
     */
    public TaskAdapter() {
        super();
        this.type = 1;
        this.payload = new SparseArray();
    }
    
    public TaskAdapter(int type, Object payload) {
        super();
        this.type = type;
        this.payload = payload;
    }

    @Override
    public void accept(Object a1, Object a2) {
        LinkTarget linkTarget = (LinkTarget) this.payload;
        AuthClientSettings apiImpl = (AuthClientSettings) a1;
        TaskSource emitter = (TaskSource) a2;
        AuthCallback callback = linkTarget.callback;
        zzdr linkReq = linkTarget.request;
        // Assigned before the service call, so pending already holds the emitter when the request
        // goes out.
        linkTarget.pending = new c00(linkTarget, 4, emitter);
        if(linkTarget.byToken) {
            // With byToken set, only the request's b field goes out; otherwise the whole request
            // is sent.
            apiImpl.getService().sendToken(linkReq.b, callback);
        } else {
            apiImpl.getService().sendRequest(linkReq, callback);
        }
    }

    @Override
    public void handle(Object a1, Object a2) {
        Job mapVals = (Job) this.payload;
        SuccessListener emitter = (SuccessListener) a1;
        Job.Result result = (Job.Result) a2;
        HashMap<Integer, HashSet<Integer>> active = Job.active;
        JobPool.instance.release(mapVals);
        emitter.onSuccess(result);
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        // The list is expected to be non-null; an empty list changes nothing.
        if (!list.isEmpty()) {
            for (Purchase purchase : list) {
                ((BillingManager) payload).handlePurchase(purchase);
            }
        }
    }

    public Object provide() {
        // Example: type 4 with a Store gives vh0(6, store.source); type 1 with a provider that
        // returns an Application gives an AppHolder wrapping it.
        switch(this.type) {
            case 4:
                Store storage = (Store) this.payload;
                return new vh0(6, storage.source);
            default: {
                Application context = (Application) ((ValueProvider) this.payload).provide();
                return new AppHolder(context);
            }
        }
    }
}
