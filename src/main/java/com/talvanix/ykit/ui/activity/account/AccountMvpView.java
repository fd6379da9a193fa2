/*
 * Callbacks that AccountPresenter invokes on the main thread: one success and one failure for
 * config, and the same pair for the account load.
 */
package com.talvanix.ykit.ui.activity.account;

import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.data.remote.dto.ConfigDto;
import com.talvanix.ykit.ui.base.MvpView;

public interface AccountMvpView extends MvpView {
    void onLoadConfigSuccessCallback(ConfigDto configDto);

    void onLoadAccountSuccessCallback(AccountDto accountDto);

    void onLoadConfigFailCallback(Throwable e);

    void onLoadAccountFailCallback(Throwable e);
}
