/*
 * Login results: onLoginCallback's flag is true for a username login and false for a quick login.
 * A social login passes its type back.
 */
package com.talvanix.ykit.ui.fragment.login;

import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.ui.base.MvpView;

public interface LoginMvpView extends MvpView {
    void onLoginCallback(AccountDto accountDto, boolean isLoginAccount);

    void onLoginSocialCallback(AccountDto accountDto, int loginType);

    void onLoginAutoCallback(AccountDto accountDto);
}
