/*
 * Receives the Play Billing acknowledgement result and discards it; nothing is logged, retried or
 * reported back.
 */
package app.ads;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {

        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            // The acknowledgement result is ignored.
        };
    }
