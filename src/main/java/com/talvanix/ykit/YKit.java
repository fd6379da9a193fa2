/*
 * A process-wide singleton holds the application context, the Retrofit ApiService, the login
 * Session and the optional PaymentInfo used for purchases. init must run before any getter is
 * used, and YKitApplication.onCreate calls it. Until then getContext and getApiService return
 * null, and getTestString fails on the null context. Retrofit delivers callbacks through the main
 * looper, so presenters can touch views from them directly.
 */
package com.talvanix.ykit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talvanix.ykit.data.PaymentInfo;
import com.talvanix.ykit.data.Session;
import com.talvanix.ykit.data.remote.ApiService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class YKit {
    private static final YKit INSTANCE = new YKit();

    private Context context;
    private ApiService apiService;
    /**
     * Created once and never replaced: config and login results change its fields, not the object.
     */
    private final Session session = new Session();
    private PaymentInfo paymentInfo;

    public static YKit get() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Only the application context is kept, so the singleton holds no activity after it
        // closes.
        this.context = context.getApplicationContext();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        apiService = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.ykit_api_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(ApiService.class);
    }

    public Context getContext() {
        return context;
    }

    public ApiService getApiService() {
        return apiService;
    }

    public Session getSession() {
        return session;
    }

    public String getTestString() {
        return context.getString(R.string.ykit_test_string);
    }

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public boolean isSetPaymentInfo() {
        return paymentInfo != null;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }
}
