/*
 * Loads the config and the user info for the account screen through BasePresenter.call, and
 * reports each outcome to the attached view.
 */
package com.talvanix.ykit.ui.activity.account;

import com.talvanix.ykit.ui.base.BasePresenter;

import javax.inject.Inject;

public class AccountPresenter extends BasePresenter<AccountMvpView> {
    @Inject
    public AccountPresenter() {
    }

    public void loadConfig() {
        // The config goes to the view as it is, with no responseStatus check and no store in the
        // session, unlike InAppPresenter.loadConfig.
        call(api().getConfig(), configDto -> getMvpView().onLoadConfigSuccessCallback(configDto), e -> {
            showError(e);
            getMvpView().onLoadConfigFailCallback(e);
        });
    }

    /** A refused token fails like a lost connection: its message is shown. */
    public void getUserInfo() {
        // Defined once so that HTTP failures and a status other than 1 share the same path: a
        // toast, then the view's fail callback.
        Result<Throwable> onFail = e -> {
            showError(e);
            getMvpView().onLoadAccountFailCallback(e);
        };
        call(api().getUserInfo(accessToken()), accountDto -> {
            if (accountDto.getResponseStatus() == 1) {
                getMvpView().onLoadAccountSuccessCallback(accountDto);
            } else {
                onFail.on(new Exception(accountDto.getResponseMessage()));
            }
        }, onFail);
    }
}
