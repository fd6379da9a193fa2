/*
 * Sets up the helper libraries at process start and then YKit. This runs before any activity is
 * created, so every screen finds them ready.
 */
package com.talvanix.ykit;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.franmontiel.localechanger.LocaleChanger;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class YKitApplication extends Application {
    // Index 0 is Vietnamese and index 1 English: the language buttons rely on this order.
    public static final List<Locale> SUPPORTED_LOCALES = Arrays.asList(new Locale("vi", "VN"), Locale.ENGLISH);

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        LocaleChanger.initialize(this, SUPPORTED_LOCALES);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().build());
        FlowManager.init(this);
        // Runs after the other setup calls; YKit reads its API base URL from resources here.
        YKit.get().init(this);
    }
}
