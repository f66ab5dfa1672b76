/*
 * Inflates a layout holding two image buttons and checks that both exist. It wraps them, together
 * with the layout root, in a PopupMenu2 binding that getCloseButton and getMinimizeButton read
 * back. Overlay settings have no effect on this view.
 */
package com.ixvinix.overlay.view.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;

import com.ixvinix.overlay.R;
import com.google.android.gms.internal.measurement.h4_2;

import kotlin.jvm.internal.Intrinsics;

import app.overlay.callbacks.OverlaySettingsConsumer;

import app.model.OverlaySettings;

import layouts.PopupMenu2;

/**
 * Shows the close and minimize buttons of a running profile.
 */
public final class CloseProfileOverlay extends FrameLayout implements OverlaySettingsConsumer {
    public final PopupMenu2 binding;

    public CloseProfileOverlay(Context context) {
        this(context, null);
    }

    public CloseProfileOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated without attaching, so the child is added explicitly on the next line.
        View decoratedChild = LayoutInflater.from(getContext())
                .inflate(R.layout.close_profile_view, this, false);
        addView(decoratedChild);

        View view = decoratedChild;
        // i tracks the ID being looked up, so the exception below names the first one that is
        // missing.
        int i = R.id.close_profile_close;
        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) h4_2.f(R.id.close_profile_close, view);
        if (appCompatImageButton != null) {
            i = R.id.close_profile_minimize;
            AppCompatImageButton appCompatImageButton2 = (AppCompatImageButton) h4_2.f(R.id.close_profile_minimize, view);
            if (appCompatImageButton2 != null) {
                binding = new PopupMenu2((FrameLayout) view, appCompatImageButton, appCompatImageButton2,
                        18);
                // Padding is cleared only after both buttons are found, and the return skips the
                // missing-view exception.
                setPadding(0, 0, 0, 0);
                return;
            }
        }
        // Reached only when a lookup returned null; a missing minimize button, for example,
        // reports the resource name of close_profile_minimize.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Throws the uninitialized-property exception if binding is null; otherwise it casts and
     * returns the stored close button.
     */
    public final AppCompatImageButton getCloseButton() {
        PopupMenu2 binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return (AppCompatImageButton) binding.closeButton;
    }

    public final AppCompatImageButton getMinimizeButton() {
        return (AppCompatImageButton) binding.minimizeButton;
    }

    /**
     * Empty, so no overlay setting changes this view.
     */
    @Override
    public final void applyOverlay(OverlaySettings overlay) {
    }
}
