package app.click;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.activity.OnboardingActivity;
import com.ixvinix.overlay.activity.PreferencesActivity;
import com.ixvinix.overlay.view.overlay.AppsListView;
import com.ixvinix.overlay.view.overlay.BrightnessSliderView;
import com.ixvinix.overlay.view.overlay.ClipboardView;
import com.ixvinix.overlay.view.overlay.FlashlightView;
import com.ixvinix.overlay.view.overlay.SingleStockView;
import com.ixvinix.overlay.view.overlay.ToggleView;

import app.analytics.AppLogger;
import app.fragments.BrowserOverlayDialog;
import app.fragments.IconPackFragment;
import app.fragments.KeyValueListener;
import app.fragments.ProfileSelectionDialog;
import app.model.AppItem;
import app.model.item.SystemServices;
import com.ixvinix.overlay.model.dto.AttachedProfile;

/**
 * Click listener of buttons, one kind per caller, as they pass it: 0 sidebar editor settings icon,
 * 1 add a profile in ProfileSelectionDialog, 2 save a web app in BrowserOverlayDialog, 3 back to
 * the pack list in IconPackFragment, 13 apps list search icon, 14 brightness icon, 15 clipboard
 * Clear, 16 flashlight, 17 onboarding permission overlay "get started", 18 stock refresh, 20
 * Wi-Fi/Bluetooth toggle.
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
            case 0:
                // Opens the sidebar settings screen (PreferencesActivity's fragment 2).
                view.getContext().startActivity(new Intent(view.getContext(), PreferencesActivity.class)
                        .putExtra("preferencesActivityFragmentId", 2));
                return;
            case 1: {
                // Attaches the profile chosen in the spinner, the reverse of the attached row's delete.
                ProfileSelectionDialog dialog = (ProfileSelectionDialog) target;
                AppItem profile = (AppItem) dialog.getBinding().profileSelectSpinner.getSelectedItem();
                if (profile == null) return;
                dialog.allProfiles.remove(profile);
                dialog.attachedProfiles.add(profile);
                dialog.attachedIds.put(profile.id, new AttachedProfile(profile.id, 0, profile.title, false));
                dialog.refreshAdapters();
                return;
            }
            case 2: {
                // Hands the title and address to the host that creates the web app, then closes.
                BrowserOverlayDialog dialog = (BrowserOverlayDialog) target;
                String title = ((TextView) dialog.binding.labelView).getText().toString();
                String address = ((TextView) dialog.binding.urlInput).getText().toString();
                Object host = dialog.callback != null ? dialog.callback : dialog.getActivity();
                if (address.isEmpty() || !(host instanceof KeyValueListener)) return;
                ((KeyValueListener) host).onKeyValue(title, address);
                dialog.dismiss();
                return;
            }
            case 3: {
                // Back from a pack's icons: the icons are dropped, so the next pack starts empty.
                IconPackFragment fragment = (IconPackFragment) target;
                fragment.packIcons.clear();
                fragment.toggleListVisibility();
                return;
            }
            case 13:
                ((AppsListView) target).hideKeyboard();
                return;
            case 17:
                // OnboardingActivity's receiver finishes onboarding on this broadcast.
                com.bumptech.glide.e_2.w((Context) target,
                        new Intent(OnboardingActivity.OnboardingReceiver.ACTION_GET_STARTED));
                return;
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
