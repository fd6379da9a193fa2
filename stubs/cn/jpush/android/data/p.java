// Working replacement for push SDK internals (not served): the installed-app check.
package cn.jpush.android.data;

import android.content.Context;
import android.content.pm.PackageManager;

public final class p {
    // true when packageName is installed at versionName (any version when versionName is null)
    public static boolean a(String packageName, String versionName, Context context) {
        try {
            return versionName == null || versionName.equals(context.getPackageManager().getPackageInfo(packageName, 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
