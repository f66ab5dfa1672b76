package com.ixvinix.overlay.model.imageLoader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide's app module, the base GlideAppModule names OverlayUtils (a second use of the name
 * app.overlay.tasks.OverlayUtils has). Glide's registerComponents runs initializeGlide.
 */
public abstract class OverlayUtils extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        initializeGlide(context, glide, registry);
    }

    public abstract void initializeGlide(Context context, Glide glide, Registry registry);
}
