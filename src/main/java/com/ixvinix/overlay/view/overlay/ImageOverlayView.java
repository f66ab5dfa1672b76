/*
 * Switches between an image and a text label and decorates the box from OverlaySettings.
 * Constructors that call initViews bind the two child views and run updateContent, which does
 * nothing until applyOverlay has stored the settings. applyOverlay stores the settings, sets the
 * label text and reruns updateContent, which chooses text or image mode from imagePath and
 * rebuilds the background. onSizeChanged insets the image by the stroke width on each side.
 */
package com.ixvinix.overlay.view.overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.s_2;

import com.ixvinix.overlay.R;
import com.google.android.gms.internal.measurement.h4_2;

import app.overlay.tasks.OverlayUtils;

import kotlin.jvm.internal.Intrinsics;

import app.overlay.callbacks.OverlaySettingsConsumer;

import app.model.OverlaySettings;

import app.overlay.binding.ImageOverlayViewBinding;

/**
 * Overlay that shows Images or custom text
 */
public final class ImageOverlayView extends BaseMenuView implements
        OverlaySettingsConsumer {

    public static final int DEFAULT_INDEX = 0;

    public ImageOverlayViewBinding binding;
    public OverlaySettings overlay;

    public ImageOverlayView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        initViews();
    }

    public ImageOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        initViews();
    }

    public ImageOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        initViews();
    }

    /**
     * This constructor skips both the gravity and initViews, so binding stays unset and getBinding
     * throws until setBinding$Overlays_release is called.
     */
    public ImageOverlayView(Context context, int i) {
        super(context);
    }

    @Override
    public final void applyOverlay(OverlaySettings overlay) {
        setOverlay$Overlays_release(overlay);
        // Shown in place of the image while none is set.
        getBinding().textView.setText(overlay.textValue);
        updateContent();
    }

    /**
     * Throws the uninitialized-property exception until initViews or setBinding$Overlays_release
     * has set binding.
     */
    public final ImageOverlayViewBinding getBinding() {
        ImageOverlayViewBinding imageOverlayViewBinding = this.binding;
        if (imageOverlayViewBinding != null) {
            return imageOverlayViewBinding;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    // ViewGroup.getOverlay() returns the view overlay, so the settings getter has its own name.
    public final OverlaySettings getOverlaySettings() {
        OverlaySettings overlaySettings = this.overlay;
        if (overlaySettings != null) {
            return overlaySettings;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("overlay");
            throw null;
        }
    }

    public final void updateContent() {
        // Before applyOverlay, for example when called from initViews, overlay is null and nothing
        // changes.
        if (overlay != null) {
            String imagePath = getOverlaySettings().imagePath;
            // A null or empty imagePath selects text mode.
            if (imagePath == null || imagePath.length() == 0) {
                setTextMode(true);
            } else {
                // The image is set up again only if no drawable is loaded yet, the image is
                // hidden, or the context is an Activity; otherwise the current image is kept.
                if (getBinding().imageView.getDrawable() == null || getBinding().imageView.getVisibility() != View.VISIBLE || (getContext() instanceof Activity)) {
                    setTextMode(false);
                    // Both specs are UNSPECIFIED, so the image reports its natural size.
                    getBinding().imageView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    getBinding().imageView.getViewTreeObserver().addOnGlobalLayoutListener(new s_2(this, 4));
                }
            }
            // The background is cleared first, so the box has none when reportProUsage is false or
            // when both radius and stroke are zero.
            setBackground(null);
            if (OverlayUtils.reportProUsage(getContext()) && (getOverlaySettings().cornerRadius > 0 || getOverlaySettings().strokeWidth > 0)) {
                GradientDrawable gradientDrawable;
                gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setColor(getOverlaySettings().backgroundColor);
                gradientDrawable.setStroke(getOverlaySettings().strokeWidth, getOverlaySettings().strokeColor);
                gradientDrawable.setCornerRadius(getOverlaySettings().cornerRadius);
                setBackground(gradientDrawable);
            }
        }
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.image_overlay_view, this);
        // missingId follows the lookup in progress, so the exception names the first absent child.
        int missingId = R.id.image_view;
        AppCompatImageView appCompatImageView = (AppCompatImageView) h4_2.f(R.id.image_view, this);
        if (appCompatImageView != null) {
            missingId = R.id.text_view;
            AppCompatTextView appCompatTextView = (AppCompatTextView) h4_2.f(R.id.text_view, this);
            if (appCompatTextView != null) {
                setBinding$Overlays_release(new ImageOverlayViewBinding(this, appCompatImageView, appCompatTextView));
                // Returns early in practice, because overlay is still null during construction.
                updateContent();
                return;
            }
        }
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Needs reportProUsage to be true, stored settings and a positive stroke; a 200x100 view
        // with stroke 4 sizes the image to 192x92, one stroke width off each side.
        if (OverlayUtils.reportProUsage(getContext()) && overlay != null && getOverlaySettings().strokeWidth > 0) {
            ViewGroup.LayoutParams layoutParams = getBinding().imageView.getLayoutParams();
            layoutParams.height = height - getOverlaySettings().strokeWidth * 2;
            layoutParams.width = width - getOverlaySettings().strokeWidth * 2;
            getBinding().imageView.setLayoutParams(layoutParams);
        }
    }

    public final void setBinding$Overlays_release(ImageOverlayViewBinding imageOverlayViewBinding) {
        this.binding = imageOverlayViewBinding;
    }

    public final void setOverlay$Overlays_release(OverlaySettings overlaySettings) {
        this.overlay = overlaySettings;
    }

    /**
     * true shows only the text, and false shows only the image.
     */
    public final void setTextMode(boolean textMode) {
        getBinding().imageView.setVisibility(textMode ? View.GONE : View.VISIBLE);
        getBinding().textView.setVisibility(textMode ? View.VISIBLE : View.GONE);
    }
}
