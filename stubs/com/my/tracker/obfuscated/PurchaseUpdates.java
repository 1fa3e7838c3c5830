// Stand-in for a tracker SDK's purchase-update hook (merged part; no-op).
package com.my.tracker.obfuscated;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public final class PurchaseUpdates {
    public static void handle(BillingResult result, List purchases) {
    }
}
