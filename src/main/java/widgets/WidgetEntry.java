package widgets;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * One app's group of widget providers in the widget picker: the app's name and icon and the
 * widgets it offers, filled by WidgetLoadTask.
 */
public final class WidgetEntry {
    public final String name;
    // The row shows the group under this name; it is the app's name
    public final String label;
    public final Bitmap icon;
    public String packageName;
    public final ArrayList<WidgetComponent> components = new ArrayList<>();
    // The loader adds to the group under this name; it is the same list
    public final ArrayList<WidgetComponent> widgets = components;

    public WidgetEntry(String name, Bitmap icon) {
        this.name = name;
        this.label = name;
        this.icon = icon;
    }
}
