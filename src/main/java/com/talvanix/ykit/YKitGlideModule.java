package com.talvanix.ykit;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/** Makes Glide's compiler generate GlideApp. */
@GlideModule
public final class YKitGlideModule extends AppGlideModule {
}
