// Stand-in for Google sign-in (not served): sign-in screen; a run or test sets the result.
package com.google.android.gms.auth.api.signin;

public class SignInActivity extends android.app.Activity {
    public static final String EXTRA_ID = "id", EXTRA_DISPLAY_NAME = "displayName", EXTRA_EMAIL = "email",
            EXTRA_PHOTO_URL = "photoUrl", EXTRA_STATUS_MESSAGE = "statusMessage";
}
