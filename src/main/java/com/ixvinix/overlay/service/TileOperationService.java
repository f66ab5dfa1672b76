/*
 * Quick Settings tile that shows whether the overlay service is running and switches it on or off.
 * onStartListening redraws icon, label and state from OverlayManager.isOverlayServiceRunning.
 * onClick either stops all services or starts background work, then sets the tile to the new state
 * at once without asking OverlayManager again.
 */
package com.ixvinix.overlay.service;

import android.graphics.drawable.Icon;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.ixvinix.overlay.R;

import app.notifications.OverlayManager;

public class TileOperationService extends TileService {

    @Override
    public void onStartListening() {
        super.onStartListening();

        Tile tile = getQsTile();
        // getQsTile can return null, in which case nothing is drawn; onClick still switches the
        // service in that case.
        if (tile != null) {
            Icon icon = Icon.createWithResource(this, R.drawable.tile_overlays);
            tile.setIcon(icon);
            tile.setLabel(
                    OverlayManager.isOverlayServiceRunning(getApplicationContext())
                    ? getString(R.string.tile_operation_on)
                    : getString(R.string.tile_operation_off));
            tile.setContentDescription(getString(R.string.application_name));
            tile.setState(OverlayManager.isOverlayServiceRunning(getApplicationContext())
                    ? Tile.STATE_ACTIVE
                    : Tile.STATE_INACTIVE);
            tile.updateTile();
        }
    }

    @Override
    public void onClick() {
        super.onClick();

        Tile tile = getQsTile();
        // A running service leads to stopAllServices and the off label, and a stopped one leads to
        // startBackgroundWork and the on label.
        if (OverlayManager.isOverlayServiceRunning(getApplicationContext())) {
            OverlayManager.INSTANCE.stopAllServices();
            if (tile != null) {
                tile.setLabel(getString(R.string.tile_operation_off));
                tile.setState(Tile.STATE_INACTIVE);
                tile.updateTile();
            }
        } else {
            OverlayManager.startBackgroundWork();
            if (tile != null) {
                tile.setLabel(getString(R.string.tile_operation_on));
                tile.setState(Tile.STATE_ACTIVE);
                tile.updateTile();
            }
        }
    }
}
