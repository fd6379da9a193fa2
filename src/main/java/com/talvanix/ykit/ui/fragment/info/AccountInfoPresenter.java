/*
 * Sends email activation, phone activation and logout for the session token, and hands each answer
 * to the view unchecked. HTTP and network failures end in BasePresenter's default toast, with no
 * view callback.
 */
package com.talvanix.ykit.ui.fragment.info;

import com.talvanix.ykit.ui.base.BasePresenter;

import javax.inject.Inject;

public class AccountInfoPresenter extends BasePresenter<AccountInfoMvpView> {
    @Inject
    public AccountInfoPresenter() {
    }

    public void activeEmail(String email) {
        call(api().activeEmail(accessToken(), email), baseDto -> getMvpView().onActiveEmailCallback(baseDto));
    }

    public void activePhone(String accountKitToken) {
        call(api().activePhone(accessToken(), accountKitToken), baseDto -> getMvpView().onActivePhoneCallback(baseDto));
    }

    public void logout() {
        call(api().logout(accessToken()), baseDto -> getMvpView().onLogoutCallback(baseDto));
    }
}
