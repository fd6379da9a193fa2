// Stand-in for Google sign-in (not served): sign-in result; success if it has an id.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {
    Intent d;

    public GoogleSignInResult(Intent d) { this.d = d; }
    public Status getStatus() { return new Status(d.getStringExtra(SignInActivity.EXTRA_STATUS_MESSAGE)); }
    public boolean isSuccess() { return d.hasExtra(SignInActivity.EXTRA_ID); }
    public GoogleSignInAccount getSignInAccount() { return isSuccess() ? new GoogleSignInAccount(d) : null; }
}
