// Working replacement for NYBus event bus (not served).
package com.mindorks.nybus;

import android.os.*;
import com.mindorks.nybus.annotation.Subscribe;
import com.mindorks.nybus.thread.NYThread;
import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NYBus {
    private static final NYBus INSTANCE = new NYBus();
    private final CopyOnWriteArrayList<Object> targets = new CopyOnWriteArrayList<>();

    public static NYBus get() { return INSTANCE; }
    public void register(Object target) { targets.addIfAbsent(target); }
    public void unregister(Object target) { targets.remove(target); }

    public void post(Object event) {
        Looper main = Looper.getMainLooper();
        for (Object target : targets) for (Method m : target.getClass().getMethods()) {
            Subscribe s = m.getAnnotation(Subscribe.class);
            Class<?>[] p = m.getParameterTypes();
            if (s == null || p.length != 1 || !p[0].isInstance(event)) continue;
            Runnable call = () -> {
                try {
                    if (targets.contains(target)) m.invoke(target, event);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            };
            if (s.threadType() == NYThread.POSTING || Looper.myLooper() == main) call.run();
            else new Handler(main).post(call);
        }
    }
}
