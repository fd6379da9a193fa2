/*
 * Shared setup and helpers for screen tests. The local server starts once per test class on port
 * 18265. Before each test, the session account, the payment info and all stored preferences are
 * cleared, and the test registers on NYBus; events are collected in events until the test
 * unregisters after it finishes. The static helpers run the main looper around their steps, so
 * fragment transactions and posted work settle before the next read.
 */
package com.talvanix.ykit;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.mindorks.nybus.NYBus;
import com.mindorks.nybus.annotation.Subscribe;
import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kitserver.KitServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Runs screens against the kit's server replacement on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    @BeforeClass
    public static void startServer() {
        KitServer.start(18265);
    }

    /**
     * JUnit makes a new instance for each test, so events.get(0) is the first event received since
     * this test's setup.
     */
    public final List<Object> events = new ArrayList<>();

    @Before
    public void resetKit() {
        YKit.get().getSession().setAccountDto(null);
        YKit.get().setPaymentInfo(null);
        // Clearing all preferences removes any access token or login type stored by an earlier
        // test.
        SPUtils.getInstance().clear();
        NYBus.get().register(this);
    }

    @After
    public void stopListening() {
        // Without this, an old test instance would go on collecting events from later tests.
        NYBus.get().unregister(this);
    }

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    public static void waitFor(BooleanSupplier condition) {
        // Ten-second deadline. Each round runs the main looper's queued work, then sleeps 5 ms so
        // work on other threads, such as network replies, can finish.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static String newName() {
        // Uses the last nine digits of nanoTime: 123456789012345 gives "user789012345", which fits
        // the 6-to-24-character username rule.
        return "user" + System.nanoTime() % 1000000000L;
    }

    public static AccountDto login(String username, String password, String email, String phone) throws Exception {
        // Registers straight through the API on this thread, encoding the password the same way
        // the app does, then puts the account in the session. The body is null if the server
        // answers with an error status.
        AccountDto account = YKit.get().getApiService().register(username, CommonUtil.encodeString(password), email, phone,
                "", "", "", "", "", "").execute().body();
        YKit.get().getSession().setAccountDto(account);
        return account;
    }

    public static Fragment shown(FragmentActivity activity) {
        // Running the looper first commits pending fragment transactions, so the container holds
        // the current fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public static View view(FragmentActivity activity, int id) {
        // Looks only inside the shown fragment's view, so ids that belong only to the activity or
        // to other fragments are not found.
        return shown(activity).getView().findViewById(id);
    }

    public static String text(FragmentActivity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    public static void type(FragmentActivity activity, int id, String text) {
        ((EditText) view(activity, id)).setText(text);
    }

    public static void click(FragmentActivity activity, int id) {
        click(view(activity, id));
    }

    /** Clicks are taken one frame apart, as a person makes them. */
    public static void click(View view) {
        view.performClick();
        // Running the looper right after the click lets the screen react before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void answer(FragmentActivity activity, int resultCode, Intent data) {
        // Takes the next activity started for result (removing it from the queue) and delivers the
        // given result code and data for it.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
