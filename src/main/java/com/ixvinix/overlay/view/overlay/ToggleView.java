/*
 * Shows a single icon button for either the Wi-Fi or the Bluetooth radio and tints it by whether
 * that radio is on. applyOverlay takes the radio choice from the settings, updateIcon sets the
 * matching icon and reads the radio's state into enabled, and updateTint colors the button from
 * that flag. Button clicks go to a ClickDispatcher with code 20.
 */
package com.ixvinix.overlay.view.overlay;

import app.click.ClickDispatcher;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixvinix.overlay.R;
import com.bumptech.glide.e_2;
import com.google.android.gms.internal.measurement.h4_2;

import app.model.item.SystemServices;

import app.overlay.callbacks.OverlaySettingsConsumer;

import app.model.OverlaySettings;

import app.widget.ToggleBinding;

public final class ToggleView extends BaseMenuView implements OverlaySettingsConsumer {

    public final ToggleBinding binding;
    /**
     * innerType from the settings: 0 selects Wi-Fi and 1 Bluetooth; null or any other value leaves
     * the icon and enabled unchanged.
     */
    public Integer state;
    /**
     * False until updateIcon reads a radio, so the updateTint call in the constructor always
     * paints white.
     */
    public boolean enabled;

    public ToggleView(Context context) {
        this(context, null);
    }

    public ToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated straight into this view, so the button is looked up on this view rather than on
        // a separate root.
        LayoutInflater.from(getContext()).inflate(R.layout.toggle_view, this);
        AppCompatImageView button = (AppCompatImageView) h4_2.f(R.id.button, this);
        if (button == null) {
            String resId = getResources().getResourceName(R.id.button);
            throw new NullPointerException("Missing required view with ID: ".concat(resId));
        }
        this.binding = new ToggleBinding(this, button);
        button.setOnClickListener(new ClickDispatcher(this, 20));
        updateTint();
    }

    @Override
    public final void applyOverlay(OverlaySettings overlay) {
        state = overlay.innerType;
        // updateIcon must run before updateTint, because it refreshes enabled, which updateTint
        // reads.
        updateIcon();
        updateTint();
    }

    public final void updateTint() {
        int rid;
        AppCompatImageView button;
        // An enabled radio gets app_color and a disabled one white.
        if (enabled) {
            button = (AppCompatImageView) binding.button;
            rid = R.color.app_color;
        } else {
            button = (AppCompatImageView) binding.button;
            rid = android.R.color.white;
        }
        e_2.tintImageViewRes(button, rid);
    }

    public final void updateIcon() {
        int rid;
        Integer ordinal = this.state;
        if (ordinal != null && ordinal.intValue() == 0) {
            rid = R.drawable.toggle_wifi;
            AppCompatImageView button = (AppCompatImageView) binding.button;
            button.setImageResource(rid);
            // The state is read when settings are applied; nothing in this class reads it again
            // afterwards.
            enabled = SystemServices.wifiManager.isWifiEnabled();
            return;
        }
        if (ordinal != null && ordinal.intValue() == 1) {
            rid = R.drawable.toggle_bt;
            AppCompatImageView button = (AppCompatImageView) binding.button;
            button.setImageResource(rid);
            BluetoothAdapter adapter = SystemServices.bluetoothAdapter;
            // A device with no Bluetooth adapter counts as disabled.
            enabled = adapter == null ? false : adapter.isEnabled();
        }
    }
}
