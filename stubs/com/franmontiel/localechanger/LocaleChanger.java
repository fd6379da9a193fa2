// Working replacement for LocaleChanger (not served).
package com.franmontiel.localechanger;

import android.content.*;
import android.content.res.*;
import java.util.*;

public final class LocaleChanger {
    private static SharedPreferences prefs;
    private static Locale locale;

    public static void initialize(Context context, List<Locale> supportedLocales) {
        prefs = context.getApplicationContext().getSharedPreferences("locale", Context.MODE_PRIVATE);
        String saved = prefs.getString("locale", null);
        String system = Resources.getSystem().getConfiguration().locale.getLanguage();
        locale = supportedLocales.get(0);
        for (Locale l : supportedLocales) {
            if (saved != null ? l.toString().equals(saved) : l.getLanguage().equals(system)) { locale = l; break; }
        }
    }

    public static Context configureBaseContext(Context base) {
        Locale.setDefault(locale);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }

    public static void setLocale(Locale l) { locale = l; prefs.edit().putString("locale", l.toString()).apply(); }
    public static Locale getLocale() { return locale; }
}
