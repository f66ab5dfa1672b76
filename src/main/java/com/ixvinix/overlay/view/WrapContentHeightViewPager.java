/*
 * Sizes a ViewPager to the height of an assigned view group. When heightSource is null, measuring
 * falls back to the normal ViewPager behaviour.
 */
package com.ixvinix.overlay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;

/**
 * A {@link ViewPager} that will wrap content height.
 */
public final class WrapContentHeightViewPager extends ViewPager {
    // view measured to get the pager height; when null the default measuring is used
    public ViewGroup heightSource;

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (this.heightSource == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // The source is measured with the pager's width spec and an unspecified height, so it
        // reports its full natural height.
        this.heightSource.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec
                .UNSPECIFIED));
        View view = this.heightSource;
        Intrinsics.checkNotNull(view);
        int measuredHeight = view.getMeasuredHeight();

        // A zero or negative result becomes an exact height of 0.
        if (measuredHeight <= 0) {
            measuredHeight = 0;
        }
        // For example, a source that measures 240 px makes the pager exactly 240 px tall.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
