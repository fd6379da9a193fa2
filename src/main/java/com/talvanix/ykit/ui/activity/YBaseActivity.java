/*
 * Keeps a back stack of fragments next to the fragment manager and shows the top of the stack in
 * the fragment_container view. pushFragment either adds to the stack or resets it to one entry.
 * onBackPressed pops with popFragment while more than one entry remains, and popFragment shows the
 * new top with a replace transaction. The stack is created in setContentView, so that call must
 * come before any push, pop or back press.
 */
package com.talvanix.ykit.ui.activity;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.crashlytics.android.Crashlytics;
import com.franmontiel.localechanger.LocaleChanger;
import com.franmontiel.localechanger.utils.ActivityRecreationHelper;
import com.talvanix.phitien.R;
import com.talvanix.ykit.ui.base.BaseActivity;

import java.util.Stack;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class YBaseActivity extends BaseActivity {
    Stack<Fragment> stackFragment;
    @Nullable
    @BindView(R.id.fragment_container) View fragmentContainer;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Each call starts a new empty stack and drops any fragments tracked for an earlier
        // layout.
        stackFragment = new Stack<>();
        Log.d("atao", "setContentView Activity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityRecreationHelper.onResume(this);
    }

    @Override
    protected void onDestroy() {
        ActivityRecreationHelper.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With one fragment left, back leaves the activity instead of emptying the container.
        if (stackFragment.size() > 1) {
            popFragment();
        } else {
            super.onBackPressed();
        }
    }

    @Override protected void attachBaseContext(Context newBase) {
        // The locale configuration is applied to the raw context first, and the Calligraphy
        // wrapper goes around the result.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(
                LocaleChanger.configureBaseContext(newBase)));
    }

    /**
     * Needs at least two entries. After the pop, elementAt(size - 1) reads the new top; on a
     * one-entry stack it would ask for index -1. The animations slide the opposite way to a push.
     */
    public void popFragment(boolean enableAnimation) {
        stackFragment.pop();
        Fragment fragment = stackFragment.elementAt(stackFragment.size() - 1);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (enableAnimation) {
            fragmentTransaction.setCustomAnimations(com.talvanix.ykit.R.anim.slide_in_left, com.talvanix.ykit.R.anim.slide_out_right);
        }
        fragmentTransaction.replace(com.talvanix.ykit.R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }

    public void popFragment() {
        popFragment(true);
    }

    public void pushFragment(Fragment fragment, boolean enableAnimation, boolean isAdd) {
        try {
            // With isAdd false the stack is cleared, so the new fragment is its only entry and
            // back then leaves the activity.
            if (!isAdd) {
                stackFragment.clear();
            }
            stackFragment.push(fragment);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (enableAnimation) {
                fragmentTransaction.setCustomAnimations(com.talvanix.ykit.R.anim.slide_in_right, com.talvanix.ykit.R.anim.slide_out_left);
            }
            fragmentTransaction.replace(com.talvanix.ykit.R.id.fragment_container, fragment);
            fragmentTransaction.commit();
        } catch (IllegalStateException ex) {
            Crashlytics.logException(ex);
        }
    }
}
