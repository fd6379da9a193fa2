package org.cocos2dx.lua;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** The game's bridge into the app: the game calls a function by name with an argument and a key. */
public class AppInterface {
    private static final Map<String, IHandler> HANDLERS = new HashMap<>();

    static {
        HANDLERS.put("sendUserInfo", new SendUserInfo());
    }

    final Activity _activity;

    public AppInterface(Activity activity) {
        _activity = activity;
    }

    public String call(String fun, String arg, String key) throws Exception {
        IHandler handler = HANDLERS.get(fun);
        return handler == null ? "" : handler.handle(this, fun, arg, key);
    }
}
