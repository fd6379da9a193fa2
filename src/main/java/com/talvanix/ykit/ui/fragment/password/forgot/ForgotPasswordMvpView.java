/*
 * Callbacks the forgot-password presenter uses to hand the server's reply to the screen, one for
 * each reset channel: email or phone.
 */
package com.talvanix.ykit.ui.fragment.password.forgot;

import com.talvanix.ykit.data.remote.dto.BaseDto;
import com.talvanix.ykit.ui.base.MvpView;

public interface ForgotPasswordMvpView extends MvpView {
    void onResetPasswordByEmailCallback(BaseDto baseDto);

    void onResetPasswordByPhoneCallback(BaseDto baseDto);
}
