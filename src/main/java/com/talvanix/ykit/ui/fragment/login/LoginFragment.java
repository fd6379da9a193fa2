/*
 * Login screen offering typed account login, quick login, Google and Facebook sign-in, plus
 * automatic login with a stored access token. On view creation it loads recent saved accounts from
 * the local database, prefills the newest, and sets up the Google API client and Facebook
 * callback. It then either asks the presenter to auto-login with the stored token or makes the
 * window visible. Each login action goes through the injected presenter, which answers through one
 * of three callbacks. On success they store the session and token, post a LoginEvent and finish
 * the activity; on failure they show the message and remove the stored token.
 */
package com.talvanix.ykit.ui.fragment.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.talvanix.phitien.R;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.model.Account;
import com.talvanix.ykit.data.model.Account_Table;
import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.ui.activity.login.LoginActivity;
import com.talvanix.ykit.ui.event.LoginEvent;
import com.talvanix.ykit.ui.fragment.YBaseFragment;
import com.talvanix.ykit.ui.fragment.password.forgot.ForgotPasswordFragment_;
import com.talvanix.ykit.ui.fragment.register.RegisterFragment_;
import com.talvanix.ykit.util.CommonUtil;
import com.talvanix.ykit.util.MessageUtil;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.EFragment;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

@EFragment(resName = "fragment_login")
public class LoginFragment extends YBaseFragment implements LoginMvpView, GoogleApiClient.ConnectionCallbacks {

    /**
     * Request code for launching the Google sign-in intent; onActivityResult matches it to tell
     * Google results apart from Facebook ones, which go through callbackManager.
     */
    private static final int REQUEST_CODE_SIGN_IN_GOOGLE = 100;

    @BindView(R.id.iv_arrow)
    ImageView ivArrow;

    @BindView(R.id.edt_username)
    EditText edtUsername;
    @BindView(R.id.edt_password)
    EditText edtPassword;

    @BindView(R.id.btn_login_facebook_sdk)
    LoginButton loginButtonFacebook;

    @Inject
    LoginPresenter presenter;

    /**
     * Created in onViewCreated; it must be fed every onActivityResult so the Facebook login button
     * can deliver its result to the callback registered there.
     */
    CallbackManager callbackManager;
    GoogleApiClient googleApiClient;

    /**
     * Holds up to five saved accounts, newest first, for the arrow picker; account is whichever
     * one the fields currently show, and onLoginAccountClick replaces it with one built from the
     * typed text.
     */
    List<Account> accounts;
    Account account;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before attachView because presenter is an injected field and would
        // still be null otherwise.
        getFragmentComponent().inject(this);
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public boolean isShowVersion() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Passing false to orderBy sorts lastLoginTime descending, so index 0 is the most recent;
        // e.g. saved times 10, 30 and 20 come back as 30, 20, 10 and the account with 30 is
        // prefilled.
        accounts = SQLite.select().from(Account.class).limit(5).orderBy(Account_Table.lastLoginTime, false).queryList();
        if (!accounts.isEmpty()) {
            account = accounts.get(0);
            fillAccountInfo();
        }
        // The picker arrow only appears when there is a choice; a single saved account is already
        // filled in.
        ivArrow.setVisibility(accounts.size()>1 ? View.VISIBLE : View.GONE);

        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
                .addConnectionCallbacks(this)
                .build();

