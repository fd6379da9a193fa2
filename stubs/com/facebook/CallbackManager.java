// Stand-in for Facebook login (not served): gives the login result to the callback.
package com.facebook;

import static com.facebook.FacebookActivity.*;

import android.content.Intent;
import com.facebook.login.LoginResult;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory implements CallbackManager {
        /**
         * Set directly here; the Facebook SDK registers callbacks through LoginManager instead.
         */
        public FacebookCallback<LoginResult> callback;

        public static CallbackManager create() { return new Factory(); }

        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != 64206) return false;
            Intent d = data == null ? new Intent() : data;
            if (resultCode == -1 /* RESULT_OK */ && d.hasExtra(EXTRA_TOKEN)) callback.onSuccess(new LoginResult(new AccessToken(d)));
            else if (d.hasExtra(EXTRA_ERROR)) callback.onError(new FacebookException(d.getStringExtra(EXTRA_ERROR)));
            else callback.onCancel();
            return true;
        }
    }
}
