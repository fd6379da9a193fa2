/*
 * Static helpers for the account screens: switching the app language, Base64 encoding of
 * passwords, sharing a screenshot of the current window, signing the user out locally, and telling
 * whether the session's account has a password of its own. clearUserData and isUpdatedInfo both
 * work on the YKit session's AccountDto; clearUserData also removes the two stored login keys.
 */
package com.talvanix.ykit.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.franmontiel.localechanger.LocaleChanger;
import com.franmontiel.localechanger.utils.ActivityRecreationHelper;
import com.talvanix.ykit.R;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.remote.dto.AccountDto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

import timber.log.Timber;

public class CommonUtil {
    public static void changeLanguage(Activity activity, Locale locale) {
        // The locale is set before the activity is recreated, so the recreated activity starts in
        // the new language.
        LocaleChanger.setLocale(locale);
        ActivityRecreationHelper.recreate(activity, true);
    }

    /** Passwords travel to the server in this form. */
    public static String encodeString(String value) {
        try {
            // UTF-8 support is required on every Java platform, so the catch is not expected to
            // run. NO_WRAP keeps the output on one line with no trailing newline, and a null value
            // throws NullPointerException.
            return Base64.encodeToString(value.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void shareScreenshot(Activity activity) {
        View root = activity.getWindow().getDecorView().getRootView();
        // The bitmap takes the root view's current size, so the window must already be laid out; a
        // width or height of zero makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Each share overwrites the same file in the cache directory.
        File file = new File(activity.getCacheDir(), "screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // If the write fails, the error is logged and nothing is shared.
            Timber.e(e);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.account_share_title)));
    }

    public static void clearUserData(Activity activity) {
        // These are the keys the login flow uses for the access token and the login type. Removing
        // both, then clearing the session account, signs the user out locally before the activity
        // closes.
        SPUtils.getInstance().remove("SHARED_PREFERENCES_ACCESS_TOKEN");
        SPUtils.getInstance().remove("SHARED_PREFERENCES_LOGIN_TYPE");
        YKit.get().getSession().setAccountDto(null);
        activity.finish();
    }

    /** True once the account has a password of its own: registered, or a quick / social account that was updated. */
    public static boolean isUpdatedInfo() {
        AccountDto account = YKit.get().getSession().getAccountDto();
        // With no session account the answer is false, and the same holds for a null or empty
        // password.
        return account != null && !TextUtils.isEmpty(account.getPassword());
    }
}
