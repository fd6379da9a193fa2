/*
 * Starts with a direct Retrofit call rather than a presenter, so no view attach or detach gates
 * the answer. A config with status 1 is stored in the Session before the login fragment is pushed.
 * An error body, a non-1 status or a network failure instead shows a toast and closes the
 * activity.
 */
package com.talvanix.ykit.ui.activity.login;

import android.os.Bundle;

import com.talvanix.phitien.R;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.remote.dto.ConfigDto;
import com.talvanix.ykit.ui.activity.YBaseActivity;
import com.talvanix.ykit.ui.fragment.login.LoginFragment_;
import com.talvanix.ykit.util.MessageUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The launcher: loads the config into the session, then shows the login screen. */
public class LoginActivity extends YBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hidden until LoginFragment reveals it, unless auto login closes it first.
        getWindow().getDecorView().setAlpha(0f);
        setContentView(R.layout.activity_login);
        // YKit's executor runs these callbacks on the main thread, so fragments can be pushed from
        // them directly.
        YKit.get().getApiService().getConfig().enqueue(new Callback<ConfigDto>() {
            @Override
            public void onResponse(Call<ConfigDto> call, Response<ConfigDto> response) {
                ConfigDto configDto = response.body();
                if (configDto != null && configDto.getResponseStatus() == 1) {
                    YKit.get().getSession().setConfigDto(configDto);
                    pushFragment(LoginFragment_.builder().build(), false, false);
                } else {
                    // A null body means an error code or an empty answer: a 404 shows 'HTTP 404'.
                    // Otherwise the server's own message is shown.
                    fail(configDto == null ? "HTTP " + response.code() : configDto.getResponseMessage());
                }
            }

            @Override
            public void onFailure(Call<ConfigDto> call, Throwable e) {
                fail(e.getMessage());
            }
        });
    }

    /**
     * Every failure ends the activity, so the user is never left on the invisible window.
     */
    private void fail(String message) {
        MessageUtil.showToast(this, message);
        finish();
    }
}
