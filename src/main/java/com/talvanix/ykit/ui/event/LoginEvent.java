/*
 * Immutable bus event that carries the user id and access token of a login to its subscribers.
 */
package com.talvanix.ykit.ui.event;

public class LoginEvent {
    private final String userId;
    private final String accessToken;

    public LoginEvent(String userId, String accessToken) {
        this.userId = userId;
        this.accessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
