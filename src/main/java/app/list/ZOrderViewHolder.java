/*
 * Row holder for a reorderable list. It looks up the title, handle and settings views, and as a
 * TouchViewHolder it colors the row's background in onItemSelected and clears it in onItemClear.
 */
package app.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.w1_2;

import com.ixvinix.overlay.R;

import touch.TouchViewHolder;

public final class ZOrderViewHolder extends w1_2 implements TouchViewHolder {
    public final ImageView handleView;
    public final ImageView settingsView;
    public final TextView titleView;

    public ZOrderViewHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.z_order_item_title);
        this.handleView = (ImageView) view.findViewById(R.id.z_order_item_handle);
        this.settingsView = (ImageView) view.findViewById(R.id.z_order_item_settings);
    }

    @Override
    public final void onItemClear() {
        // Color 0 is fully transparent, so the background color set by onItemSelected is removed.
        x.setBackgroundColor(0);
    }

    @Override
    public final void onItemSelected() {
        x.setBackgroundColor(-3355444);
    }

}
