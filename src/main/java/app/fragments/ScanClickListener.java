/*
 * Routes a dialog button press to the owning TriggerSelectBottomSheet by kind. Kind 0 starts a
 * Wi-Fi scan. Kinds 1, 2 and any other value pass a request code and a permission name to the
 * sheet's b0. Kinds 3 and 4 show loading, switch Bluetooth or Wi-Fi on and register a state-change
 * receiver. That receiver is stored in the sheet's wirelessComScanReceiver field and read back
 * from there for registration.
 */
package app.fragments;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.IntentFilter;

import androidx.fragment.app.FragmentActivity;

import com.ixvinix.overlay.fragment.sheet.TriggerSelectBottomSheet$startBtScan$1$1;
import com.ixvinix.overlay.fragment.sheet.TriggerSelectBottomSheet$startWifiScan$1$1;

import app.model.item.SystemServices;

import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog button listener of {@link TriggerSelectBottomSheet} for permissions and scans.
 */
public final class ScanClickListener implements DialogInterface.OnClickListener {
  /**
   * Which dialog action this listener handles.
   */
  public final int kind;

  /**
   * The trigger sheet that owns this listener.
   */
  public final TriggerSelectBottomSheet sheet;

  /**
   * Creates a new dialog click listener.
   *
   * @param sheet The trigger sheet.
   * @param type The dialog click type.
   */
  public ScanClickListener(TriggerSelectBottomSheet sheet, int type) {
    this.kind = type;
    this.sheet = sheet;
  }

  /**
   * Runs the action for this listener's kind.
   *
   * @param dialog The clicked dialog.
   * @param which The clicked button.
   */
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // The dialog and which arguments are ignored; only the kind fixed at construction decides the
    // action.
    switch (kind) {
      case 0:
        sheet.startWifiScan();
        break;

      case 1:
        sheet.b0(11141, new String[] {"android.permission.READ_PHONE_STATE"});
        break;

      case 2:
        sheet.b0(11131, new String[] {"android.permission.BLUETOOTH_CONNECT"});
        break;

      case 3:
        // viewMode 6 makes the sheet's back button in ClickDispatcher return to the event list.
        sheet.viewMode = 6;
        sheet.setLoadingVisible(true);
        BluetoothAdapter bluetoothAdapter = SystemServices.bluetoothAdapter;
        // Enabling is skipped when SystemServices holds no adapter, but the receiver is still
        // created and registered.
        if (bluetoothAdapter != null) {
          bluetoothAdapter.enable();
        }

        sheet.wirelessComScanReceiver = new TriggerSelectBottomSheet$startBtScan$1$1(sheet);

        // Any exception from registration is caught and dropped, so the click itself never throws.
        try {
          FragmentActivity fragmentActivity = sheet.p();
          // When p() returns null, no receiver is registered.
          if (fragmentActivity != null) {
            BroadcastReceiver scanReceiver = sheet.wirelessComScanReceiver;
            if (scanReceiver != null) {
              com.bumptech.glide.e_2.registerReceiverCompat(fragmentActivity, scanReceiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"), false);
            } else {
              Intrinsics.throwUninitializedPropertyAccessException("wirelessComScanReceiver");
              throw null;
            }
          }
        } catch (Exception exception) {
        }
        break;

      case 4:
        sheet.setLoadingVisible(true);
        SystemServices.wifiManager.setWifiEnabled(true);
        sheet.wirelessComScanReceiver = new TriggerSelectBottomSheet$startWifiScan$1$1(sheet);

        try {
          FragmentActivity fragmentActivity2 = sheet.p();
          if (fragmentActivity2 != null) {
            BroadcastReceiver scanReceiver2 = sheet.wirelessComScanReceiver;
            if (scanReceiver2 != null) {
              // Registers for WIFI_STATE_CHANGED broadcasts. Returning here or after the catch
              // ends onClick the same way as the break in the other cases.
              com.bumptech.glide.e_2.registerReceiverCompat(fragmentActivity2, scanReceiver2, new IntentFilter("android.net.wifi.WIFI_STATE_CHANGED"), false);
              return;
            } else {
              Intrinsics.throwUninitializedPropertyAccessException("wirelessComScanReceiver");
              throw null;
            }
          }
          return;
        } catch (Exception exception2) {
          return;
        }

      default:
        sheet.b0(11121, new String[] {"android.permission.ACCESS_FINE_LOCATION"});
    }
  }
}
