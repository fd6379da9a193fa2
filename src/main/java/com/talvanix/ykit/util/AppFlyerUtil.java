/*
 * Reports a finished payment to AppsFlyer as a purchase event. The event carries the bill's amount
 * as revenue, its currency, and its payment id as the content id.
 */
package com.talvanix.ykit.util;

import android.app.Activity;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.talvanix.ykit.data.remote.dto.BillDto;

import java.util.HashMap;
import java.util.Map;

public class AppFlyerUtil {
    public static void logPaymentWithAppFlyer(Activity activity, BillDto bill) {
        // A new map is built on each call, so parameters from one event don't carry into the next.
        Map<String, Object> values = new HashMap<>();
        values.put(AFInAppEventParameterName.REVENUE, bill.getAmount());
        values.put(AFInAppEventParameterName.CURRENCY, bill.getCurrency());
        values.put(AFInAppEventParameterName.CONTENT_ID, bill.getPaymentId());
        AppsFlyerLib.getInstance().trackEvent(activity, AFInAppEventType.PURCHASE, values);
    }
}
