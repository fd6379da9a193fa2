// Working replacement for LocaleChanger ActivityRecreationHelper (not served).
package com.franmontiel.localechanger.utils;

import android.app.Activity;
import com.franmontiel.localechanger.LocaleChanger;
import java.util.*;

public final class ActivityRecreationHelper {
    private static final Map<Activity, Locale> created = new WeakHashMap<>();

    public static void onResume(Activity activity) {
        Locale was = created.get(activity);
        if (was == null) created.put(activity, LocaleChanger.getLocale());
        else if (!was.equals(LocaleChanger.getLocale())) recreate(activity, true);
    }

    public static void onDestroy(Activity activity) { created.remove(activity); }
    /**
     * animate is ignored here; LocaleChanger animates the restart when it is true.
     */
    public static void recreate(Activity activity, boolean animate) { activity.recreate(); }
}
