// Stand-in for Play Billing's AcknowledgePurchaseParams: holds a purchase token.
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    public final String purchaseToken;

    private AcknowledgePurchaseParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String token;

        public Builder setPurchaseToken(String token) {
            this.token = token;
            return this;
        }

        /**
         * A missing token is accepted here and gives a null purchaseToken; Play Billing's build
         * throws IllegalArgumentException when no token was set.
         */
        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams(token);
        }
    }
}
