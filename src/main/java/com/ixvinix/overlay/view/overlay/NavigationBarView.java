/*
 * Builds a bar of three image views, back, home and recents, held in a GroupItemBinding together
 * with the root layout. The constructor inflates the layout, checks that each child exists, and
 * gives each one a NavigationBarClickListener whose second argument is 0, 1 or 2 for back, home
 * and recents. applyOverlay hands its work to an OverlayTaskRunnable posted to the view's queue,
 * and only when at least one of the three navigation flags is set.
 */
package com.ixvinix.overlay.view.overlay;

import app.click.OverlayTaskRunnable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixvinix.overlay.R;
import com.google.android.gms.internal.measurement.h4_2;

import kotlin.jvm.internal.Intrinsics;

import app.overlay.callbacks.OverlaySettingsConsumer;
import app.overlay.callbacks.NavigationBarClickListener;

import app.model.OverlaySettings;

import items.GroupItemBinding;

/**
 * A navigation bar that emulates on-screen navigation
 */
public final class NavigationBarView extends BaseMenuView implements OverlaySettingsConsumer {
    public static final int DEFAULT_INDEX = 0;
    public final GroupItemBinding binding;

    public NavigationBarView(Context context) {
        this(context, null);
    }

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated detached and then added, so the inflated root becomes a child of this view.
        View inflate = LayoutInflater.from(getContext())
                .inflate(R.layout.navigation_bar_view, this, false);
        addView(inflate);

        // i names the lookup in progress, so the exception below reports the first missing ID.
        int i = R.id.navigation_back;
        AppCompatImageView findChildView = (AppCompatImageView) h4_2.f(R.id.navigation_back, inflate);
        if (findChildView != null) {
            i = R.id.navigation_home;
            AppCompatImageView appCompatImageView = (AppCompatImageView) h4_2.f(R.id.navigation_home, inflate);
            if (appCompatImageView != null) {
                i = R.id.navigation_recent;
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) h4_2.f(R.id.navigation_recent, inflate);
                if (appCompatImageView2 != null) {
                    // The root is cast to LinearLayout, so a different root type in the layout
                    // throws ClassCastException.
                    LinearLayout linearLayout = (LinearLayout) inflate;
                    this.binding = new GroupItemBinding(findChildView, appCompatImageView, appCompatImageView2,
                            linearLayout);
                    findChildView.setOnClickListener(new NavigationBarClickListener(this, 0));

                    GroupItemBinding groupItemBinding = this.binding;
                    if (groupItemBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    NavigationBarClickListener homeClickListener =
                            new NavigationBarClickListener(this, 1);
                    ((AppCompatImageView) groupItemBinding.home).setOnClickListener(homeClickListener);

                    GroupItemBinding recentBinding = this.binding;
                    if (recentBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    NavigationBarClickListener recentClickListener =
                            new NavigationBarClickListener(this, 2);
                    ((AppCompatImageView) recentBinding.recent).setOnClickListener(recentClickListener);
                    return;
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void applyOverlay(OverlaySettings overlaySettings) {
        if (overlaySettings.navigationShowBack
                || overlaySettings.navigationShowRing
                || overlaySettings.navigationShowRecents) {
            // post runs the task later on the UI thread rather than during this call; with all
            // three flags false nothing is posted and this call leaves the bar as it is.
            post(new OverlayTaskRunnable(16, this, overlaySettings));
        }
    }

    /**
     * The menu button has no effect on this view.
     */
    @Override
    public final void onMenuButtonClick() {
    }
}
