/*
 * Base for overlay menu views. Each instance builds a y_2 binding and, in a Service context only,
 * registers itself as the click listener of binding.d. A click on the view with id
 * overlay_menu_btn is sent to onMenuButtonClick, which does nothing here for subclasses to
 * override.
 */
package com.ixvinix.overlay.view.overlay;

import android.app.Service;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.y_2;

import com.ixvinix.overlay.R;

public abstract class BaseMenuView extends LinearLayout implements View.OnClickListener {

    /**
     * Field initializers run after the super constructor, so getContext() is already valid. This
     * binding is built for every instance, whatever the context.
     */
    public final y_2 binding =
            y_2.p(LayoutInflater.from(this.getContext()));

    public BaseMenuView(Context context) {
        super(context);
        // In any context that is not a Service, no listener is attached, so onMenuButtonClick is
        // never reached through binding.d.
        if (getContext() instanceof Service) {
            ((AppCompatImageView) binding.d).setOnClickListener(this);
        }
    }

    public BaseMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getContext() instanceof Service) {
            ((AppCompatImageView) binding.d).setOnClickListener(this);
        }
    }

    public BaseMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getContext() instanceof Service) {
            ((AppCompatImageView) binding.d).setOnClickListener(this);
        }
    }

    public void onMenuButtonClick() {
        // do nothing
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id are ignored.
        if (v.getId() == R.id.overlay_menu_btn) onMenuButtonClick();
    }
}
