/*
 * Groups one row's icon, title, subtitle and root views in mutable public fields.
 */
package app.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewCache {
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public View rootView;
}
