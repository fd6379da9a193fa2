// Stand-in for Play Billing (not served): never paid; only deliverTestPurchase adds one.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.*;
import java.util.*;

public class BillingClient {
    static BillingClient last;
    Map<String, Purchase> owned = new LinkedHashMap<>();
    PurchasesUpdatedListener listener;
    boolean ready;

    public static Builder newBuilder(Context context) { return new Builder(); }
    /** For tests only: the last built client's user owns purchase; its listener hears OK. */
    public static void deliverTestPurchase(Purchase purchase) {
        BillingClient c = last;
        c.owned.put(purchase.getPurchaseToken(), purchase);
        post(() -> c.listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(purchase)));
    }
    /**
     * Unlike Play Billing, no service is bound: the client is ready at once and setup always
     * reports OK.
     */
    public void startConnection(BillingClientStateListener l) {
        ready = true;
        post(() -> l.onBillingSetupFinished(BillingResponse.OK));
    }
    public boolean isReady() { return ready; }
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<>(owned.values()));
    }
    /**
     * Unlike Play Billing, no purchase screen opens; the listener always hears USER_CANCELED.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        post(() -> listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null));
        return BillingResponse.OK;
    }
    public void consumeAsync(String token, ConsumeResponseListener l) {
        post(() -> l.onConsumeResponse(owned.remove(token) != null ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED, token));
    }
    public void endConnection() { ready = false; }
    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    public static class Builder {
        BillingClient c = new BillingClient();

        public Builder setListener(PurchasesUpdatedListener listener) {
            c.listener = listener;
            return this;
        }
        public BillingClient build() { return last = c; }
    }

    public @interface BillingResponse {
        int OK = 0, USER_CANCELED = 1, ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }
}
