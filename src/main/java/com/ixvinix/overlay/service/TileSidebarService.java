/*
 * Quick Settings tile for the sidebar service. While listening it shows on or off from
 * OverlayManager.isSidebarServiceRunning. A click sets the tile to the opposite of the state read
 * at that moment, then calls showSidebarToggle.
 */
package com.ixvinix.overlay.service;

import android.graphics.drawable.Icon;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.ixvinix.overlay.R;

import app.notifications.OverlayManager;

public class TileSidebarService extends TileService {

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStartListening() {
        super.onStartListening();

        Tile tile = getQsTile();
        if (tile != null) {
            Icon icon = Icon.createWithResource(this, R.drawable.tile_overlays);
            tile.setIcon(icon);
            tile.setLabel(
                    OverlayManager.isSidebarServiceRunning(getApplicationContext())
                    ? getString(R.string.tile_sidebar_on)
                    : getString(R.string.tile_sidebar_off));
            tile.setContentDescription(getString(R.string.application_name));
            tile.setState(OverlayManager.isSidebarServiceRunning(getApplicationContext())
                    ? Tile.STATE_ACTIVE
                    : Tile.STATE_INACTIVE);
            tile.updateTile();
        }
    }

    @Override
    public void onClick() {
        super.onClick();

        Tile tile = getQsTile();
        // A running service gives the off label and STATE_INACTIVE, and a stopped one gives the on
        // label and STATE_ACTIVE, all set before the toggle call.
        if (OverlayManager.isSidebarServiceRunning(getApplicationContext())) {
            if (tile != null) {
                tile.setLabel(getString(R.string.tile_sidebar_off));
                tile.setState(Tile.STATE_INACTIVE);
                tile.updateTile();
            }
        } else {
            if (tile != null) {
                tile.setLabel(getString(R.string.tile_sidebar_on));
                tile.setState(Tile.STATE_ACTIVE);
                tile.updateTile();
            }
        }
        // Runs in both cases, including when getQsTile returns null.
        OverlayManager.INSTANCE.showSidebarToggle();
    }
}
