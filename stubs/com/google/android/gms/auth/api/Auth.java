// Stand-in for Google sign-in (not served): opens the sign-in screen and reads its result.
package com.google.android.gms.auth.api;

import android.content.Intent;
import com.google.android.gms.auth.api.signin.*;
import com.google.android.gms.common.api.*;

public class Auth {
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>();
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi {
        /**
         * Nothing is signed out here, while Play services clears the client's signed-in account.
         */
        public PendingResult<Status> signOut(GoogleApiClient client) { return new PendingResult<>(new Status(null)); }
        public Intent getSignInIntent(GoogleApiClient client) { return new Intent(client.getContext(), SignInActivity.class); }
        public GoogleSignInResult getSignInResultFromIntent(Intent data) { return data == null ? null : new GoogleSignInResult(data); }
    }
}
