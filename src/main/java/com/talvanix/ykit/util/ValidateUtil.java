/*
 * Input checks for the account forms. They report only the first failure found, checking username
 * first, then password, then confirmation.
 */
package com.talvanix.ykit.util;

import android.content.Context;
import android.text.TextUtils;

import com.talvanix.ykit.R;

/** Each check toasts what is wrong and answers false. */
public class ValidateUtil {
    public static boolean validatePassword(Context context, String password) {
        if (TextUtils.isEmpty(password)) {
            return fail(context, R.string.general_notify_password_empty);
        }
        // Both length bounds are inclusive: "123" (3 characters) fails, "secret1" (7) passes, and
        // anything over 32 fails.
        if (password.length() < 6 || password.length() > 32) {
            return fail(context, R.string.general_notify_password_invalid);
        }
        return true;
    }

    public static boolean validateAccountInfo(Context context, String username, String password, String passwordConfirmation) {
        if (TextUtils.isEmpty(username)) {
            return fail(context, R.string.general_notify_username_empty);
        }
        // The whole string must be 6 to 24 letters, digits or underscores: "ab" fails and
        // "user789012345" passes.
        if (!username.matches("[A-Za-z0-9_]{6,24}")) {
            return fail(context, R.string.general_notify_username_invalid);
        }
        if (!validatePassword(context, password)) {
            return false;
        }
        return validatePasswordConfirmation(context, password, passwordConfirmation);
    }

    public static boolean validatePasswordConfirmation(Context context, String password, String passwordConfirmation) {
        // password must be non-null. Because of the short-circuit, fail runs only when the two
        // values differ.
        return password.equals(passwordConfirmation) || fail(context, R.string.general_notify_password_confirmation_wrong);
    }

    private static boolean fail(Context context, int messageId) {
        // The context must be non-null, because getString is called on it before showToast's own
        // null check. Returning false lets callers write return fail(...).
        MessageUtil.showToast(context, context.getString(messageId));
        return false;
    }
}
