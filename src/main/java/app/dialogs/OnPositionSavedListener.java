/*
 * Receives the overlay settings after the position dialog updates them through
 * OverlayServiceController.
 */
package app.dialogs;

import app.model.OverlaySettings;

public interface OnPositionSavedListener {

    void onPositionSaved(OverlaySettings overlaySettings);
}
