/*
 * Inflates a prompt layout, checks that its three required children exist, passes an intent to
 * e_2.w and makes the get-started child a click target for a ClickDispatcher. onMenuButtonClick
 * opens a popup menu anchored on the menu anchor view, with clicks handled by
 * PermissionMenuListener. Overlay settings have no effect on this view.
 */
package com.ixvinix.overlay.view.overlay;

import app.click.ClickDispatcher;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixvinix.overlay.R;
import com.bumptech.glide.e_2;
import com.google.android.gms.internal.measurement.h4_2;

import app.overlay.callbacks.OverlaySettingsConsumer;
import app.overlay.callbacks.PermissionMenuListener;

import app.model.OverlaySettings;

/**
 * Permission prompt overlay; announces to the onboarding screen that it is shown.
 */
public final class PermissionCheckView extends BaseMenuView implements OverlaySettingsConsumer {
    public static final int DEFAULT_INDEX = 0;
    // The marker PermissionMenuListener reads (the shrinker's class-init trace).
    public static final int INIT_MARKER = 0;

    public PermissionCheckView(Context context) {
        this(context, null);
    }

    public PermissionCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.permission_overlay_view, this, false);
        addView(inflate);
        // i follows the lookup in progress, so the exception names the first missing child; the
        // anchor and the title are only checked, not kept.
        int i = R.id.get_started;
        View findChildView = (AppCompatTextView) h4_2.f(R.id.get_started, inflate);
        if (findChildView != null) {
            i = R.id.menu_anchor;
            if (h4_2.f(R.id.menu_anchor, inflate) != null) {
                i = R.id.title;
                if ((AppCompatTextView) h4_2.f(R.id.title, inflate) != null) {
                    LinearLayout linearLayout = (LinearLayout) inflate;
                    // Runs once per construction, and only after all three children are found, so
                    // a broken layout throws before the intent is passed on.
                    e_2.w(context,
                            new Intent("com.ixvinix.overlay.activity.OnboardingActivity.INTENT_PERMISSION_OVERLAY_SHOWN"));
                    findChildView.setOnClickListener(new ClickDispatcher(context, 17));
                    return;
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void applyOverlay(OverlaySettings overlay) {
    }

    @Override
    public final void onMenuButtonClick() {
        // Each tap builds a new popup anchored on menu_anchor, whose presence the constructor
        // already checked.
        PopupMenu popupMenu = new PopupMenu(getContext(), findViewById(R.id.menu_anchor));
        popupMenu.getMenuInflater().inflate(R.menu.overlay_permission, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PermissionMenuListener(this));
        popupMenu.show();
    }
}
