/*
 * Registers IconLoader with Glide so String models can be turned into a ByteArrayInputStream,
 * tried ahead of any String loaders already in the registry.
 */
package com.ixvinix.overlay.model.imageLoader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import com.ixvinix.overlay.model.imageLoader.OverlayUtils;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayInputStream;

import icons.IconLoader;

public final class GlideAppModule extends OverlayUtils {

    @Override
    public final void initializeGlide(final Context context, final Glide glide, final Registry registry) {
        // A null glide throws a NullPointerException here, before the registry is touched.
        Intrinsics.checkNotNullParameter(glide, "glide");
        IconLoader iconLoader = new IconLoader();
        // Put the String loader in front of the others.
        registry.prepend(String.class, ByteArrayInputStream.class, iconLoader);
    }
}
