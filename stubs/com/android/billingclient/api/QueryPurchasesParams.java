// Stand-in for Play Billing's QueryPurchasesParams: the product type of a purchase query.
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    public final String productType;

    private QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String type;

        public Builder setProductType(String type) {
            this.type = type;
            return this;
        }

        /**
         * An unset product type builds params with a null type here, whereas Play Billing's
         * build() throws IllegalArgumentException.
         */
        public QueryPurchasesParams build() {
            return new QueryPurchasesParams(type);
        }
    }
}
