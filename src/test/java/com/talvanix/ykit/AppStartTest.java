/*
 * Runs one launch under Robolectric and prints each screen's visible text to standard output.
 * Along the way it asserts what should appear: the config's hotline and support email and version
 * 1.0 on the login screen, then, after a quick login, the game name, the username and a zero coin
 * balance on the account info screen.
 */
package com.talvanix.ykit;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvanix.ykit.data.remote.dto.ConfigDto;
import com.talvanix.ykit.ui.activity.account.AccountActivity_;
import com.talvanix.ykit.ui.activity.login.LoginActivity;
import com.talvanix.ykit.ui.fragment.info.AccountInfoFragment;
import com.talvanix.ykit.ui.fragment.login.LoginFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The README's start: the launcher, a quick login, then the account centre as the game opens it; prints each screen. */
public class AppStartTest extends ScreenTestBase {
    static void print(View view) {
        // isShown also requires every ancestor to be visible, so text inside hidden containers is
        // skipped; buttons are printed too, because they are TextViews.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // The loop condition also serves as the ViewGroup check, so leaf views end the recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void start() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> shown(login) instanceof LoginFragment);
        print(login.getWindow().getDecorView());
        ConfigDto config = YKit.get().getSession().getConfigDto();
        assertEquals(config.getHotline(), text(login, R.id.tv_hotline));
        assertEquals(config.getEmailSupport(), text(login, R.id.tv_email_support));
        assertEquals("1.0", text(login, R.id.tv_version));
        // The window is fully opaque here, unlike the stored-token case in LoginFlowTest, where
        // the alpha stays 0.
        assertEquals(1f, login.getWindow().getDecorView().getAlpha(), 0f);
        click(login, R.id.btn_login_quick);
        waitFor(login::isFinishing);
        // Prints the text of the latest toast, or null if none was shown.
        System.out.println(toast());

        AccountActivity_ account = Robolectric.buildActivity(AccountActivity_.class,
                AccountActivity_.intent(login).actionExtra("ACTION_OPEN_ACCOUNT").get()).setup().get();
        waitFor(() -> shown(account) instanceof AccountInfoFragment);
        print(account.getWindow().getDecorView());
        assertEquals(login.getString(R.string.app_name), ((TextView) account.findViewById(R.id.tv_game_name)).getText().toString());
        assertEquals(YKit.get().getSession().getAccountDto().getUsername(), ((TextView) account.findViewById(R.id.tv_id)).getText().toString());
        // The expected coin text is the account_info_coin format filled with 0L.
        assertEquals(login.getString(R.string.account_info_coin, 0L), ((TextView) account.findViewById(R.id.tv_coin)).getText().toString());
    }
}
