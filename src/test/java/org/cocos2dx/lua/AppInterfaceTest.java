/*
 * Calls AppInterface's string dispatcher with sendUserInfo JSON and checks the payment info stored
 * on YKit. The main looper is idled after each call so that any work the call posts has run before
 * the checks.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.talvanix.ykit.YKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppInterfaceTest {
    @Test
    public void sendUserInfoSetsPaymentInfoAndOnlyPrintsAMissingKey() throws Exception {
        // Cleared first so that a value left over from another test cannot satisfy the checks.
        YKit.get().setPaymentInfo(null);
        AppInterface app = new AppInterface(Robolectric.setupActivity(Activity.class));

        // Without role_id the call returns an empty string and no payment info is set.
        assertEquals("", app.call("sendUserInfo", "{\"server_id\":\"s2\"}", "k"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(YKit.get().isSetPaymentInfo());

        // role_id becomes the character id and server_id the server id.
        app.call("sendUserInfo", "{\"server_id\":\"s1\",\"role_id\":\"r9\",\"sub_type\":\"1\"}", "k");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("s1", YKit.get().getPaymentInfo().getServerId());
        assertEquals("r9", YKit.get().getPaymentInfo().getCharId());
    }
}
