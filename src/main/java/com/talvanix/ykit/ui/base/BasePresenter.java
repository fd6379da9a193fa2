/*
 * Shared presenter base. It holds the attached view, reaches the API and session through the YKit
 * singleton, and wraps Retrofit's enqueue so outcomes arrive as Result lambdas. Once detachView
 * clears the view, answers are dropped, so attachView must come before any call.
 */
package com.talvanix.ykit.ui.base;

import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.remote.ApiService;
import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.util.MessageUtil;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BasePresenter<V extends MvpView> {
    private V mvpView;

    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    public void detachView() {
        mvpView = null;
    }

    protected V getMvpView() {
        return mvpView;
    }

    protected ApiService api() {
        return YKit.get().getApiService();
    }

    protected String accessToken() {
        AccountDto account = YKit.get().getSession().getAccountDto();
        // With no account the token is an empty string, so the call is still sent and the server
        // decides.
        return account == null ? "" : account.getAccessToken();
    }

    /** Sends the call; the answer reaches the view on the main thread while it is attached. */
    protected <T> void call(Call<T> call, Result<T> onSuccess) {
        // The default failure path only shows a toast; the view gets no callback.
        call(call, onSuccess, this::showError);
    }

    protected void showError(Throwable e) {
        // Uses the application context from YKit, so the toast does not depend on the view.
        MessageUtil.showToast(YKit.get().getContext(), e.getMessage());
    }

    protected <T> void call(Call<T> call, final Result<T> onSuccess, final Result<Throwable> onFail) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Checked when the answer arrives, so a view detached while the call was in flight
                // gets nothing, not even an error toast.
                if (mvpView == null) {
                    return;
                }
                // Non-2xx codes and empty bodies become an IOException, so a 500 reaches onFail as
                // 'HTTP 500'. A 2xx body with status other than 1 still counts as success here,
                // and each caller checks the status itself.
                if (response.isSuccessful() && response.body() != null) {
                    onSuccess.on(response.body());
                } else {
                    onFail.on(new IOException("HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable e) {
                if (mvpView != null) {
                    // Network, timeout and JSON parse errors arrive here.
                    onFail.on(e);
                }
            }
        });
    }

    /**
     * A single-method callback, so presenters can pass lambdas.
     */
    protected interface Result<T> {
        void on(T value);
    }
}
