package com.google.android.gms.internal.ads;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;

import app.ads.BillingManager;
import app.ads.TaskAdapter;

/**
 * Merged class. As a billing setup listener it stores the client in the BillingManager and
 * restores owned purchases; as the base of the board renderers it holds the composed board bitmap (c).
 */
public class j9_2 implements BillingClientStateListener {
    public Object c;
    public BillingManager manager;
    public BillingClient client;
    public boolean retried;

    public j9_2() {
    }

    public j9_2(BillingManager manager, BillingClient client, boolean retried) {
        this.manager = manager;
        this.client = client;
        this.retried = retried;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            manager.billingClient = client;
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                    new TaskAdapter(0, manager));
        }
    }

    /** One reconnect attempt after a lost connection. */
    @Override
    public void onBillingServiceDisconnected() {
        if (client != null && !retried) {
            client.startConnection(new j9_2(manager, client, true));
        }
    }
}
