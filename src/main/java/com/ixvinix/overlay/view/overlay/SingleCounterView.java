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

/**
 * A counter view that acts as its own LifecycleOwner, so LiveData observers stay bound to its
 * attachment.
 */
public final class SingleCounterView extends BaseMenuView implements OverlaySettingsConsumer, LifecycleOwner {
    public static final int NO_VALUE = 0;
    public CounterEntry tally;
    public int countValue;
    public OverlayDispatcher binding10;
    public LifecycleRegistry lifecycle;
    public int initialState;

    public SingleCounterView(Context context) {
        super(context);
        lifecycle = new LifecycleRegistry(this);
        initialState = 1;
        setupView(-1);
    }

    public SingleCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lifecycle = new LifecycleRegistry(this);
        initialState = 1;
        setupView(-1);
    }

    public SingleCounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lifecycle = new LifecycleRegistry(this);
        initialState = 1;
        setupView(-1);
    }

    /**
     * The count text is left as it is until tally is set. Style changes apply in every case.
     */
    @Override
    public final void applyOverlay(OverlaySettings overlay) {
        CounterEntry entry = tally;
        if (entry != null) {
            String count = String.valueOf(entry.count);
            ((TextView) binding10.second).setText(count);
        }
        setBackgroundColor(overlay.backgroundColor);
        float textSize = overlay.textSize;
        ((TextView) binding10.second).setTextSize(textSize);
        e_2.B((AppCompatImageView) binding10.third, overlay.textColor);
        ((TextView) binding10.second).setTextColor(overlay.textColor);
        OverlayUtils.adjustMenuViewSize(this, overlay);
    }

    /**
     * An overlayId of -1 means no database row: the count shows "0" and nothing is observed.
     */
    public final void setupView(int overlayId) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setPadding(0, 0, 0, 0);
        setClipToPadding(false);
        // The state must be at least STARTED before observe, or the LiveData would deliver
        // nothing.
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
        LayoutInflater.from(getContext()).inflate(R.layout.single_counter_view, this);
        // missingId follows the view being looked up, so the exception names the first one not
        // found.
        int missingId = R.id.tally_single_count;
        TextView countView = (TextView) h4_2.f(R.id.tally_single_count, this);
        if (countView != null) {
            missingId = R.id.tally_single_menu;
            AppCompatImageView menuView = (AppCompatImageView) h4_2.f(R.id.tally_single_menu, this);
            if (menuView != null) {
                binding10 = new OverlayDispatcher(this, countView, menuView);
                menuView.setOnClickListener(new CounterClickListener(this, 0));
                ((TextView) binding10.second).setOnClickListener(new CounterClickListener(this, 1));
                if (overlayId != -1) {
                    // Re-queries whenever the "Tally" table changes. The observer is registered
                    // only here, so a view that is re-attached does not subscribe again.
                    DatabaseHolder.database.tallyDao().db.getInvalidationTracker()
                            .createLiveData(new String[]{"Tally"}, new OverlayQueryTask(overlayId, 5))
                            .observe(this, new MediaListObserver(this, overlayId, 1));
                    return;
                }
                ((TextView) binding10.second).setText("0");
                return;
            }
        }
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // DESTROYED makes LiveData remove every observer tied to this owner.
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
    }

    @Override
    public final LifecycleRegistry getLifecycle() {
        return lifecycle;
    }

    public SingleCounterView(Context context, int overlayId) {
        super(context);
        lifecycle = new LifecycleRegistry(this);
        initialState = 1;
        setupView(overlayId);
    }
}
