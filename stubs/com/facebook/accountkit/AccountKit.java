// Stand-in for Account Kit (not served): keeps the last confirmed phone.
package com.facebook.accountkit;

import android.os.*;

public class AccountKit {
    static Account current;

    public static void getCurrentAccount(AccountKitCallback<Account> callback) {
        Account a = current;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (a != null) callback.onSuccess(a);
            else callback.onError(new AccountKitError("Not logged in"));
        });
    }

    public static void logOut() { current = null; }
}
