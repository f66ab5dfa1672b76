/*
 * Receives an icon picked from a pack, as the pack and the icon name.
 */
package app.fragments;

import app.model.item.IconPack;

public interface IconPickListener {
    void onIconSelected(IconPack iconPack, String iconName);
}
