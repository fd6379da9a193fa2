/*
 * Callbacks for the account screen's logout reply and for a profile update; the update callback
 * also gets the isChangeAccount flag and the password the presenter was given.
 */
package com.talvanix.ykit.ui.fragment.update;

import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.data.remote.dto.BaseDto;
import com.talvanix.ykit.ui.base.MvpView;

public interface AccountUpdateMvpView extends MvpView {
    void onLogoutCallback(BaseDto baseDto);

    void onUpdateProfileCallback(AccountDto accountDto, boolean isChangeAccount, String password);
}
