// Stand-in for Account Kit (not served): SMS screen outcome; success() sets the account.
package com.facebook.accountkit;

import android.os.*;

public class AccountKitLoginResult implements Parcelable {
    String token, error;

    AccountKitLoginResult(String token, String error) {
        this.token = token;
        this.error = error;
    }
    /** A leading 0 of phone is dropped (national number). */
    public static AccountKitLoginResult success(String token, String phone) {
        AccountKit.current = new Account(phone.replaceFirst("^0", ""));
        return new AccountKitLoginResult(token, null);
    }
    public static AccountKitLoginResult error(String message) { return new AccountKitLoginResult(null, message); }
    public AccountKitError getError() { return error == null ? null : new AccountKitError(error); }
    public AccessToken getAccessToken() { return token == null ? null : new AccessToken(token); }
    public int describeContents() { return 0; }
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(error);
    }
    public static final Creator<AccountKitLoginResult> CREATOR = new Creator<AccountKitLoginResult>() {
        public AccountKitLoginResult createFromParcel(Parcel in) { return new AccountKitLoginResult(in.readString(), in.readString()); }
        public AccountKitLoginResult[] newArray(int size) { return new AccountKitLoginResult[size]; }
    };
}
