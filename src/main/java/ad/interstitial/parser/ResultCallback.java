/*
 * Keeps three values for a callback. Its method a casts them to z82, CountDownLatch and ArrayList
 * and passes them, with the received JSON, to the static z82.a.
 */
package ad.interstitial.parser;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

import yads.tq1;
import yads.z82;

public final class ResultCallback implements tq1 {

    public final Object owner;
    public final Object latch;
    public final Serializable results;

    /**
     * In this constructor the fields hold the LinkTarget, the context and the request id; owner is
     * not stored.
     */
    public ResultCallback(Loader owner, LinkTarget info, Context ctx, String requestId) {
        this.owner = info;
        this.latch = ctx;
        this.results = requestId;
    }

    public ResultCallback(z82 owner, CountDownLatch countDownLatch, ArrayList results) {
        this.owner = owner;
        this.latch = countDownLatch;
        this.results = results;
    }

    @Override
    public void a(JSONObject jsonResult) {

        z82.a((z82) owner, (CountDownLatch) latch, (ArrayList) results, jsonResult);
    }
}
