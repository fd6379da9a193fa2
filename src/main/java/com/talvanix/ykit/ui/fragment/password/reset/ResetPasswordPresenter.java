/*
 * Sends a new password for a phone number, together with the Account Kit token, and forwards the
 * BaseDto reply to the view's one callback; the password reaches the API exactly as passed in.
 */
package com.talvanix.ykit.ui.fragment.password.reset;

import com.talvanix.ykit.ui.base.BasePresenter;

import javax.inject.Inject;

public class ResetPasswordPresenter extends BasePresenter<ResetPasswordMvpView> {
    @Inject
    public ResetPasswordPresenter() {
    }

    public void changePasswordByPhone(String phone, String accountKitToken, String password) {
        call(api().changePasswordByPhone(phone, accountKitToken, password),
                baseDto -> getMvpView().onChangePasswordByPhoneCallback(baseDto));
    }
}
