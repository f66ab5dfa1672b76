/*
 * Click listener for MainActivity views whose behaviour is chosen by an action code. Code 0
 * records the preference and hides the warning banner, and 4 registers the accessibility observer,
 * shows its dialog and hides the banner. Code 2 asks the overlays fragment to request a
 * permission, and 3 opens the system battery optimization screen while posting MainActivityTask
 * code 1 to watch for the change. Code 1 does nothing, and any other code records the preference
 * and shows a web dialog.
 */
package app.overlay.tasks2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import bindings.BannerBinding;

import kotlin.jvm.internal.Intrinsics;

import com.ixvinix.overlay.activity.MainActivity;

import app.dialogs.WebViewDialogFragment;

import app.click.AppsTabFragment;

import app.overlay.core.OverlayPreferences;

import app.overlay.tasks.OverlayUtils;

public final class MainClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values other than 0 to 4 fall to the default branch.
     */
    public final int action;
    public final MainActivity activity;

    public MainClickHandler(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        switch (this.action) {
            case 0:
                boolean z = MainActivity.suppressLeaveHint;
                // The preference is recorded before the banner is hidden; 8 is View.GONE, so the
                // banner also gives up its space.
                OverlayPreferences.setDontKillMyApp();
                ((LinearLayout) ((BannerBinding) mainActivity.getBinding().warningBanner).root).setVisibility(8);
                return;
            case 1:
                return;
            case 2:
                boolean z2 = MainActivity.suppressLeaveHint;
                // When getOverlaysFragment returns null, the click does nothing.
                AppsTabFragment overlaysFragment = mainActivity.getOverlaysFragment();
                if (overlaysFragment != null) {
                    overlaysFragment.getPermissionsHandler().requestPermission();
                    return;
                }
                return;
            case 3:
                boolean z3 = MainActivity.suppressLeaveHint;
                try {
                    // The watcher is posted before the settings screen opens, so it polls every
                    // 200 ms while the user is there. If startActivity throws, for example because
                    // no activity handles the intent, a long toast asks the user to go there
                    // manually.
                    mainActivity.handler.postDelayed(new MainActivityTask(mainActivity, 1), 200L);
                    mainActivity.startActivity(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
                    return;
                } catch (Exception unused) {
                    Toast.makeText(mainActivity, "Error opening battery optimization settings, please try manually", 1).show();
                    return;
                }
            case 4:
                boolean z4 = MainActivity.suppressLeaveHint;
                // The observer is registered before the dialog is shown, with MainActivity as the
                // class passed in.
                mainActivity.registerAccessibilityObserver(MainActivity.class);
                OverlayUtils.showAccessibilityDialog(mainActivity, false);
                ((LinearLayout) ((BannerBinding) mainActivity.getBinding().warningBanner).root).setVisibility(8);
                return;
            default:
                boolean z5 = MainActivity.suppressLeaveHint;
                OverlayPreferences.setDontKillMyApp();
                WebViewDialogFragment webViewDialogFragment = new WebViewDialogFragment();
                Bundle bundle = new Bundle();
                // The bundle with 4 under tutorialUrlKey is given to the new dialog fragment
                // before it is handed to the fragment manager.
                bundle.putInt("tutorialUrlKey", 4);
                webViewDialogFragment.h0(bundle);
                FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                Intrinsics.checkNotNull(fragmentManager, "getSupportFragmentManager(...)");
                webViewDialogFragment.q0(fragmentManager, "DontKillMyApp");
                return;
        }
    }
}
