/*
 * Wraps the Play Billing client for one activity and passes its results to a
 * BillingUpdatesListener. The constructor starts the connection straight away. The listener hears
 * onBillingClientSetupFinished only when setup succeeds. Purchases reach onPurchasesUpdated from
 * both the purchase flow and queryPurchases, and consumeAsync reports through onConsumeFinished.
 * destroy ends the connection.
 */
package com.talvanix.ykit.util.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public class BillingManager implements PurchasesUpdatedListener {
    private final Activity activity;
    private final BillingUpdatesListener listener;
    private final BillingClient billingClient;
    /**
     * Holds -1 until setup reports and again after a disconnect; otherwise it holds the last setup
     * response code.
     */
    private int billingClientResponseCode = -1;

    public BillingManager(Activity activity, final BillingUpdatesListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Registering this object as the listener sends purchase-flow results to
        // onPurchasesUpdated below.
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                billingClientResponseCode = responseCode;
                if (responseCode == BillingClient.BillingResponse.OK) {
                    listener.onBillingClientSetupFinished();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only the stored code changes here: no reconnect is started and the listener is
                // not told.
                billingClientResponseCode = -1;
            }
        });
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Cancelled or failed purchases, and a null list, are dropped without telling the
        // listener.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            listener.onPurchasesUpdated(purchases);
        }
    }

    public void queryPurchases() {
        // Only in-app purchases are queried, not subscriptions. A non-OK result or an empty list
        // reaches no one.
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result.getResponseCode() == BillingClient.BillingResponse.OK && !result.getPurchasesList().isEmpty()) {
            listener.onPurchasesUpdated(result.getPurchasesList());
        }
    }

    public void initiatePurchaseFlow(String skuId, String skuType) {
        // The outcome comes back later through onPurchasesUpdated, not from this call.
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSku(skuId).setType(skuType).build());
    }

    public void consumeAsync(final Purchase purchase) {
        // The callback passes on the original Purchase with the token and response code, so the
        // listener can tell which purchase finished.
        billingClient.consumeAsync(purchase.getPurchaseToken(),
                (responseCode, purchaseToken) -> listener.onConsumeFinished(purchase, purchaseToken, responseCode));
    }

    public int getBillingClientResponseCode() {
        return billingClientResponseCode;
    }

    public boolean isBillingClientReady() {
        // Reflects the client's current connection, while getBillingClientResponseCode holds the
        // last setup result.
        return billingClient.isReady();
    }

    public void destroy() {
        // After this the client is closed; the manager is not meant to be used again.
        billingClient.endConnection();
    }

    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onConsumeFinished(Purchase purchase, String token, int result);

        void onPurchasesUpdated(List<Purchase> purchases);
    }
}
