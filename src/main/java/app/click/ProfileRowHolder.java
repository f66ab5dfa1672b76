/*
 * Caches the five views of one profile card so ProfileAdapter can rebind a recycled row without
 * searching its layout again.
 */
package app.click;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

public final class ProfileRowHolder {
    public ImageButton actions;
    public LinearLayout container;
    public AppCompatImageView icon;
    public TextView state;
    public TextView title;
}
