// Stand-in for Play Billing (not served): which product to buy.
package com.android.billingclient.api;

public class BillingFlowParams {
    String sku;

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        BillingFlowParams p = new BillingFlowParams();

        public Builder setSku(String sku) {
            p.sku = sku;
            return this;
        }
        public Builder setType(String type) { return this; }
        public BillingFlowParams build() { return p; }
    }
}
