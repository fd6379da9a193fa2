// Stand-in for Account Kit (not served): answer callback.
package com.facebook.accountkit;

public interface AccountKitCallback<RESULT> {
    void onSuccess(RESULT result);
    void onError(AccountKitError error);
}
