/*
 * Callback through which the register presenter hands the returned AccountDto to the screen.
 */
package com.talvanix.ykit.ui.fragment.register;

import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.ui.base.MvpView;

public interface RegisterMvpView extends MvpView {
    void onRegisterCallback(AccountDto accountDto);
}
