// Working replacement for NYBus @Subscribe (not served).
package com.mindorks.nybus.annotation;

import com.mindorks.nybus.thread.NYThread;
import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface Subscribe {
    NYThread threadType() default NYThread.POSTING;
}
