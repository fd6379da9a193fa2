/*
 * Names Account's lastLoginTime column for typed DBFlow queries, such as ordering.
 */
package com.talvanix.ykit.data.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Account_Table {
    public static final Property<Long> lastLoginTime = new Property<>(Account.class, "lastLoginTime");
}
