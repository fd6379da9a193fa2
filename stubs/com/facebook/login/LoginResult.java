// Stand-in for Facebook login (not served): successful login.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    AccessToken token;

    public LoginResult(AccessToken token) { this.token = token; }
    public AccessToken getAccessToken() { return token; }
}
