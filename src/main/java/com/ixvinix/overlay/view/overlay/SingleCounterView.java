/*
 * Shows one counter's value with a menu button, reading the count from the "Tally" table. Every
 * constructor goes through setupView, which binds the count text and menu icon and, for an overlay
 * id other than -1, starts loadCounter. The view is its own LifecycleOwner: observer is moved to
 * STARTED so the table's LiveData delivers, and to DESTROYED on detach. applyOverlay restyles the
 * views and shows counter's count once counter is set.
 */
package com.ixvinix.overlay.view.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.overlay.callbacks.CounterClickListener;
import app.overlay.callbacks.MediaListObserver;
import app.overlay.callbacks.OverlaySettingsConsumer;

import com.ixvinix.overlay.R;
import com.bumptech.glide.e_2;
import com.google.android.gms.internal.measurement.h4_2;

import app.db.entity.CounterEntry;

import app.overlay.db2.DatabaseHolder;

import q3.OverlayDispatcher;

import app.model.OverlaySettings;

import app.db.OverlayQueryTask;

import app.overlay.tasks.OverlayUtils;

public final class SingleCounterView extends BaseMenuView implements OverlaySettingsConsumer, LifecycleOwner {
    public static final int $stable = 0;
    public CounterEntry counter;
    public int countValue;
    public OverlayDispatcher binding;
    /**
     * Backs getLifecycle, so its state decides whether the Tally LiveData delivers to
     * MediaListObserver.
     */
    public LifecycleRegistry observer;
    // Set by OverlayService when it builds the overlay; a tap adds one.
    public int counterStep;
    // Smallest width the holder keeps, and the digits it is sized for (MediaListObserver).
    public int minWidth;
    public int digitCount;
    public int initialState;

    public SingleCounterView(Context context) {
        super(context);
        observer = new LifecycleRegistry(this);
        initialState = 1;
        setupView(-1);
    }

    public SingleCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        observer = new LifecycleRegistry(this);
        initialState = 1;
        setupView(-1);
    }

    public SingleCounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        observer = new LifecycleRegistry(this);
        initialState = 1;
        setupView(-1);
    }

    /**
     * The count text is left as it is until counter is set. Style changes apply in every case.
     */
    @Override
    public final void applyOverlay(OverlaySettings overlay) {
        CounterEntry entry = counter;
        if (entry != null) {
            String count = String.valueOf(entry.count);
            ((TextView) binding.first).setText(count);
        }
        // setTextSize with a float takes scaled pixels; the menu icon is tinted with the text
        // colour so both read the same.
        setBackgroundColor(overlay.backgroundColor);
        float textSize = overlay.textSize;
        ((TextView) binding.first).setTextSize(textSize);
        e_2.tintImageView((AppCompatImageView) binding.second, overlay.textColor);
        ((TextView) binding.first).setTextColor(overlay.textColor);
        OverlayUtils.adjustMenuViewSize(this, overlay);
    }

    /**
     * An overlayId of -1, which the three XML constructors pass, skips the database and shows "0".
     */
    public final void setupView(int overlayId) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setPadding(0, 0, 0, 0);
        setClipToPadding(false);
        observer.setCurrentState(Lifecycle.State.STARTED);
        LayoutInflater.from(getContext()).inflate(R.layout.single_counter_view, this);
        // missingId always holds the id being checked, so the exception names the first view that
        // came back null: count present but menu absent gives tally_single_menu.
        int missingId = R.id.tally_single_count;
        TextView countView = (TextView) h4_2.f(R.id.tally_single_count, this);
        if (countView != null) {
            missingId = R.id.tally_single_menu;
            AppCompatImageView menuView = (AppCompatImageView) h4_2.f(R.id.tally_single_menu, this);
            if (menuView != null) {
                binding = new OverlayDispatcher(this, countView, menuView);
                // Menu icon and count text get CounterClickListener indexes 0 and 1.
                menuView.setOnClickListener(new CounterClickListener(this, 0));
                ((TextView) binding.first).setOnClickListener(new CounterClickListener(this, 1));
                if (overlayId != -1) {
                    loadCounter(overlayId);
                    return;
                }
                ((TextView) binding.first).setText("0");
                return;
            }
        }
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Shows the counter row of this overlay and keeps it current as the "Tally" table changes;
     * MediaListObserver creates the row when there is none.
     */
    public final void loadCounter(int overlayId) {
        // The owner must be at least STARTED, or the LiveData would deliver nothing.
        observer.setCurrentState(Lifecycle.State.STARTED);
        // Room re-runs OverlayQueryTask kind 5 off the main thread whenever the Tally table
        // changes and delivers the result to MediaListObserver, which also holds overlayId.
        DatabaseHolder.database.tallyDao().db.getInvalidationTracker()
                .createLiveData(new String[]{"Tally"}, new OverlayQueryTask(overlayId, 5))
                .observe(this, new MediaListObserver(this, overlayId, 1));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // LiveData drops its observers once the owner is DESTROYED, so the table query stops
        // feeding a detached view.
        observer.setCurrentState(Lifecycle.State.DESTROYED);
    }

    @Override
    public final LifecycleRegistry getLifecycle() {
        return observer;
    }

    public SingleCounterView(Context context, int overlayId) {
        super(context);
        observer = new LifecycleRegistry(this);
        initialState = 1;
        setupView(overlayId);
    }
}
