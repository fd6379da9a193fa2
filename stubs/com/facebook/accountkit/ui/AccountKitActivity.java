// Stand-in for Account Kit (not served): SMS screen; a run or test sets EXTRA_RESULT.
package com.facebook.accountkit.ui;

public class AccountKitActivity extends android.app.Activity {
    public static final String EXTRA_PHONE = "phone", EXTRA_RESULT = "account_kit_log_in_result";
}
