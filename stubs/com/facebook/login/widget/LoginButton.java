// Stand-in for Facebook login (not served): a click opens the login screen (64206).
package com.facebook.login.widget;

import android.content.*;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import com.facebook.*;
import com.facebook.login.LoginResult;

public class LoginButton extends android.widget.Button {
    Fragment fragment;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> fragment.startActivityForResult(new Intent(context, FacebookActivity.class), 64206));
    }
    public void setFragment(Fragment fragment) { this.fragment = fragment; }
    /**
     * Ignored here, while the Facebook SDK asks for these permissions at login.
     */
    public void setReadPermissions(String... permissions) { }
    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Factory) manager).callback = callback;
    }
}
