/*
 * Notification screen fragment whose layout comes from the fragment_notification resource; it
 * answers false so the version display is turned off.
 */
package com.talvanix.ykit.ui.fragment.notification;

import com.talvanix.ykit.ui.fragment.YBaseFragment;

import org.androidannotations.annotations.EFragment;

@EFragment(resName = "fragment_notification")
public class NotificationFragment extends YBaseFragment {
    @Override
    public boolean isShowVersion() {
        return false;
    }
}
