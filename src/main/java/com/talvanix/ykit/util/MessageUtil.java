/*
 * Shows toasts and one shared loading dialog. The dialog is kept in a static field, so showing and
 * closing pair up across screens: each show first closes the previous dialog, and close dismisses
 * the dialog and forgets it.
 */
package com.talvanix.ykit.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.talvanix.ykit.R;

public class MessageUtil {
    private static Dialog loadingDialog;

    public static void showToast(Context context, String message) {
        // Nothing is shown when the context is null or the message is null or empty.
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** A longer toast at the top, through the application so it outlives the closing screen. */
    public static void showToastCustom(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        }
    }

    public static void showToastDebug(Context context, String message) {
        // In release builds nothing is shown.
        if (AppUtils.isAppDebug()) {
            showToast(context, message);
        }
    }

    public static void showLoadingDialog(Context context) {
        closeLoadingDialog();
        loadingDialog = new Dialog(context);
        loadingDialog.setContentView(R.layout.dialog_loading);
        // Back and outside taps can't dismiss it, so closeLoadingDialog has to be called when the
        // work ends.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public static void closeLoadingDialog() {
        // With no dialog showing this does nothing, so extra calls have no effect.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
