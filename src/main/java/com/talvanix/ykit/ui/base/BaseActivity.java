/*
 * Base activity that rebinds @BindView fields after every setContentView. It stays registered on
 * the shared NYBus only between onStart and onStop, so it gets bus events only while started.
 */
package com.talvanix.ykit.ui.base;

import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.mindorks.nybus.NYBus;
import com.talvanix.ykit.di.ActivityComponent;
import com.talvanix.ykit.di.DaggerActivityComponent;

public class BaseActivity extends AppCompatActivity {
    protected final NYBus nyBus = NYBus.get();

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binding has to come after inflation, because the views are looked up in the new layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        nyBus.register(this);
    }

    @Override
    protected void onStop() {
        nyBus.unregister(this);
        super.onStop();
    }

    public ActivityComponent getActivityComponent() {
        // Builds a new component on each call, so nothing is shared between injections.
        return DaggerActivityComponent.create();
    }
}
