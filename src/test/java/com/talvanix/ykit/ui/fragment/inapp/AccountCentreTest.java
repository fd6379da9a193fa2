/*
 * Drives the account screen under Robolectric, one scenario per test. Each test logs a user in
 * through the base class, then opens AccountActivity_ with an action extra naming the wanted tab
 * and waits until that tab's fragment is shown. It then clicks, types and answers dialogs, and
 * checks views, toasts, started intents, stored preferences and the session. The controller field
 * holds the activity built by the latest open call, so code that reads it sees the newest screen.
 */
package com.talvanix.ykit.ui.fragment.inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.blankj.utilcode.util.SPUtils;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.franmontiel.localechanger.LocaleChanger;
import com.talvanix.ykit.R;
import com.talvanix.ykit.ScreenTestBase;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.PaymentInfo;
import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.ui.activity.account.AccountActivity_;
import com.talvanix.ykit.ui.event.InAppPurchaseEvent;
import com.talvanix.ykit.ui.fragment.info.AccountInfoFragment;
import com.talvanix.ykit.ui.fragment.notification.NotificationFragment;
import com.talvanix.ykit.ui.fragment.update.AccountUpdateFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class AccountCentreTest extends ScreenTestBase {
    /**
     * Replaced on every open call, and read again after a language switch, because the screen then
     * runs in another activity instance.
     */
    ActivityController<AccountActivity_> controller;

    /**
     * Builds, creates, starts and resumes the activity with the given action, then blocks until a
     * fragment of class tab is shown or the activity is finishing. The second exit keeps the wait
     * from hanging when the screen closes itself, as it does for an invalid account.
     */
    AccountActivity_ open(String action, Class<?> tab) {
        controller = Robolectric.buildActivity(AccountActivity_.class,
                AccountActivity_.intent(RuntimeEnvironment.getApplication()).actionExtra(action).get()).setup();
        waitFor(() -> tab.isInstance(shown(controller.get())) || controller.get().isFinishing());
        return controller.get();
    }

    /**
     * The cast throws ClassCastException if the view is not a TextView, and findViewById gives
     * null for an id that is not in the layout.
     */
    static String header(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void requestedTabOpensAndAHiddenOneFallsBackToAccount() throws Exception {
        login(newName(), "secret1", "", "");
        AccountActivity_ activity = open("ACTION_OPEN_IN_APP", InAppFragment.class);
        // The in-app tab hides the support tab button, so asking for support next should land on
        // account info instead.
        assertEquals(View.GONE, activity.findViewById(R.id.rd_support).getVisibility());
        open("ACTION_OPEN_SUPPORT", AccountInfoFragment.class);

        // A failed account in the session makes the screen close at once with a toast beginning
        // "Invalid", so open returns through its finishing exit rather than on the fragment.
        YKit.get().getSession().setAccountDto(AccountDto.failed(null));
        assertTrue(open("ACTION_OPEN_ACCOUNT", AccountInfoFragment.class).isFinishing());
        assertTrue(toast().startsWith("Invalid"));
    }

    @Test
    public void notificationTabClearsTheFlagAndTheBadge() throws Exception {
        login(newName(), "secret1", "", "");
        // Set before opening so the badge is visible on first show; the click on the notification
        // tab must then hide it and store false.
        SPUtils.getInstance().put("SHARED_PREFERENCES_NEW_NOTIFICATION", true);
        AccountActivity_ activity = open("ACTION_OPEN_ACCOUNT", AccountInfoFragment.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_notification).getVisibility());
        click(activity.findViewById(R.id.rd_notification));
        assertTrue(shown(activity) instanceof NotificationFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.view_notification).getVisibility());
        assertTrue(!SPUtils.getInstance().getBoolean("SHARED_PREFERENCES_NEW_NOTIFICATION"));
    }

    @Test
    public void shareProviderLanguageAndExit() throws Exception {
        login(newName(), "secret1", "", "");
        AccountActivity_ activity = open("ACTION_OPEN_ACCOUNT", AccountInfoFragment.class);
        click(activity.findViewById(R.id.iv_share));
        // The started intent wraps the share intent in EXTRA_INTENT, as a chooser does, so the
        // action is read from the inner intent.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Three avatar taps in a row bring up the provider toast.
        for (int i = 0; i < 3; i++) {
            click(activity.findViewById(R.id.iv_avatar));
        }
        assertEquals(activity.getString(R.string.ykit_provider), toast());

        click(activity.findViewById(R.id.tv_language_vn));
        // Picking Vietnamese rebuilds the screen, so the wait passes only when the controller
        // yields a new activity instance showing account info; the captured activity is stale
        // after this.
        waitFor(() -> controller.get() != activity && shown(controller.get()) instanceof AccountInfoFragment);
        assertEquals("vi", LocaleChanger.getLocale().getLanguage());
        assertEquals("Tài khoản", header(controller.get(), R.id.rd_account));
        // The exit button is clicked on the rebuilt activity, not on the one captured before the
        // switch.
        click(controller.get().findViewById(R.id.iv_exit));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void accountInfoActivatesEmailAndPhoneThenLogsOut() throws Exception {
        String name = newName();
        String email = name + "@example.com";
        // For a name "user1234" this gives "091234"; substring(4) throws if a generated name is
        // shorter than four characters.
        String phone = "09" + name.substring(4);
        AccountDto account = login(name, "secret1", email, phone);
        AccountActivity_ activity = open("ACTION_OPEN_ACCOUNT", AccountInfoFragment.class);
        assertEquals(name, text(activity, R.id.tv_account_id));
        assertEquals(activity.getString(R.string.account_info_notify_update_profile_not_active), text(activity, R.id.tv_warning));
        click(activity, R.id.btn_active_email);
        // Email activation counts as done once a toast naming the address appears.
        waitFor(() -> toast() != null && toast().contains(email));
        click(activity, R.id.btn_active_phone);
        // Answers the phone confirmation screen with RESULT_OK and a successful Account Kit result
        // for the same number; the phone button must then hide and the number turn green.
        answer(activity, Activity.RESULT_OK, new Intent().putExtra(AccountKitActivity.EXTRA_RESULT, AccountKitLoginResult.success("sms2", phone)));
        waitFor(() -> view(activity, R.id.btn_active_phone).getVisibility() == View.GONE);
        assertEquals(ContextCompat.getColor(activity, R.color.green1), ((TextView) view(activity, R.id.tv_phone)).getCurrentTextColor());

        // Reloads the account from the server so that a newly opened screen sees both fields
        // activated: the active text and a hidden warning icon.
        YKit.get().getSession().setAccountDto(YKit.get().getApiService().getUserInfo(account.getAccessToken()).execute().body());
        AccountActivity_ again = open("ACTION_OPEN_ACCOUNT", AccountInfoFragment.class);
        assertEquals(again.getString(R.string.account_info_notify_update_profile_active), text(again, R.id.tv_warning));
        assertEquals(View.GONE, view(again, R.id.iv_warning).getVisibility());
        click(again, R.id.btn_update);
        assertTrue(shown(again) instanceof AccountUpdateFragment);

        // Logout runs on the first activity, which is still open; it must finish that activity and
        // clear the session's account.
        click(activity, R.id.btn_logout);
        waitFor(activity::isFinishing);
        assertNull(YKit.get().getSession().getAccountDto());
    }

    @Test
    public void updateAsksForTheOldPasswordOnlyWhenTheAccountHasOne() throws Exception {
        login(newName(), "secret1", "", "");
        AccountActivity_ activity = open("ACTION_OPEN_ACCOUNT", AccountInfoFragment.class);
        click(activity, R.id.btn_update);
        // This account has a username, so the update form hides the username field.
        assertEquals(View.GONE, view(activity, R.id.edt_username).getVisibility());
        // A three-character password is rejected with a toast. It is cleared again so that the
        // next update changes only the full name.
        type(activity, R.id.edt_password, "123");
        click(activity, R.id.btn_update);
        assertEquals(activity.getString(R.string.general_notify_password_invalid), toast());
        type(activity, R.id.edt_password, "");
        type(activity, R.id.edt_full_name, "Tran An");
        // Each pass confirms the old-password dialog, the wrong password first and the right one
        // second. The wait ends when a newer dialog than the confirmed one is the latest, so a
        // dialog that never gets replaced would hang here.
        for (String oldPassword : new String[] {"wrong1", "secret1"}) {
            click(activity, R.id.btn_update);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.edt_old_password)).setText(oldPassword);
            click(dialog.findViewById(R.id.btn_confirm));
            waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        }
        assertTrue(shown(activity) instanceof AccountInfoFragment);
        // After the right old password the screen is back on account info and the session holds
        // the new full name.
        assertEquals("Tran An", YKit.get().getSession().getAccountDto().getFullName());

        // A quick-login guest, made into a session by the auto-login call, stands for an account
        // without a password; its form takes a username, a password and a confirmation.
        String guest = YKit.get().getApiService().loginQuick(newName()).execute().body().getAccessToken();
        YKit.get().getSession().setAccountDto(YKit.get().getApiService().loginAuto(guest).execute().body());
        AccountActivity_ guestActivity = open("ACTION_OPEN_ACCOUNT", AccountInfoFragment.class);
        click(guestActivity, R.id.btn_update);
        String name = newName();
        type(guestActivity, R.id.edt_username, name);
        type(guestActivity, R.id.edt_password, "secret2");
        type(guestActivity, R.id.edt_password_confirmation, "secret2");
        click(guestActivity, R.id.tv_birthday);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the picker unchanged gives 01/01/1990, so the picker opens on that date and
        // the field shows day/month/year.
        assertEquals("01/01/1990", text(guestActivity, R.id.edt_birthday));
        click(guestActivity, R.id.btn_update);
        waitFor(() -> shown(guestActivity) instanceof AccountInfoFragment);
        // Success shows a dialog whose message includes the new username, and the header id
        // switches to that name.
        assertEquals(guestActivity.getString(R.string.account_update_notify_register, name),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        assertEquals(name, header(guestActivity, R.id.tv_id));
    }

    @Test
    public void inAppFillsThePaymentUrlOrBuysThroughPlayBilling() throws Exception {
        AccountDto account = login(newName(), "secret1", "", "");
        AccountActivity_ activity = open("ACTION_OPEN_IN_APP", InAppFragment.class);
        RecyclerView grid = (RecyclerView) view(activity, R.id.recycler_view);
        // The grid is ready once three packages are bound.
        waitFor(() -> grid.getChildCount() == 3);
        // Installs a package with the Play services name in the shadow package manager, so a check
        // for it on this device finds it.
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        shadowOf(activity.getPackageManager()).installPackage(services);

        ((InAppFragment) shown(activity)).billingManager.destroy();
        // Expected payment URL: the configured template with the access token filled in; the
        // server and character ids are added per case.
        String pmUrl = YKit.get().getSession().getConfigDto().getPmUrl().replace("{accessToken}", account.getAccessToken());
        // With no payment info, both {server_id} and {char_id} are replaced by empty text; with s1
        // and c9 they are filled in.
        String[][] cases = {{"", ""}, {"s1", "c9"}};
        for (String[] c : cases) {
            // The empty case sets nothing, so it relies on no payment info having been set earlier
            // in this run.
            if (!c[0].isEmpty()) {
                YKit.get().setPaymentInfo(new PaymentInfo(c[0], c[1]));
            }
            // Tapping the first package and confirming its dialog must start an activity whose
            // data is the filled URL.
            click(grid.getChildAt(0));
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
            assertEquals(pmUrl.replace("{server_id}", c[0]).replace("{char_id}", c[1]), shadowOf(activity).getNextStartedActivity().getDataString());
        }

        // Hands a gold1 purchase with a unique token to the listener of the last built billing
        // client; the screen must then finish, and the last event must bill 0.99.
        BillingClient.deliverTestPurchase(new Purchase("{\"productId\":\"com.talvanix.phitien.gold1\",\"purchaseToken\":\"p" + newName() + "\"}", "sig"));
        waitFor(activity::isFinishing);
        // A delta of 0 requires the amount to be exactly 0.99.
        assertEquals(0.99, ((InAppPurchaseEvent) events.get(events.size() - 1)).getBill().getAmount(), 0);
    }
}
