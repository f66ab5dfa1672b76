package app.listeners;

import app.model.AppItem;

/**
 * What the tab fragments ask of their host, MainActivity: save a changed sidebar item, show the
 * rate dialog, switch tabs and show the permission card.
 */
public interface MainActivityListener {
    void onOverlayChanged(AppItem item);

    void showRateDialog();

    void switchTab(String tab);

    void showPermissionCard(String title, String message, String yesText);
}
