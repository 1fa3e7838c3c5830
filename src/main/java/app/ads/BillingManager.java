/*
 * Unlocks the app once a purchase of the configured product is confirmed. Purchase updates, and
 * purchase queries through TaskAdapter, both go through handlePurchase. That method acknowledges
 * unacknowledged purchases through billingClient, stores "AppUnlocked", and refreshes the activity
 * held in context. It dereferences context, and billingClient for unacknowledged purchases, so
 * both need to be set before billing callbacks arrive.
 */
package app.ads;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import elmelio.chess.ChessAppActivity;

public final class BillingManager implements PurchasesUpdatedListener {

    public static BillingManager INSTANCE = null;

    public ChessAppActivity context = null;

    public String sku = null;
    public Object purchaseListener = null;

    public BillingClient billingClient = null;

    public BillingManager() {
        super();
    }

    /**
     * The lock on the class makes concurrent first calls share one instance.
     */
    public static BillingManager getInstance()
    {
        synchronized (BillingManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new BillingManager();
            }
            return INSTANCE;
        }
    }

    public void handlePurchase(Purchase purchase) {
        // Only the first product is compared; a purchase whose sku appears in a later position is
        // ignored.
        if (purchase.getProducts().get(0).equals(sku)) {
            // Purchases in other states, such as pending, are neither acknowledged nor unlocked.
            if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if(!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    AcknowledgeListener acknowledgePurchaseListener = new AcknowledgeListener();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseListener);
                }
                // The unlock runs even for purchases that are already acknowledged, so an owned
                // purchase unlocks again on every report; commit writes synchronously.
                ChessAppActivity purchaseAdapter =  context;
                purchaseAdapter.host.preferences.edit().putBoolean("AppUnlocked", true).commit();
                purchaseAdapter.host.getConfig().unlocked = true;
                purchaseAdapter.hideAdsAndRefresh();
            }
        }
    }
    
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        int responseCode = billingResult.getResponseCode();
        // Purchases are processed for OK and ITEM_ALREADY_OWNED; every other response code is
        // ignored.
        if (responseCode == BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingResponseCode.USER_CANCELED) {
            // Canceled by the user - do nothing
        } else if (billingResult.getResponseCode() == BillingResponseCode.ITEM_ALREADY_OWNED) {
            if (list != null) {
                for (Purchase purchase : list) {
                    handlePurchase(purchase);
                }
            }
        }
    }
}
