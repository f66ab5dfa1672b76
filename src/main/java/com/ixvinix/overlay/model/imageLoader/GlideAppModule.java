package com.ixvinix.overlay.model.imageLoader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import com.ixvinix.overlay.model.imageLoader.OverlayUtils;

import checks.Checks;

import java.io.ByteArrayInputStream;

import icons.IconLoader;

import loading.LoaderFactoryEntry;
import loading.LoaderFactoryList;
import loading.LoaderRegistry;

public final class GlideAppModule extends OverlayUtils {

    @Override
    public final void initializeGlide(final Context context, final Glide glide, final Registry registry) {
        Checks.checkParameterNotNull("glide", glide);
        IconLoader iconLoader = new IconLoader();
        LoaderRegistry loaderRegistry = registry.a;
        // Put the String loader in front of the others and drop the cached loaders.
        synchronized (loaderRegistry) {
            LoaderFactoryList factories = loaderRegistry.factories;
            synchronized (factories) {
                LoaderFactoryEntry factory = new LoaderFactoryEntry(String.class, ByteArrayInputStream.class, iconLoader);
                factories.entries.add(0, factory);
            }
            loaderRegistry.cache.loaders.clear();
        }
    }
}
