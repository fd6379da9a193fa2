/*
 * Sends a password-reset request by email or by phone through the API and passes each reply to the
 * matching view callback. Each method gives the request to BasePresenter's call, together with a
 * lambda that forwards the resulting BaseDto.
 */
package com.talvanix.ykit.ui.fragment.password.forgot;

import com.talvanix.ykit.ui.base.BasePresenter;

import javax.inject.Inject;

public class ForgotPasswordPresenter extends BasePresenter<ForgotPasswordMvpView> {
    @Inject
    public ForgotPasswordPresenter() {
    }

    public void resetPasswordByEmail(String email) {
        call(api().resetPasswordByEmail(email), baseDto -> getMvpView().onResetPasswordByEmailCallback(baseDto));
    }

    public void resetPasswordByPhone(String phone) {
        call(api().resetPasswordByPhone(phone), baseDto -> getMvpView().onResetPasswordByPhoneCallback(baseDto));
    }
}
