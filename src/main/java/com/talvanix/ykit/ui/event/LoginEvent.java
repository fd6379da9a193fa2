package com.talvanix.ykit.ui.event;

/** Posted to the game when a user has logged in. */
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
