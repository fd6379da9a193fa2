// Stand-in for Play Billing (not served): a purchase read from its JSON.
package com.android.billingclient.api;

import java.util.List;
import org.json.*;

public class Purchase {
    JSONObject o;

    /**
     * The signature is ignored, unlike Play Billing's Purchase, which keeps it.
     */
    public Purchase(String originalJson, String signature) throws JSONException {
        o = new JSONObject(originalJson);
    }
    public String getSku() { return o.optString("productId"); }
    public String getPurchaseToken() { return o.optString("purchaseToken"); }

    public static class PurchasesResult {
        int code;
        List<Purchase> list;

        PurchasesResult(int code, List<Purchase> list) {
            this.code = code;
            this.list = list;
        }
        public int getResponseCode() { return code; }
        public List<Purchase> getPurchasesList() { return list; }
    }
}
