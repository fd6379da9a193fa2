/*
 * Passes the ten registration fields straight to the API's register call and forwards the returned
 * AccountDto to the view. Nothing is validated or encoded here, so the fields reach the API
 * exactly as given.
 */
package com.talvanix.ykit.ui.fragment.register;

import com.talvanix.ykit.ui.base.BasePresenter;

import javax.inject.Inject;

public class RegisterPresenter extends BasePresenter<RegisterMvpView> {
    @Inject
    public RegisterPresenter() {
    }

    public void register(String username, String password, String email, String phone, String address, String birthday,
                         String cmnd, String cmndLocation, String cmndTime, String fullName) {
        call(api().register(username, password, email, phone, address, birthday, cmnd, cmndLocation, cmndTime, fullName),
                accountDto -> getMvpView().onRegisterCallback(accountDto));
    }
}
