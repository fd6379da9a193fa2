/*
 * Reads the provider name from the ykit_provider string resource through the kit's context.
 */
package com.talvanix.ykit.util;

import com.talvanix.ykit.R;
import com.talvanix.ykit.YKit;

public class AppUtil {
    public static String getProvider() {
        return YKit.get().getContext().getString(R.string.ykit_provider);
    }
}
