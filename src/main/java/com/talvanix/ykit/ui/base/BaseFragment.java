/*
 * Base fragment that binds @BindView fields once its view exists. It stays registered on the
 * shared NYBus only while started, and it supplies a new Dagger component on request.
 */
package com.talvanix.ykit.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

import com.mindorks.nybus.NYBus;
import com.talvanix.ykit.di.DaggerFragmentComponent;
import com.talvanix.ykit.di.FragmentComponent;

public abstract class BaseFragment extends Fragment {
    protected final NYBus nyBus = NYBus.get();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is the first point where the view exists. Subclasses that override it must call
        // super before touching bound fields.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers in onStart and unregisters in onStop, so registrations stay paired across
        // repeated start and stop cycles.
        nyBus.register(this);
    }

    @Override
    public void onStop() {
        nyBus.unregister(this);
        super.onStop();
    }

    public FragmentComponent getFragmentComponent() {
        return DaggerFragmentComponent.create();
    }
}
