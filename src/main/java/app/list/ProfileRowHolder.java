package app.list;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Views of a global profile selection row.
 */
public final class ProfileRowHolder {
    /**
     * Stored in the row's tag so that a recycled row can skip the findViewById lookups.
     */
    public ImageButton actions;
    public ImageView icon;
    public Spinner spinner;
    public TextView title;
}
