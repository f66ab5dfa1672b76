/*
 * Hosts an app widget inside an overlay view. setWidgetHostView adds the given AppWidgetHostView
 * as a full-size child with no padding. applyOverlay builds a rectangle background from the
 * overlay's color, stroke and corner radius when OverlayUtils.reportProUsage returns true and a
 * radius or stroke is set; otherwise it posts a different task. Both branches post their work to
 * this view's queue.
 */
package com.ixvinix.overlay.view.overlay;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvinix.overlay.R;

import app.overlay.tasks.OverlayUtils;

import app.overlay.callbacks.OverlaySettingsConsumer;
import app.overlay.callbacks.OverlayRunnable;

import app.model.OverlaySettings;

import app.click.OverlayTaskRunnable;

public final class WidgetView extends BaseMenuView implements OverlaySettingsConsumer {
    /**
     * Assigned only through setWidgetHostView.
     */
    public AppWidgetHostView widgetHostView;

    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    public WidgetView(Context context) {
        this(context, null);
    }

    public WidgetView(Context context, AttributeSet set) {
        super(context, set);
        // Inflates dummy_view into this view; setWidgetHostView adds the widget's host view later.
        View.inflate(context, R.layout.dummy_view, this);
    }

    @Override
    public final void applyOverlay(OverlaySettings overlay) {
        // Both conditions must hold: if reportProUsage returns false, or radius and stroke are
        // both 0, the else branch runs. Example: radius 0 with stroke 2 still builds a drawable
        // with a 2-pixel border and square corners.
        if (OverlayUtils.reportProUsage(getContext()) &&
                (overlay.cornerRadius > 0 || overlay.strokeWidth > 0)) {
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.RECTANGLE);
            background.setColor(overlay.backgroundColor);
            background.setStroke(overlay.strokeWidth, overlay.strokeColor);
            background.setCornerRadius(overlay.cornerRadius);

            // The drawable is passed to the task with code 25 rather than set here; posting runs
            // that task after the current message.
            post(new OverlayTaskRunnable(25, this, background));
        } else {
            post(new OverlayRunnable(this, 5));
        }
    }

    @Override
    public final void onMenuButtonClick() {
    }

    public final void setWidgetHostView(AppWidgetHostView widgetHostView) {
        this.widgetHostView = widgetHostView;
        // -1 is MATCH_PARENT for both width and height, so the widget fills this view; the
        // argument must be non-null or setLayoutParams throws.
        this.widgetHostView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        AppWidgetHostView appWidgetHostView2 = this.widgetHostView;
        if (appWidgetHostView2 != null) {
            appWidgetHostView2.setPadding(0, 0, 0, 0);
        }
        // Each call adds the host view as another child; this method does not remove a host view
        // set earlier.
        addView(this.widgetHostView);
    }

}
