// Working replacement for push SDK internals (not served): sends reports as broadcasts the app can observe.
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;

public final class ServiceInterface {
    public static final String ACTION_REPORT = ServiceInterface.class.getName() + ".REPORT";

    static void a(String msgId, int code, Context context) {
        a(msgId, code, null, context);
    }

    static void a(String msgId, int code, String detail, Context context) {
        context.sendBroadcast(new Intent(ACTION_REPORT).setPackage(context.getPackageName())
                .putExtra("msgId", msgId).putExtra("code", code).putExtra("detail", detail));
    }
}
