// Stand-in for Account Kit (not served): SMS confirmation token.
package com.facebook.accountkit;

public class AccessToken {
    String token;

    AccessToken(String token) { this.token = token; }
    public String getToken() { return token; }
}
