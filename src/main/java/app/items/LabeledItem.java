package app.items;

import android.graphics.Bitmap;

/**
 * A named list row with an optional picture: the base of the shortcut picker's groups, whose
 * search filter reads the name.
 */
public abstract class LabeledItem {
    public final String name;
    public final Bitmap bitmap;

    public LabeledItem(String name, Bitmap bitmap) {
        this.name = name;
        this.bitmap = bitmap;
    }

    public abstract String getLabel();
}
