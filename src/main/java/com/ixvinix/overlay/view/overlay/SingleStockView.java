/*
 * Shows one stock quote in place of the clock content it inherits from ClockView, which it hides.
 * bindViews inflates the stock layout, keeps the refresh icon and time text in internalBinding
 * and, when the settings carry a non-empty stockSymbol, wires refresh and calls loadStockData.
 * loadStockData clears handler2, spins the refresh icon and launches a coroutine on the main
 * dispatcher; detaching clears handler2 too.
 */
package com.ixvinix.overlay.view.overlay;

import app.click.ClickDispatcher;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.overlay.callbacks.UnitSuspendLambda;

import com.ixvinix.overlay.R;
import com.bumptech.glide.e_2;
import com.google.android.gms.internal.measurement.h4_2;

import coroutines.BuildersKt;
import kotlinx.coroutines.GlobalScope;

import kotlinx.coroutines.Dispatchers;

import app.analytics.AppLogger;

import app.model.OverlaySettings;

import views.BatteryEventBinding;

public final class SingleStockView extends ClockView {
    public static final int NO_VALUE = 0;
    /**
     * Null until bindViews succeeds; holds the refresh button and the time view.
     */
    public BatteryEventBinding internalBinding;
    public final Handler handler2 = new Handler(Looper.getMainLooper());

    public SingleStockView(Context context) {
        super(context);
        bindViews(null);
    }

    public SingleStockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews(null);
    }

    public SingleStockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews(null);
    }

    public SingleStockView(Context context, OverlaySettings overlay) {
        super(context);
        bindViews(overlay);
    }

    @Override
    public final void applyOverlay(OverlaySettings overlay) {
        CharSequence symbol = overlay.stockSymbol;
        // Reloads only for a non-empty symbol and an Activity context; the refresh click listener
        // is set only by bindViews.
        if (symbol != null && symbol.length() != 0 && getContext() instanceof Activity) {
            loadStockData();
        }
    }

    @Override
    public final void setTimeText(String timeString) {
        super.setTimeText(timeString);
        BatteryEventBinding binding = internalBinding;
        // The check lets setTimeText run before bindViews sets the binding, in which case only
        // ClockView's own text changes.
        if (binding != null) {
            ((AppCompatTextView) binding.timeView).setText(timeString);
        }
    }

    public final void bindViews(OverlaySettings overlay) {
        setOrientation(LinearLayout.VERTICAL);
        // Inflated without attaching and then added, so itemView is the layout's own root and the
        // ids below are looked up in it.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.single_stock_view, this, false);
        addView(itemView);
        // missingId tracks the id being checked so the exception names the first missing view;
        // stock name, percentage and price are only checked, not kept.
        int missingId = R.id.stock_name;
        if ((AppCompatTextView) h4_2.f(R.id.stock_name, itemView) != null) {
            missingId = R.id.stock_percentage;
            if ((AppCompatTextView) h4_2.f(R.id.stock_percentage, itemView) != null) {
                missingId = R.id.stock_price;
                if ((AppCompatTextView) h4_2.f(R.id.stock_price, itemView) != null) {
                    missingId = R.id.stock_refresh;
                    AppCompatImageView refreshView = (AppCompatImageView) h4_2.f(R.id.stock_refresh, itemView);
                    if (refreshView != null) {
                        missingId = R.id.stock_time;
                        AppCompatTextView timeView = (AppCompatTextView) h4_2.f(R.id.stock_time, itemView);
                        if (timeView != null) {
                            internalBinding = new BatteryEventBinding(19, refreshView, timeView);
                            getBinding().clockContent.setVisibility(View.GONE);
                            if (overlay != null) {
                                String symbol = overlay.stockSymbol;
                                if (symbol != null && symbol.length() != 0) {
                                    ((AppCompatImageView) internalBinding.refreshButton)
                                            .setOnClickListener(new ClickDispatcher(this, 18));
                                    loadStockData();
                                    return;
                                }
                            }
                            return;
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Drops every callback still queued on handler2 so none runs after detach.
        handler2.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public final void loadStockData() {
        AppLogger.instance.info(e_2.F(this), "Loading stock data");
        // Clearing handler2 first keeps an earlier queued callback from running alongside this
        // load.
        handler2.removeCallbacksAndMessages(null);
        // Needs internalBinding set, which bindViews does before its own call here.
        e_2.startSpinAnimation((AppCompatImageView) internalBinding.refreshButton);
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), new UnitSuspendLambda(2, null), 2);
    }
}
