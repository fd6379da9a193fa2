// Stand-in for AppsFlyer (not served): logs events to logcat.
package com.appsflyer;

import android.content.Context;
import java.util.Map;

public class AppsFlyerLib {
    public static AppsFlyerLib getInstance() { return new AppsFlyerLib(); }
    public void trackEvent(Context context, String eventName, Map<String, Object> values) {
        android.util.Log.i("AppsFlyer", eventName + " " + values);
    }
}
