// Stand-in for Facebook login (not served): keeps no session.
package com.facebook.login;

public class LoginManager {
    public static LoginManager getInstance() { return new LoginManager(); }
    public void logOut() { }
}
