/*
 * Groups a package's shortcut entries under one label. getLabel returns the inherited name, and
 * entries starts empty for callers to fill.
 */
package app.shortcut;

import android.graphics.Bitmap;

import java.util.ArrayList;

import app.items.LabeledItem;

/**
 * Shortcuts grouped under one package.
 */
public final class ShortcutGroup extends LabeledItem {
    public String packageName;
    public final ArrayList entries = new ArrayList();

    public ShortcutGroup(String str, Bitmap bitmap) {
        super(str, bitmap);
    }

    @Override
    public final String getLabel() {
        return name;
    }
}
