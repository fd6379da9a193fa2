// Stand-in for Play Billing (not served): purchase updates.
package com.android.billingclient.api;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, java.util.List<Purchase> purchases);
}
