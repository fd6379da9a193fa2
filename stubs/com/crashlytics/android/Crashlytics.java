// Stand-in for Crashlytics crash reporting (service not served): only logs.
package com.crashlytics.android;

public final class Crashlytics {
    public static void logException(Throwable t) { android.util.Log.e("Crashlytics", "logException", t); }
}
