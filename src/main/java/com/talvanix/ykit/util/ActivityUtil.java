/*
 * Static helpers that start Account Kit's phone confirmation screen from a fragment and check
 * whether Google Play services can be used on this device.
 */
package com.talvanix.ykit.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.accountkit.ui.AccountKitActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class ActivityUtil {
    /** Account Kit's SMS confirmation; its result comes back with request code 222. */
    public static void openConfirmFacebookSmsActivity(Fragment fragment, String phone) {
        // The fragment must be attached, because its activity is used to build the intent.
        // Starting through the fragment sends the result to the fragment's onActivityResult.
        Intent intent = new Intent(fragment.getActivity(), AccountKitActivity.class);
        intent.putExtra(AccountKitActivity.EXTRA_PHONE, phone);
        fragment.startActivityForResult(intent, 222);
    }

    public static boolean checkGoogleServicesAvailable(Activity activity) {
        // Any status other than SUCCESS, such as services missing or needing an update, answers
        // false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
    }
}
