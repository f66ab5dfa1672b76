package widgets;

import android.content.ComponentName;
import android.graphics.Bitmap;

/**
 * One widget provider in the widget picker: its label, icon, preview image and provider component,
 * which the picker binds to a new widget id.
 */
public final class WidgetComponent {
    public final String name;
    // The picker row and its click log read the widget's label under these names
    public final String title;
    public final String label;
    public final Bitmap icon;
    public final Bitmap preview;
    public ComponentName provider;

    public WidgetComponent(String name, Bitmap icon, Bitmap preview) {
        this.name = name;
        this.title = name;
        this.label = name;
        this.icon = icon;
        this.preview = preview;
    }
}
