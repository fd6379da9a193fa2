/*
 * Sends profile updates and logout requests with the session's access token from accessToken() and
 * forwards each reply to the view.
 */
package com.talvanix.ykit.ui.fragment.update;

import android.text.TextUtils;

import com.talvanix.ykit.ui.base.BasePresenter;
import com.talvanix.ykit.util.CommonUtil;

import javax.inject.Inject;

public class AccountUpdatePresenter extends BasePresenter<AccountUpdateMvpView> {
    @Inject
    public AccountUpdatePresenter() {
    }

    /** An empty password keeps the current one; oldPassword is null when the account has none. */
    public void updateProfile(String username, final String password, String oldPassword, String email, String phone,
                              String address, String birthday, String cmnd, String cmndLocation, String cmndTime,
                              String fullName, final boolean isChangeAccount) {
        // Both password fields go through CommonUtil.encodeString before sending. A null or empty
        // new password becomes "", a null oldPassword stays null, and "secret1" goes out as
        // "c2VjcmV0MQ==". The callback gets the unencoded password and the isChangeAccount flag
        // unchanged.
        call(api().updateProfile(accessToken(), username, TextUtils.isEmpty(password) ? "" : CommonUtil.encodeString(password),
                oldPassword == null ? null : CommonUtil.encodeString(oldPassword), email, phone, address, birthday, cmnd,
                cmndLocation, cmndTime, fullName),
                accountDto -> getMvpView().onUpdateProfileCallback(accountDto, isChangeAccount, password));
    }

    /**
     * Only the access token is sent; any local clean-up after logout is left to the view's
     * onLogoutCallback.
     */
    public void logout() {
        call(api().logout(accessToken()), baseDto -> getMvpView().onLogoutCallback(baseDto));
    }
}
