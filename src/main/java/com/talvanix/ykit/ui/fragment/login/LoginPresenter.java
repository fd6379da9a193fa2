/*
 * Runs the four login requests and passes each AccountDto on without checking its status. Auto
 * login is the exception: a failed call becomes a failed AccountDto, so the view always hears
 * back. The other three fall back to the default error toast.
 */
package com.talvanix.ykit.ui.fragment.login;

import com.blankj.utilcode.util.DeviceUtils;
import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.ui.base.BasePresenter;

import javax.inject.Inject;

public class LoginPresenter extends BasePresenter<LoginMvpView> {
    @Inject
    public LoginPresenter() {
    }

    public void loginAccount(String username, String password) {
        call(api().login(username, password), accountDto -> getMvpView().onLoginCallback(accountDto, true));
    }

    /** Guest login: one account per device. */
    public void loginQuick() {
        // The device id is the only credential sent.
        call(api().loginQuick(DeviceUtils.getUniqueDeviceId()), accountDto -> getMvpView().onLoginCallback(accountDto, false));
    }

    /** A failed call also reaches the view, which then reveals the login screen. */
    public void loginAuto(String accessToken) {
        // A timeout, for example, yields a DTO with status 0 and a null token, so Session.isLogin
        // stays false.
        call(api().loginAuto(accessToken), accountDto -> getMvpView().onLoginAutoCallback(accountDto),
                e -> getMvpView().onLoginAutoCallback(AccountDto.failed(e.getMessage())));
    }

    public void loginSocial(int loginType, String socialId, String name, String email, String avatarUrl) {
        call(api().loginSocial(loginType, socialId, name, email, avatarUrl),
                accountDto -> getMvpView().onLoginSocialCallback(accountDto, loginType));
    }
}
