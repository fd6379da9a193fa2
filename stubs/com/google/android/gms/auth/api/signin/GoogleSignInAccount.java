// Stand-in for Google sign-in (not served): the account the sign-in result carried.
package com.google.android.gms.auth.api.signin;

import static com.google.android.gms.auth.api.signin.SignInActivity.*;

import android.content.Intent;
import android.net.Uri;

public class GoogleSignInAccount {
    Intent d;

    GoogleSignInAccount(Intent d) { this.d = d; }
    public String getId() { return d.getStringExtra(EXTRA_ID); }
    public String getDisplayName() { return d.getStringExtra(EXTRA_DISPLAY_NAME); }
    public String getEmail() { return d.getStringExtra(EXTRA_EMAIL); }
    public Uri getPhotoUrl() { return d.hasExtra(EXTRA_PHOTO_URL) ? Uri.parse(d.getStringExtra(EXTRA_PHOTO_URL)) : null; }
}
