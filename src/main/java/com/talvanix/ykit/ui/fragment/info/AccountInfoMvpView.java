/*
 * Receives the server's answers to email activation, phone activation and logout, with their
 * status not yet checked.
 */
package com.talvanix.ykit.ui.fragment.info;

import com.talvanix.ykit.data.remote.dto.BaseDto;
import com.talvanix.ykit.ui.base.MvpView;

public interface AccountInfoMvpView extends MvpView {
    void onActiveEmailCallback(BaseDto responseDto);

    void onActivePhoneCallback(BaseDto responseDto);

    void onLogoutCallback(BaseDto responseDto);
}
