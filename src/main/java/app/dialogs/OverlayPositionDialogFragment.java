/*
 * Builds and shows a dialog for editing an overlay's portrait and landscape position and size.
 * newInstance parks the OverlaySettings in ObjectRegistry and puts only its key and the update
 * flag in the argument bundle. o0 takes the object back, derives both screen sizes, fills eight
 * EditTexts and attaches a RemainingCountWatcher to each. Once the dialog is shown,
 * DialogShowListener routes the buttons to PositionDialogClickListener, which reads the public
 * fields here, validates the input with parseIntValue, parseFloatValue and getMinimumSize, and
 * writes the result back into overlay.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixvinix.overlay.R;

import app.analytics.AppLogger;
import app.model.OverlaySettings;
import app.model.item.ObjectRegistry;
import app.notifications.OverlayManager;
import app.overlay.core.OverlayPreferences;
import app.overlay.tasks.OverlayUtils;
import builders.AlertDialogBuilder;

public class OverlayPositionDialogFragment extends BaseDialog {

    public final String logTag = OverlayPositionDialogFragment.class.getSimpleName();

    /**
     * Bundle keys: the first holds the ObjectRegistry key for the overlay, the second whether
     * saving also calls OverlayServiceController.updateOverlay.
     */
    private static final String ARG_OVERLAY_OBJECT = "overlayObjectKey";
    private static final String ARG_UPDATE_DB = "OverlayPositionDialogFragment.ARG_UPDATE_DB";

    /**
     * Read from ARG_UPDATE_DB in o0 and false if absent; when false, saving only writes into
     * overlay and neither updates the service nor calls onPositionSavedListener.
     */
    public boolean updateDatabase;

    /**
     * Taken from ObjectRegistry in o0; when it is null, the bounds calls are skipped and the eight
     * fields start empty.
     */
    public OverlaySettings overlay;

    public View contentView;
    public AlertDialog positionDialog;
    /**
     * Same AlertDialog as positionDialog, assigned in o0; DialogShowListener fetches the buttons
     * through this field.
     */
    public AlertDialog showingPositionDialog;

    /**
     * Set by the caller; invoked only when updateDatabase is true, right after the overlay is
     * updated.
     */
    public OnPositionSavedListener onPositionSavedListener;

    // Portrait and landscape screen sizes
    public int[] portraitSize;
    /**
     * In both arrays, index 0 holds the width and index 1 the height, already swapped to suit that
     * orientation.
     */
    public int[] landscapeSize;

    public EditText portraitXValue, portraitYValue;
    public EditText landscapeXValue, landscapeYValue;
    public EditText portraitWidthValue, portraitHeightValue;
    public EditText landscapeWidthValue, landscapeHeightValue;

    // Screen max sizes
    public TextView portraitXMax, portraitYMax;
    public TextView landscapeXMax, landscapeYMax;
    public TextView portraitWidthMax, portraitHeightMax;
    public TextView landscapeWidthMax, landscapeHeightMax;

    /**
     * Copies of the two size arrays, taken in o0 after the OverlayManager calls.
     */
    public int portraitWidth;
    public int portraitHeight;
    public int landscapeWidth;
    public int landscapeHeight;

    public OverlayPositionDialogFragment() {

    }

    /**
     * The overlay travels through ObjectRegistry rather than the bundle: store returns a String
     * key, which o0 later hands to take.
     */
    public static OverlayPositionDialogFragment newInstance(OverlaySettings overlay,

                                                            boolean updateOnSave) {
        OverlayPositionDialogFragment overlayPositionDialogFragment = new OverlayPositionDialogFragment();
        Bundle argument = new Bundle();

        argument.putString(ARG_OVERLAY_OBJECT, ObjectRegistry.instance.store(overlay));

        argument.putBoolean(ARG_UPDATE_DB, updateOnSave);

        overlayPositionDialogFragment.h0(argument);

        return overlayPositionDialogFragment;
    }

    @Override
    public final Dialog o0(Bundle savedInstanceState) {
        String key = M.getString(ARG_OVERLAY_OBJECT);
        overlay = (OverlaySettings) ObjectRegistry.instance.take(key);

        updateDatabase = M.getBoolean(ARG_UPDATE_DB, false);

        // The code treats getScreenWidth and getScreenHeight as measured in the stored
        // orientation, so portrait keeps them as they are when that orientation is portrait and
        // swaps them otherwise; e.g. a stored landscape size of 2340 by 1080 gives portraitSize
        // {1080, 2340}.
        int screenWidth = OverlayPreferences.getScreenWidth();
        int screenHeight = OverlayPreferences.getScreenHeight();
        portraitSize = new int[2];
        if (Configuration.ORIENTATION_PORTRAIT == OverlayPreferences.getStoredOrientation()) {
            portraitSize[0] = screenWidth;
            portraitSize[1] = screenHeight;
        } else {
            portraitSize[0] = screenHeight;
            portraitSize[1] = screenWidth;
        }

        screenWidth = OverlayPreferences.getScreenWidth();
        screenHeight = OverlayPreferences.getScreenHeight();
        landscapeSize = new int[2];
        // Mirror of the portrait case: a stored portrait size of 1080 by 2340 gives landscapeSize
        // {2340, 1080}.
        if (Configuration.ORIENTATION_LANDSCAPE == OverlayPreferences.getStoredOrientation()) {
            landscapeSize[0] = screenWidth;
            landscapeSize[1] = screenHeight;
        } else {
            landscapeSize[0] = screenHeight;
            landscapeSize[1] = screenWidth;
        }

        // Both arrays go to OverlayManager.DEFAULT together with the overlay; this is skipped when
        // take returned null.
        if (overlay != null) {
            OverlayManager.DEFAULT.toBoundsPortrait(overlay, false, portraitSize);
            OverlayManager.DEFAULT.toBoundsLandscape(overlay, false, landscapeSize);
        }

        LayoutInflater inflater = LayoutInflater.from(p());
        contentView = inflater.inflate(R.layout.overlay_position_dialog_fragment, null);

        portraitXValue = contentView.findViewById(R.id.overlay_position_portrait_x_value);
        portraitYValue = contentView.findViewById(R.id.overlay_position_portrait_y_value);
        landscapeXValue = contentView.findViewById(R.id.overlay_position_landscape_x_value);
        landscapeYValue = contentView.findViewById(R.id.overlay_position_landscape_y_value);
        portraitWidthValue = contentView.findViewById(R.id.overlay_portrait_size_width_value);
        portraitHeightValue = contentView.findViewById(R.id.overlay_portrait_size_height_value);
        landscapeWidthValue = contentView.findViewById(R.id.overlay_landscape_size_width_value);
        landscapeHeightValue = contentView.findViewById(R.id.overlay_landscape_size_height_value);

        // Screen max sizes
        portraitXMax = contentView.findViewById(R.id.overlay_position_portrait_x_max);
        portraitYMax = contentView.findViewById(R.id.overlay_position_portrait_y_max);
        portraitWidthMax = contentView.findViewById(R.id.overlay_portrait_size_width_max);
        portraitHeightMax = contentView.findViewById(R.id.overlay_portrait_size_height_max);
        landscapeXMax = contentView.findViewById(R.id.overlay_position_landscape_x_max);
        landscapeYMax = contentView.findViewById(R.id.overlay_position_landscape_y_max);
        landscapeWidthMax = contentView.findViewById(R.id.overlay_landscape_size_width_max);
        landscapeHeightMax = contentView.findViewById(R.id.overlay_landscape_size_height_max);

        // The label formats getMinimumSize() into one of two strings, chosen by reportProUsage.
        TextView minimumSize = contentView.findViewById(R.id.overlay_minimum_size);
        if (OverlayUtils.reportProUsage(p())) {
            minimumSize.setText(z().getString(R.string.minimum_size_pro, getMinimumSize()));
        } else {
            minimumSize.setText(z().getString(R.string.minimum_size, getMinimumSize()));
        }

        AppLogger.instance.info(logTag, "Portrait width " + portraitSize[0] + " height " + portraitSize[1]);
        AppLogger.instance.info(logTag, "Landscape width " + landscapeSize[0] + " height "
                + landscapeSize[1]);


        // Copied after the OverlayManager calls, so any change those calls make to the arrays is
        // reflected here.
        portraitWidth = portraitSize[0];
        portraitHeight = portraitSize[1];
        landscapeWidth = landscapeSize[0];
        landscapeHeight = landscapeSize[1];

        // Watchers are attached before the fields are filled, so the setText calls below already
        // pass through each RemainingCountWatcher; modes 0 to 3 cover portrait X, width, Y and
        // height, and modes 4 to 7 the same for landscape.
        portraitXValue.addTextChangedListener(new RemainingCountWatcher(this, 0));
        portraitWidthValue.addTextChangedListener(new RemainingCountWatcher(this, 1));
        portraitYValue.addTextChangedListener(new RemainingCountWatcher(this, 2));
        portraitHeightValue.addTextChangedListener(new RemainingCountWatcher(this, 3));
        landscapeXValue.addTextChangedListener(new RemainingCountWatcher(this, 4));
        landscapeWidthValue.addTextChangedListener(new RemainingCountWatcher(this, 5));
        landscapeYValue.addTextChangedListener(new RemainingCountWatcher(this, 6));
        landscapeHeightValue.addTextChangedListener(new RemainingCountWatcher(this, 7));

        if (overlay != null) {
            // Values are turned into text by string concatenation, so a float location of 12 shows
            // as "12.0", which parseFloatValue reads back, while an int width of 300 shows as
            // "300" for parseIntValue.
            portraitXValue.setText(overlay.locationX + "");
            portraitYValue.setText(overlay.locationY + "");
            landscapeXValue.setText(overlay.locationXLand + "");
            landscapeYValue.setText(overlay.locationYLand + "");
            portraitWidthValue.setText(overlay.width + "");
            portraitHeightValue.setText(overlay.height + "");
            landscapeWidthValue.setText(overlay.widthLand + "");
            landscapeHeightValue.setText(overlay.heightLand + "");

        }

        // The listeners passed here are EmptyClickListener instances; the real button behaviour is
        // attached once the dialog is shown, by DialogShowListener(this, 0).
        AlertDialogBuilder builder = new AlertDialogBuilder(p())
                .o(A(R.string.size_and_position))
                .q(contentView);
        builder.n(A(R.string.profiles_dialog_save_profile), new EmptyClickListener(1));
        builder.k(p().getString(android.R.string.cancel), new EmptyClickListener(0));
        positionDialog = builder.create();
        positionDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        showingPositionDialog = positionDialog;
        showingPositionDialog.setOnShowListener(new DialogShowListener(this, 0));

        // The dialog is shown only while the activity is not finishing, and it is returned either
        // way.
        if (!p().isFinishing()) {
            // Set again just before show to also keep the keyboard hidden at first; ADJUST_PAN is
            // repeated because each call replaces the whole mode.
            positionDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            positionDialog.show();
        } else {
            AppLogger.instance.verbose(logTag, "CRASH");
        }

        return positionDialog;
    }

    /**
     * Empty text counts as 0. Text starting with "/" has every "/" removed, so "/1080" and
     * "/10/80" both give 1080.0; other non-numeric text makes Float.parseFloat throw
     * NumberFormatException to the caller.
     */
    public static float parseFloatValue(TextView v) {
        String s = v.getText().toString();
        if (TextUtils.isEmpty(s)) {
            s = "0";
        }
        if (s.startsWith("/")) {
            s = s.replace("/", "");
        }
        return Float.parseFloat(s);
    }

    /**
     * Empty text gives 0, and any text Integer.parseInt rejects, such as "12.5" or "abc", gives
     * -1; "-5" parses to -5.
     */
    public static int parseIntValue(TextView v) {
        String s = v.getText().toString();
        if (TextUtils.isEmpty(s)) {
            s = "0";
        }
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Returns OverlayUtils.toPixels of 18 for overlays of type 102 and of 60 for all others,
     * including when overlay is null; the same value labels the dialog and sets the size floor in
     * PositionDialogClickListener.
     */
    public final int getMinimumSize() {
        if (overlay != null && overlay.type == 102) {
            return OverlayUtils.toPixels(p(), 18);
        } else {
            return OverlayUtils.toPixels(p(), 60);
        }
    }
}
