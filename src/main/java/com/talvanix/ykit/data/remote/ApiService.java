/*
 * Declares the server's HTTP API for Retrofit; YKit.init builds it against the ykit_api_url base
 * URL. Each method returns a Call that is not yet sent. BasePresenter.call or a direct enqueue
 * sends it, and the answer arrives on the main thread. Successful answers are JSON that Gson maps
 * to a BaseDto subtype, and callers treat responseStatus 1 as success. Calls made after login pass
 * the session's access token as a form field.
 */
package com.talvanix.ykit.data.remote;

import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.data.remote.dto.BaseDto;
import com.talvanix.ykit.data.remote.dto.BillDto;
import com.talvanix.ykit.data.remote.dto.ConfigDto;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** Usernames come in URL-encoded, passwords encoded by CommonUtil. */
public interface ApiService {
    /**
     * The only GET. Retrofit resolves relative paths like this one against the base URL, so that
     * URL must end in '/'.
     */
    @GET("config")
    Call<ConfigDto> getConfig();

    /**
     * encoded = true makes Retrofit send the username exactly as given, so a raw '&' or '=' would
     * split the form body. Retrofit form-encodes the password field as usual.
     */
    @FormUrlEncoded
    @POST("login")
    Call<AccountDto> login(@Field(value = "username", encoded = true) String username, @Field("password") String password);

    @FormUrlEncoded
    @POST("login/quick")
    Call<AccountDto> loginQuick(@Field("deviceId") String deviceId);

    @FormUrlEncoded
    @POST("login/auto")
    Call<AccountDto> loginAuto(@Field("accessToken") String accessToken);

    /**
     * type is the same int that LoginPresenter hands back through onLoginSocialCallback.
     */
    @FormUrlEncoded
    @POST("login/social")
    Call<AccountDto> loginSocial(@Field("type") int type, @Field("socialId") String socialId, @Field("name") String name,
                                 @Field("email") String email, @Field("avatar") String avatar);

    /**
     * The username uses the same encoded = true handling as login.
     */
    @FormUrlEncoded
    @POST("register")
    Call<AccountDto> register(@Field(value = "username", encoded = true) String username, @Field("password") String password,
                              @Field("email") String email, @Field("phone") String phone, @Field("address") String address,
                              @Field("birthday") String birthday, @Field("cmnd") String cmnd,
                              @Field("cmndLocation") String cmndLocation, @Field("cmndTime") String cmndTime,
                              @Field("fullName") String fullName);

    @FormUrlEncoded
    @POST("password/email")
    Call<BaseDto> resetPasswordByEmail(@Field("email") String email);

    @FormUrlEncoded
    @POST("password/phone")
    Call<BaseDto> resetPasswordByPhone(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("password/phone/change")
    Call<BaseDto> changePasswordByPhone(@Field("phone") String phone, @Field("token") String token,
                                        @Field("password") String password);

    @FormUrlEncoded
    @POST("user/info")
    Call<AccountDto> getUserInfo(@Field("accessToken") String accessToken);

    @FormUrlEncoded
    @POST("user/email/active")
    Call<BaseDto> activeEmail(@Field("accessToken") String accessToken, @Field("email") String email);

    @FormUrlEncoded
    @POST("user/phone/active")
    Call<BaseDto> activePhone(@Field("accessToken") String accessToken, @Field("token") String token);

    @FormUrlEncoded
    @POST("user/logout")
    Call<BaseDto> logout(@Field("accessToken") String accessToken);

    /**
     * Unlike login and register, username here has no encoded flag, so Retrofit form-encodes it
     * itself.
     */
    @FormUrlEncoded
    @POST("user/update")
    Call<AccountDto> updateProfile(@Field("accessToken") String accessToken, @Field("username") String username,
                                   @Field("password") String password, @Field("oldPassword") String oldPassword,
                                   @Field("email") String email, @Field("phone") String phone,
                                   @Field("address") String address, @Field("birthday") String birthday,
                                   @Field("cmnd") String cmnd, @Field("cmndLocation") String cmndLocation,
                                   @Field("cmndTime") String cmndTime, @Field("fullName") String fullName);

    /**
     * Answers only with status and message; InAppPresenter runs it before each purchase.
     */
    @FormUrlEncoded
    @POST("token/check")
    Call<BaseDto> checkToken(@Field("accessToken") String accessToken);

    /**
     * productId and purchaseToken come from the Play Billing Purchase. serverId and charId come
     * from PaymentInfo and are empty strings when it is unset.
     */
    @FormUrlEncoded
    @POST("payment/google")
    Call<BillDto> sendPaymentGooglePlay(@Field("accessToken") String accessToken, @Field("paymentId") String paymentId,
                                        @Field("productId") String productId, @Field("purchaseToken") String purchaseToken,
                                        @Field("serverId") String serverId, @Field("charId") String charId);
}
