/*
 * Robolectric tests of the login activity against the local server. They cover picking a saved
 * account, password, quick, stored-token, Google and Facebook logins, registration with its
 * checks, language switching, back navigation, and both forgot-password paths. Most tests start
 * with launch, act through ScreenTestBase's helpers, and end in assertLoggedIn, which checks the
 * stored token, the login type and the first bus event. Expected login types are 0 for password, 3
 * for quick, 5 for Google, 4 for Facebook and -1 after registering.
 */
package com.talvanix.ykit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.blankj.utilcode.util.SPUtils;
import com.facebook.FacebookActivity;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.google.android.gms.auth.api.signin.SignInActivity;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.talvanix.ykit.R;
import com.talvanix.ykit.ScreenTestBase;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.model.Account;
import com.talvanix.ykit.ui.activity.login.LoginActivity;
import com.talvanix.ykit.ui.event.LoginEvent;
import com.talvanix.ykit.ui.fragment.login.LoginFragment;
import com.talvanix.ykit.ui.fragment.password.forgot.ForgotPasswordFragment;
import com.talvanix.ykit.ui.fragment.password.reset.ResetPasswordFragment;
import com.talvanix.ykit.ui.fragment.register.RegisterFragment;
import com.talvanix.ykit.util.CommonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class LoginFlowTest extends ScreenTestBase {
    /**
     * Waits for the login fragment, so later view lookups reach its form rather than an empty
     * container.
     */
    static LoginActivity launch() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> shown(activity) instanceof LoginFragment);
        return activity;
    }

    void assertLoggedIn(LoginActivity activity, int loginType) {
        // The activity closing marks a finished login; only after that are the stored token, the
        // login type and the first event checked.
        waitFor(activity::isFinishing);
        // The stored token must equal the session account's token, so a token left over from
        // before the login fails here.
        assertEquals(YKit.get().getSession().getAccountDto().getAccessToken(), SPUtils.getInstance().getString("SHARED_PREFERENCES_ACCESS_TOKEN"));
        assertEquals(loginType, SPUtils.getInstance().getInt("SHARED_PREFERENCES_LOGIN_TYPE"));
        assertTrue(events.get(0) instanceof LoginEvent);
    }

    @Test
    public void savedAccountsFillTheFormAndTheArrowPicksAnother() {
        // Two saved accounts with login times 1 and 2. The form is expected to open on the later
        // one, and item 1 of the arrow's list is expected to be the older one.
        Account older = new Account("older1", "pw1");
        older.setLastLoginTime(1);
        older.save();
        Account latest = new Account("latest1", "pw2");
        latest.setLastLoginTime(2);
        latest.save();
        LoginActivity activity = launch();
        assertEquals("latest1", text(activity, R.id.edt_username));
        click(activity, R.id.iv_arrow);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("older1", text(activity, R.id.edt_username));
        // Picking from the list fills only the username; the password field is expected to stay
        // empty.
        assertEquals("", text(activity, R.id.edt_password));
    }

    @Test
    public void loginWithPassword() throws Exception {
        String name = newName();
        // The account is created only on the server, and the arrow is expected to be hidden.
        login(name, "secret1", "", "");
        LoginActivity activity = launch();
        assertEquals(View.GONE, view(activity, R.id.iv_arrow).getVisibility());
        click(activity, R.id.btn_login_account);
        // Empty fields are reported in order, username first and then password.
        assertEquals(activity.getString(R.string.general_notify_username_empty), toast());
        type(activity, R.id.edt_username, name);
        click(activity, R.id.btn_login_account);
        assertEquals(activity.getString(R.string.general_notify_password_empty), toast());

        // A token is planted beforehand so the wrong-password attempt can be seen clearing it; the
        // wait ends once the stored token is empty.
        SPUtils.getInstance().put("SHARED_PREFERENCES_ACCESS_TOKEN", "old");
        type(activity, R.id.edt_password, "wrong1");
        click(activity, R.id.btn_login_account);
        waitFor(() -> SPUtils.getInstance().getString("SHARED_PREFERENCES_ACCESS_TOKEN").isEmpty());
        // Only the opening word of the toast is checked.
        assertTrue(toast().startsWith("Wrong"));

        type(activity, R.id.edt_password, "secret1");
        click(activity, R.id.btn_login_account);
        assertLoggedIn(activity, 0);
        assertEquals(name, YKit.get().getSession().getAccountDto().getUsername());
        // The newest saved account comes first; it keeps the username but stores no password.
        Account saved = SQLite.select().from(Account.class).limit(5).orderBy(com.talvanix.ykit.data.model.Account_Table.lastLoginTime, false).queryList().get(0);
        assertEquals(name, saved.getUsername());
        assertEquals(null, saved.getPassword());
    }

    @Test
    public void quickLogin() {
        LoginActivity activity = launch();
        click(activity, R.id.btn_login_quick);
        assertLoggedIn(activity, 3);
        // Quick login is expected to produce a username beginning with guest.
        assertTrue(YKit.get().getSession().getAccountDto().getUsername().startsWith("guest"));
    }

    @Test
    public void autoLoginWithStoredToken() throws Exception {
        // A token the server rejects: the screen is expected to become visible (alpha 1), with a
        // toast beginning Invalid.
        SPUtils.getInstance().put("SHARED_PREFERENCES_ACCESS_TOKEN", "bad");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> activity.getWindow().getDecorView().getAlpha() == 1f);
        assertTrue(toast().startsWith("Invalid"));

        // A valid token from a new registration: the activity is expected to finish while staying
        // transparent (alpha 0).
        SPUtils.getInstance().put("SHARED_PREFERENCES_ACCESS_TOKEN", login(newName(), "secret1", "", "").getAccessToken());
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(again::isFinishing);
        assertEquals(0f, again.getWindow().getDecorView().getAlpha(), 0f);
    }

    @Test
    public void googleLogin() {
        LoginActivity activity = launch();
        click(activity, R.id.btn_login_google);
        // The sign-in result uses an id made unique by newName, so each run signs in as a new
        // Google user.
        answer(activity, Activity.RESULT_OK, new Intent().putExtra(SignInActivity.EXTRA_ID, "g" + newName())
                .putExtra(SignInActivity.EXTRA_DISPLAY_NAME, "Gia").putExtra(SignInActivity.EXTRA_EMAIL, "gia@example.com"));
        assertLoggedIn(activity, 5);
    }

    @Test
    public void facebookLogin() {
        LoginActivity activity = launch();
        click(activity, R.id.btn_login_facebook);
        // Same pattern with a Facebook token, user id and name.
        answer(activity, Activity.RESULT_OK, new Intent().putExtra(FacebookActivity.EXTRA_TOKEN, "t" + newName())
                .putExtra(FacebookActivity.EXTRA_USER_ID, "42").putExtra(FacebookActivity.EXTRA_NAME, "Phuong"));
        assertLoggedIn(activity, 4);
    }

    @Test
    public void registerValidatesThenLogsIn() {
        LoginActivity activity = launch();
        click(activity, R.id.btn_register);
        // The first click opens the register screen, whose extra fields are expected to be
        // visible.
        assertEquals(View.VISIBLE, view(activity, R.id.layout_additional).getVisibility());
        // Each row holds a username, a password, a confirmation and the name of the string
        // resource for the expected toast. Each row gets past the check the previous row failed,
        // and the last one fails only because the terms box is unchecked.
        String[][] cases = {{"ab", "secret1", "secret1", "general_notify_username_invalid"},
                {newName(), "123", "123", "general_notify_password_invalid"},
                {newName(), "secret1", "secret2", "general_notify_password_confirmation_wrong"},
                {newName(), "secret1", "secret1", "register_notify_require_agree_term"}};
        for (String[] c : cases) {
            type(activity, R.id.edt_username, c[0]);
            type(activity, R.id.edt_password, c[1]);
            type(activity, R.id.edt_password_confirmation, c[2]);
            click(activity, R.id.btn_register);
            // Resource names are turned into ids at run time with getIdentifier.
            assertEquals(activity.getString(activity.getResources().getIdentifier(c[3], "string", activity.getPackageName())), toast());
        }

        click(activity, R.id.edt_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May and the field shows 20/05/1995.
        picker.updateDate(1995, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("20/05/1995", text(activity, R.id.edt_birthday));
        click(activity, R.id.tv_terms_of_use);
        // Tapping the terms text is expected to open the config's terms-of-use link.
        assertEquals(YKit.get().getSession().getConfigDto().getTermsOfUseLink(), shadowOf(activity).getNextStartedActivity().getDataString());

        ((CheckBox) view(activity, R.id.cb_term)).setChecked(true);
        click(activity, R.id.btn_register);
        // A successful registration logs the user in directly, with login type -1.
        assertLoggedIn(activity, -1);
    }

    @Test
    public void languageButtonsBringTheScreenBackInThatLanguage() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity first = controller.get();
        waitFor(() -> shown(first) instanceof LoginFragment);
        click(first, R.id.btn_vietnamese);
        // The button recreates the activity, so the controller's instance changes; the wait is for
        // the new instance to show its login fragment.
        waitFor(() -> controller.get() != first && shown(controller.get()) instanceof LoginFragment);
        // The login button's label is expected to come from the Vietnamese resources.
        assertEquals("Đăng nhập", text(controller.get(), R.id.btn_login_account));
    }

    @Test
    public void backPopsToLoginThenClosesAtRoot() {
        LoginActivity activity = launch();
        click(activity, R.id.btn_register);
        // Exit on the register screen returns to the login fragment; back on that root fragment
        // then closes the activity.
        click(activity, R.id.btn_exit);
        assertTrue(shown(activity) instanceof LoginFragment);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forgotPasswordByEmail() throws Exception {
        String email = newName() + "@example.com";
        login(newName(), "secret1", email, "");
        LoginActivity activity = launch();
        click(activity, R.id.tv_forgot_password);
        assertTrue(shown(activity) instanceof ForgotPasswordFragment);
        // Sending with the field empty is expected to show the forgot_password_notify_email
        // warning.
        click(activity, R.id.tv_send_code);
        assertEquals(activity.getString(R.string.forgot_password_notify_email), text(activity, R.id.tv_warn));
        type(activity, R.id.edt_email_and_phone, email);
        click(activity, R.id.tv_send_code);
        // Success is judged by the warning text naming the address.
        waitFor(() -> text(activity, R.id.tv_warn).contains(email));
    }

    @Test
    public void forgotPasswordByPhoneResetsThroughSms() throws Exception {
        String name = newName();
        // The digits after user become the phone number: user789012345 gives 09789012345.
        String phone = "09" + name.substring(4);
        login(name, "secret1", "", phone);
        LoginActivity activity = launch();
        click(activity, R.id.tv_forgot_password);
        // Switches to the phone channel before the number is typed.
        click(activity, R.id.rd_phone);
        type(activity, R.id.edt_email_and_phone, phone);
        click(activity, R.id.tv_send_code);
        // Waits for an activity started for result, then answers it with a successful Account Kit
        // result for the same phone.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        answer(activity, Activity.RESULT_OK, new Intent().putExtra(AccountKitActivity.EXTRA_RESULT, AccountKitLoginResult.success("sms1", phone)));
        waitFor(() -> shown(activity) instanceof ResetPasswordFragment);
        type(activity, R.id.edt_password, "newpass1");
        type(activity, R.id.edt_password_confirmation, "newpass2");
        click(activity, R.id.btn_update);
        // A mismatched confirmation is expected to show the same toast as on the register screen.
        assertEquals(activity.getString(R.string.general_notify_password_confirmation_wrong), toast());
        type(activity, R.id.edt_password_confirmation, "newpass1");
        click(activity, R.id.btn_update);
        waitFor(() -> shown(activity) instanceof LoginFragment);
        // The new password is confirmed by a direct API login with the encoded password, which is
        // expected to return responseStatus 1.
        assertEquals(1, YKit.get().getApiService().login(name, CommonUtil.encodeString("newpass1")).execute().body().getResponseStatus());
    }
}
