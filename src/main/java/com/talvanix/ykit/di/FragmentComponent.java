/*
 * Dagger component with no modules; each inject method fills one fragment's @Inject fields.
 * BaseFragment.getFragmentComponent builds a new component on every call, and with no scope every
 * injection creates new objects. A fragment that needs injection must have its own inject method
 * here, because Dagger matches the exact type.
 */
package com.talvanix.ykit.di;

import com.talvanix.ykit.ui.fragment.inapp.InAppFragment;
import com.talvanix.ykit.ui.fragment.info.AccountInfoFragment;
import com.talvanix.ykit.ui.fragment.login.LoginFragment;
import com.talvanix.ykit.ui.fragment.password.forgot.ForgotPasswordFragment;
import com.talvanix.ykit.ui.fragment.password.reset.ResetPasswordFragment;
import com.talvanix.ykit.ui.fragment.register.RegisterFragment;
import com.talvanix.ykit.ui.fragment.update.AccountUpdateFragment;

import dagger.Component;

@Component
public interface FragmentComponent {
    void inject(LoginFragment fragment);

    void inject(RegisterFragment fragment);

    void inject(ForgotPasswordFragment fragment);

    void inject(ResetPasswordFragment fragment);

    void inject(AccountInfoFragment fragment);

    void inject(AccountUpdateFragment fragment);

    void inject(InAppFragment fragment);
}
