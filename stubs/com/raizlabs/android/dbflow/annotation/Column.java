// Working replacement for DBFlow @Column (not served).
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface Column {}
