// Working replacement for push SDK internals (not served): adds the network type to a report detail.
package cn.jpush.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class a {
    public static String b(Context context, String detail) {
        NetworkInfo n = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return detail + " network=" + (n == null ? "none" : n.getTypeName());
    }
}
