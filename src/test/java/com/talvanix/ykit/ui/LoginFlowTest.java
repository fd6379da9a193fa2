package com.talvanix.ykit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvanix.ykit.R;
import com.talvanix.ykit.ScreenTestBase;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.ui.activity.login.LoginActivity;
import com.talvanix.ykit.ui.fragment.login.LoginFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginFlowTest extends ScreenTestBase {
    static LoginActivity launch() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> shown(activity) instanceof LoginFragment);
        return activity;
    }

    @Test
    public void startShowsLoginScreenWithConfigFooter() {
        LoginActivity activity = launch();
        assertEquals(YKit.get().getSession().getConfigDto().getHotline(), text(activity, R.id.tv_hotline));
        assertEquals(YKit.get().getSession().getConfigDto().getEmailSupport(), text(activity, R.id.tv_email_support));
        assertTrue(text(activity, R.id.tv_version).length() > 0);
        assertEquals(1f, activity.getWindow().getDecorView().getAlpha(), 0f);
    }
}