        callbackManager = CallbackManager.Factory.create();
        // Tying the button to this fragment makes the SDK start its activity from here, so its
        // result reaches this fragment's onActivityResult.
        loginButtonFacebook.setFragment(this);
        loginButtonFacebook.setReadPermissions("email", "public_profile");
        loginButtonFacebook.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                getFacebookInfo(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                MessageUtil.showToast(getActivity(), error.toString());
            }
        });

        // A stored token selects the auto-login path; this fragment makes the decor view opaque
        // only here or when auto-login fails, so a successful auto-login finishes the activity
        // without showing the form.
        String accessToken = SPUtils.getInstance().getString("SHARED_PREFERENCES_ACCESS_TOKEN");
        if (!TextUtils.isEmpty(accessToken)) {
            presenter.loginAuto(accessToken);
        }
        else {
            // No stored session: reveal the login screen
            getActivity().getWindow().getDecorView().setAlpha(1.0f);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs on every return to the foreground, so connect is only called when the
        // client is neither connecting nor connected; onStop disconnects it again.
        if (!googleApiClient.isConnecting() && !googleApiClient.isConnected()) {
            googleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        googleApiClient.disconnect();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded for every request code; the Facebook SDK handles only the results that belong
        // to it.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_SIGN_IN_GOOGLE) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null) {
                // Read before branching so both failure branches can show it; the "." and ".."
                // suffixes tell a success with no account apart from a failed result.
                String message = result.getStatus().getStatusMessage();
                if (result.isSuccess()) {
                    GoogleSignInAccount account = result.getSignInAccount();
                    if (account != null) {
                        String avatarUrl = null;
                        Uri photoUri = account.getPhotoUrl();
                        if (photoUri != null) {
                            avatarUrl = photoUri.toString();
                        }
                        // avatarUrl stays null when the Google account has no photo.
                        presenter.loginSocial(5, account.getId(), account.getDisplayName(), account.getEmail(), avatarUrl);
                    }
                    else if (message != null) {
                        MessageUtil.showToast(getActivity(), message + ".");
                    }
                }
                else if (message != null) {
                    MessageUtil.showToast(getActivity(), message + "..");
                }
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {
        // Only logged; whether the client is connected is checked again when the Google button is
        // clicked.
        Log.e("ykit", "login google fail: " + i);
    }

    @OnClick(R.id.iv_arrow)
    void onArrowButtonClick() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        // Usernames are built in the same order as accounts, so the dialog's which index maps
        // straight back to an account.
        String[] usernames = new String[accounts.size()];
        for (int i=0; i<accounts.size(); i++) {
            usernames[i] = accounts.get(i).getUsername();
        }
        dialog.setItems(usernames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                account = accounts.get(which);
                fillAccountInfo();
            }
        });
        dialog.create().show();
    }

    @OnClick(R.id.tv_forgot_password)
    void onForgotPasswordClick() {
        ((LoginActivity) getActivity()).pushFragment(ForgotPasswordFragment_.builder().build(), true, true);
    }

    @OnClick(R.id.btn_login_account)
    void onLoginAccountClick() {
        // Always builds a new Account from the fields; on success onLoginCallback saves this
        // object with the current time, making it the first entry next launch.
        account = new Account(edtUsername.getText().toString(), edtPassword.getText().toString());
        if (TextUtils.isEmpty(account.getUsername())) {
            MessageUtil.showToast(getActivity(), getString(com.talvanix.ykit.R.string.general_notify_username_empty));
        }
        else if (TextUtils.isEmpty(account.getPassword())) {
            MessageUtil.showToast(getActivity(), getString(com.talvanix.ykit.R.string.general_notify_password_empty));
        }
        else {
            try {
                // The username is URL-encoded as UTF-8 and the password goes through
                // CommonUtil.encodeString; if encoding throws, it is only logged and no request is
                // sent.
                presenter.loginAccount(URLEncoder.encode(account.getUsername(), "UTF-8"), CommonUtil.encodeString(account.getPassword()));
            } catch (UnsupportedEncodingException e) {
                Timber.e(e);
            }
        }
    }

    @OnClick(R.id.btn_register)
    void onRegisterClick() {
        ((LoginActivity) getActivity()).pushFragment(RegisterFragment_.builder().build(), true, true);
    }

    @OnClick(R.id.btn_login_quick)
    void onLoginQuickClick() {
        presenter.loginQuick();
    }

    @OnClick(R.id.btn_login_google)
    void onLoginGoogleClick() {
        // Signing out first clears the default Google account, and the sign-in intent is only
        // launched once that sign-out completes; any exception while launching is sent to
        // Crashlytics.
        if (googleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(@NonNull Status status) {
                    try {
                        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                        startActivityForResult(signInIntent, REQUEST_CODE_SIGN_IN_GOOGLE);
                    }
                    catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                }
            });
        }
        else {
            // Without a connected client no sign-in is attempted, only a failure toast.
            MessageUtil.showToast(getActivity(), getString(com.talvanix.ykit.R.string.login_notify_login_google_fail));
        }
    }

    @OnClick(R.id.btn_login_facebook)
    void onLoginFacebookClick() {
        // Logging out clears the current Facebook token so the button starts a new login; its
        // result arrives in the callback registered in onViewCreated.
        LoginManager.getInstance().logOut();
        loginButtonFacebook.performClick();
    }

    @Override
    public void onLoginCallback(AccountDto accountDto, boolean isLoginAccount) {
        // A response status of 1 is the success branch; for a typed account login the account,
        // including its password and login time, is saved locally so it shows in the picker, and
        // login type 0 is stored, otherwise 3.
        if (accountDto.getResponseStatus() == 1) {
            if (isLoginAccount) {
                account.setLastLoginTime(System.currentTimeMillis());
                account.save();

                SPUtils.getInstance().put("SHARED_PREFERENCES_LOGIN_TYPE", 0);
            }
            else {
                SPUtils.getInstance().put("SHARED_PREFERENCES_LOGIN_TYPE", 3);
            }

            YKit.get().getSession().setAccountDto(accountDto);
            // Persisting the token is what makes the next onViewCreated take the auto-login path.
            SPUtils.getInstance().put("SHARED_PREFERENCES_ACCESS_TOKEN", accountDto.getAccessToken());

            MessageUtil.showToastCustom(getActivity(), accountDto.getResponseMessage());

            // The event carries the user id and token and is posted before the activity finishes.
            nyBus.post(new LoginEvent(accountDto.getUserId(), accountDto.getAccessToken()));
            getActivity().finish();
        }
        else {
            MessageUtil.showToast(getActivity(), accountDto.getResponseMessage());
            // Removing the token keeps the next launch from retrying auto-login with it.
            SPUtils.getInstance().remove("SHARED_PREFERENCES_ACCESS_TOKEN");
        }
    }

    @Override
    public void onLoginSocialCallback(AccountDto accountDto, int loginType) {
        // Same flow as onLoginCallback, but the login type comes from the presenter and no local
        // Account is saved.
        if (accountDto.getResponseStatus() == 1) {
            YKit.get().getSession().setAccountDto(accountDto);
            SPUtils.getInstance().put("SHARED_PREFERENCES_ACCESS_TOKEN", accountDto.getAccessToken());
            SPUtils.getInstance().put("SHARED_PREFERENCES_LOGIN_TYPE", loginType);

            MessageUtil.showToastCustom(getActivity(), accountDto.getResponseMessage());

            nyBus.post(new LoginEvent(accountDto.getUserId(), accountDto.getAccessToken()));
            getActivity().finish();
        }
        else {
            MessageUtil.showToast(getActivity(), accountDto.getResponseMessage());
            SPUtils.getInstance().remove("SHARED_PREFERENCES_ACCESS_TOKEN");
        }
    }

    @Override
    public void onLoginAutoCallback(AccountDto accountDto) {
        // No login type is written here, so the value from the earlier login stays in preferences.
        if (accountDto.getResponseStatus() == 1) {
            YKit.get().getSession().setAccountDto(accountDto);
            SPUtils.getInstance().put("SHARED_PREFERENCES_ACCESS_TOKEN", accountDto.getAccessToken());

            MessageUtil.showToastCustom(getActivity(), accountDto.getResponseMessage());

            nyBus.post(new LoginEvent(accountDto.getUserId(), accountDto.getAccessToken()));
            getActivity().finish();
        }
        else {
            // Auto-login failed, so the form is revealed before the message is shown.
            getActivity().getWindow().getDecorView().setAlpha(1.0f);
            MessageUtil.showToast(getActivity(), accountDto.getResponseMessage());
            SPUtils.getInstance().remove("SHARED_PREFERENCES_ACCESS_TOKEN");
        }
    }

    private void getFacebookInfo(final AccessToken token) {
        // The callback passes the access token string as the id argument and builds the avatar URL
        // from the Graph user id; any missing field stays null, and a null object throws
        // NullPointerException, which is caught and logged without calling the presenter.
        GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                String id = null, name = null, email = null, avatarUrl = null;
                try {
                    if (object.has("id")) {
                        id = token.getToken();
                        URL profilePicture = new URL("http://graph.facebook.com/" + object.getString("id") + "/picture?type=large");
                        avatarUrl = profilePicture.toString();
                    }
                    if (object.has("name")) {
                        name = object.getString("name");
                    }
                    if (object.has("email")) {
                        email = object.getString("email");
                    }
                    presenter.loginSocial(4, id, name, email, avatarUrl);
                }
                catch (MalformedURLException | JSONException | NullPointerException e) {
                    Timber.e(e);
                }
            }
        });
        Bundle parameters = new Bundle();
        // Only these three fields are requested, matching the keys the callback reads.
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        // Runs in the background; onCompleted fires later, after this method has returned.
        request.executeAsync();
    }

    private void fillAccountInfo() {
        // Both fields are filled, including the saved password, so a picked account can log in
        // right away.
        edtUsername.setText(account.getUsername());
        edtPassword.setText(account.getPassword());
    }
}
