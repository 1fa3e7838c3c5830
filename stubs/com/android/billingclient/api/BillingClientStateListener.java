// Stand-in for Play Billing's BillingClientStateListener (setup callback of startConnection).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    default void onBillingServiceDisconnected() {
    }
}
