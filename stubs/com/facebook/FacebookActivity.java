// Stand-in for Facebook login (not served): login screen; a run or test sets the result.
package com.facebook;

public class FacebookActivity extends android.app.Activity {
    public static final String EXTRA_TOKEN = "token", EXTRA_USER_ID = "id", EXTRA_NAME = "name",
            EXTRA_EMAIL = "email", EXTRA_ERROR = "error";
}
