/*
 * Exposes one wrapped object through three callback roles, each of which casts target to the type
 * that role expects. A consent failure still moves the flow on through proceed(null) before
 * logging. create hands target to the component runtime. handle returns the job to JobPool before
 * completing the listener in a1 with it.
 */
package app.ads;

import android.util.Log;

import app.core.ComponentFactory;
import app.core.ComponentRuntime;

import consent.ConsentError;
import consent.FailureListener;

import java.util.HashMap;
import java.util.HashSet;

import jobs.Dispatcher;
import jobs.Job;
import jobs.JobPool;

import core.DismissCallback;

import tasks.CompleteListener;

public final class ConsentAdapter implements FailureListener, ComponentFactory, Dispatcher.Handler {

    public final Object target;

    public ConsentAdapter(Object target) {
        super();
        this.target = target;
    }

    public void onFailure(ConsentError formError){
        final DismissCallback callback = (DismissCallback) target;
        callback.proceed(null);
        Log.w("Consent", formError.code + ": " + formError.message);
    }

    public Object create(ComponentRuntime container) {
        return target;
    }

    public void handle(Object a1, Object a2) {
        final Job root = (Job) this.target;
        final CompleteListener emitter = (CompleteListener) a1;
        final Job.Result prev = (Job.Result) a2;
        final HashMap<Integer, HashSet<Integer>> active = Job.active;
        // Released before the listener runs, so the listener gets a job already handed back to the
        // pool.
        JobPool.instance.release(root);
        emitter.onComplete(root);
    }
    
}
