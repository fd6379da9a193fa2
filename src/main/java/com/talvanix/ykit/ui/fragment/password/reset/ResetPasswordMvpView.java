/*
 * Single callback through which the reset-password presenter hands the server's reply to the
 * screen.
 */
package com.talvanix.ykit.ui.fragment.password.reset;

import com.talvanix.ykit.data.remote.dto.BaseDto;
import com.talvanix.ykit.ui.base.MvpView;

public interface ResetPasswordMvpView extends MvpView {
    void onChangePasswordByPhoneCallback(BaseDto baseDto);
}
