/*
 * Dagger component with no modules that fills AccountActivity's @Inject fields.
 */
package com.talvanix.ykit.di;

import com.talvanix.ykit.ui.activity.account.AccountActivity;

import dagger.Component;

@Component
public interface ActivityComponent {
    void inject(AccountActivity activity);
}
