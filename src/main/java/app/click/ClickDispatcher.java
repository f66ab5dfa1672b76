package app.click;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.view.overlay.BrightnessSliderView;
import com.ixvinix.overlay.view.overlay.ClipboardView;
import com.ixvinix.overlay.view.overlay.FlashlightView;
import com.ixvinix.overlay.view.overlay.SingleStockView;
import com.ixvinix.overlay.view.overlay.ToggleView;

import app.analytics.AppLogger;
import app.model.item.SystemServices;

/**
 * Click listener of the overlay views' buttons, one kind per view, as the views pass it:
 * 14 brightness icon, 15 clipboard Clear, 16 flashlight, 18 stock refresh, 20 Wi-Fi/Bluetooth
 * toggle. The other kinds that callers pass (0-3 sidebar and dialogs, 13 apps list, 17 permission
 * check) are their screens' and are not handled here yet.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 14: {
                // The icon switches between automatic and manual brightness.
                BrightnessSliderView slider = (BrightnessSliderView) target;
                if (slider.requestWriteSettingsPermission()) {
                    Context context = slider.getContext();
                    int mode = Settings.System.getInt(context.getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
                    Settings.System.putInt(context.getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS_MODE, mode == 1 ? 0 : 1);
                    slider.refreshBrightnessState();
                }
                return;
            }
            case 15:
                ((ClipboardView) target).clearHistory();
                return;
            case 16: {
                FlashlightView flashlight = (FlashlightView) target;
                Context context = flashlight.getContext();
                CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                try {
                    String[] ids = cameraManager.getCameraIdList();
                    if (ids.length == 0) return;
                    boolean on = !flashlight.getFlashOn();
                    cameraManager.setTorchMode(ids[0], on);
                    flashlight.setFlashOn(on);
                    // The button is tinted in the app colour while the torch is on.
                    flashlight.getFlashButton().setColorFilter(ContextCompat.getColor(context,
                            on ? R.color.app_color : android.R.color.white));
                } catch (CameraAccessException | RuntimeException e) {
                    AppLogger.INSTANCE.recordException("FlashlightView", "Error toggling the torch", e, true);
                }
                return;
            }
            case 18:
                ((SingleStockView) target).loadStockData();
                return;
            case 20: {
                // innerType 0 toggles Wi-Fi and 1 Bluetooth; the icon and tint then show the state.
                ToggleView toggle = (ToggleView) target;
                Integer state = toggle.state;
                if (state != null && state == 0) {
                    SystemServices.wifiManager.setWifiEnabled(!toggle.enabled);
                } else if (state != null && state == 1) {
                    BluetoothAdapter adapter = SystemServices.bluetoothAdapter;
                    if (adapter == null) return;
                    if (toggle.enabled) adapter.disable();
                    else adapter.enable();
                }
                toggle.updateIcon();
                toggle.updateTint();
                return;
            }
            default:
        }
    }
}
