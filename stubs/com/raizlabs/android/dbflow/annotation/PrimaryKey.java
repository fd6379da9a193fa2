// Working replacement for DBFlow @PrimaryKey (not served).
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface PrimaryKey {}
