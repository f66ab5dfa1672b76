/*
 * Handles the position dialog's buttons once DialogShowListener has wired them. Mode 0 validates
 * and saves: when reportProUsage is false, the portrait and then the landscape sizes must reach
 * getMinimumSize. In every case, each value must not exceed the number shown in its matching max
 * label. Only then are the eight fields copied into the fragment's overlay, optionally pushed to
 * OverlayServiceController, and the dialog dismissed. Any failed check shows a toast and returns,
 * leaving the dialog open for correction, while other modes just dismiss.
 */
package app.dialogs;

import android.view.View;
import android.widget.Toast;

import com.ixvinix.overlay.R;

import app.overlay.tasks.OverlayUtils;
import app.service.OverlayServiceController;

public final class PositionDialogClickListener implements View.OnClickListener {

    public final DialogShowListener owner;
    public final int mode;

    public PositionDialogClickListener(DialogShowListener owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        DialogShowListener listener = owner;
        switch (mode) {
            case 0: {
                OverlayPositionDialogFragment ownr = ((OverlayPositionDialogFragment) listener.dialog);
                // The minimum size applies only when reportProUsage is false.
                if (!OverlayUtils.reportProUsage(ownr.p())) {
                    int minimumSize = ownr.getMinimumSize();
                    int portraitWidthValue = OverlayPositionDialogFragment.parseIntValue(ownr.portraitWidthValue);
                    int portraitHeightValue = OverlayPositionDialogFragment.parseIntValue(ownr.portraitHeightValue);
                    // E.g. with a minimum of 150 and a width of "120", both portrait fields are
                    // reset to "150" and saving stops; an empty field parses to 0 and an
                    // unparsable one to -1, both below any positive minimum.
                    if (portraitWidthValue < minimumSize || portraitHeightValue < minimumSize) {
                        // Portrait size is below the minimum, reset it to the minimum
                        if (!OverlayUtils.reportProUsage(ownr.p())) {
                            ownr.portraitWidthValue.setText("" + minimumSize);
                            ownr.portraitHeightValue.setText("" + minimumSize);
                        }
                        Toast.makeText(ownr.p(), String.format(ownr.A(R.string.size_warning_overlay), ownr.getMinimumSize()), Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        // Landscape is checked only after portrait passes, so at most one
                        // orientation is reset per click.
                        int landscapeWidthValue = OverlayPositionDialogFragment.parseIntValue(ownr.landscapeWidthValue);
                        int landscapeHeightValue = OverlayPositionDialogFragment.parseIntValue(ownr.landscapeHeightValue);
                        if (landscapeWidthValue < minimumSize || landscapeHeightValue < minimumSize) {
                            // Landscape size is below the minimum, reset it to the minimum
                            if (!OverlayUtils.reportProUsage(ownr.p())) {
                                ownr.landscapeWidthValue.setText("" + minimumSize);
                                ownr.landscapeHeightValue.setText("" + minimumSize);
                            }
                            Toast.makeText(ownr.p(), String.format(ownr.A(R.string.size_warning_overlay), ownr.getMinimumSize()), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }

                // Each value is compared with its label through parseFloatValue, which strips a
                // leading "/" from texts like "/1080"; e.g. a portrait X of "1100" against "/1080"
                // fails and shows the position warning.
                if (OverlayPositionDialogFragment.parseFloatValue(ownr.portraitXValue) > OverlayPositionDialogFragment.parseFloatValue(ownr.portraitXMax)
                        || OverlayPositionDialogFragment.parseFloatValue(ownr.portraitYValue) > OverlayPositionDialogFragment.parseFloatValue(ownr.portraitYMax)
                        || OverlayPositionDialogFragment.parseIntValue(ownr.portraitWidthValue) > OverlayPositionDialogFragment.parseFloatValue(ownr.portraitWidthMax)
                        || OverlayPositionDialogFragment.parseIntValue(ownr.portraitHeightValue) > OverlayPositionDialogFragment.parseFloatValue(ownr.portraitHeightMax)
                        || OverlayPositionDialogFragment.parseFloatValue(ownr.landscapeXValue) > OverlayPositionDialogFragment.parseFloatValue(ownr.landscapeXMax)
                        || OverlayPositionDialogFragment.parseFloatValue(ownr.landscapeYValue) > OverlayPositionDialogFragment.parseFloatValue(ownr.landscapeYMax)
                        || OverlayPositionDialogFragment.parseIntValue(ownr.landscapeWidthValue) > OverlayPositionDialogFragment.parseFloatValue(ownr.landscapeWidthMax)
                        || OverlayPositionDialogFragment.parseIntValue(ownr.landscapeHeightValue) > OverlayPositionDialogFragment.parseFloatValue(ownr.landscapeHeightMax)) {
                    Toast.makeText(ownr.p(), ownr.A(R.string.position_warning_overlay), Toast.LENGTH_LONG).show();
                    return;
                }

                // Reached only when every check passed; the fields are parsed again and written
                // into the overlay object the fragment took from ObjectRegistry.
                ownr.overlay.locationX = OverlayPositionDialogFragment.parseFloatValue(ownr.portraitXValue);
                ownr.overlay.locationY = OverlayPositionDialogFragment.parseFloatValue(ownr.portraitYValue);
                ownr.overlay.locationXLand = OverlayPositionDialogFragment.parseFloatValue(ownr.landscapeXValue);
                ownr.overlay.locationYLand = OverlayPositionDialogFragment.parseFloatValue(ownr.landscapeYValue);
                ownr.overlay.width = OverlayPositionDialogFragment.parseIntValue(ownr.portraitWidthValue);
                ownr.overlay.height = OverlayPositionDialogFragment.parseIntValue(ownr.portraitHeightValue);
                ownr.overlay.widthLand = OverlayPositionDialogFragment.parseIntValue(ownr.landscapeWidthValue);
                ownr.overlay.heightLand = OverlayPositionDialogFragment.parseIntValue(ownr.landscapeHeightValue);

                // Both the service update and the callback depend on updateDatabase, and the
                // callback runs after updateOverlay.
                if (ownr.updateDatabase) {
                    OverlayServiceController.updateOverlay(ownr.overlay);

                    if (ownr.onPositionSavedListener != null) {
                        ownr.onPositionSavedListener.onPositionSaved(ownr.overlay);
                    }
                }

                // An explicit dismiss is needed because the View listener replaced the default
                // button handling that would close the dialog.
                ownr.positionDialog.dismiss();
                break;
            }
            // Any other mode dismisses without reading the fields.
            default: {
                ((OverlayPositionDialogFragment) listener.dialog).positionDialog.dismiss();
                break;
            }
        }
    }

}
