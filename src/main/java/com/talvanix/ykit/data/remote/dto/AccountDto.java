/*
 * Holds the account answer from the login, register, user info and update calls. Gson fills it by
 * field name; coin, activeEmail and activePhone default to 0 and false when the server leaves them
 * out. Session.isLogin and BasePresenter.accessToken both read its accessToken.
 */
package com.talvanix.ykit.data.remote.dto;

public class AccountDto extends BaseDto {
    String userId;
    String accessToken;
    String username;
    long coin;
    String email;
    String phone;
    boolean activeEmail;
    boolean activePhone;
    String password;
    String fullName;
    String address;
    String birthday;
    String cmnd;
    String cmndLocation;
    String cmndTime;

    /** An answer for a call that did not reach the server. */
    public static AccountDto failed(String message) {
        AccountDto accountDto = new AccountDto();
        // responseStatus stays 0, so any status == 1 check treats this as a failure. Its null
        // accessToken keeps Session.isLogin false.
        accountDto.responseMessage = message;
        return accountDto;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUsername() {
        return username;
    }

    public long getCoin() {
        return coin;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isActiveEmail() {
        return activeEmail;
    }

    public boolean isActivePhone() {
        return activePhone;
    }

    /**
     * This is the only setter; every other field changes only when a new answer is parsed.
     */
    public void setActivePhone(boolean activePhone) {
        this.activePhone = activePhone;
    }

    /** Not empty when the account has a password. */
    public String getPassword() {
        return password;
    }

    public String getFullName() {
        return fullName;
    }

    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCmnd() {
        return cmnd;
    }

    public String getCmndLocation() {
        return cmndLocation;
    }

    public String getCmndTime() {
        return cmndTime;
    }
}
