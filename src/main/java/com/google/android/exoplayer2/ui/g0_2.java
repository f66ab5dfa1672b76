package com.google.android.exoplayer2.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.v0_2;
import androidx.recyclerview.widget.w1_2;

import java.util.ArrayList;

import app.list.ExoTrackViewHolder;
import app.list.PopupClickListener;
import app.overlay.OverlayViewFactory;
import app.overlay.core.OverlayLabels;
import clipboardbinding.ClipboardBinding;
import com.ixvinix.overlay.R;

/**
 * The app's list of overlay types in the "add floating app" dialog (the shrinker put it in this
 * package): e is the activity, f the type ids, g the view factory, h the dialog. A row shows the
 * type's icon and name; a click reports the type (ExoTrackViewHolder), and the icon of types with
 * a tutorial shows it.
 */
public final class g0_2 extends v0_2 {

    public Object e;
    public Object f;
    public Object g;
    public Object h;

    @Override
    public int e() {
        return f == null ? 0 : ((ArrayList) f).size();
    }

    @Override
    public void i(w1_2 holder, int position) {
        int type = (Integer) ((ArrayList) f).get(position);
        View row = ((ExoTrackViewHolder) holder).binding.root;
        ImageView icon = row.findViewById(R.id.tinted_icon);
        icon.setImageResource(OverlayViewFactory.getIconResource(type));
        ((TextView) row.findViewById(R.id.row_item_title)).setText(OverlayLabels.getOverlayName(type, true));
        // Types 9, 14 and 102 have a tutorial text (PopupClickListener kind 0)
        if (type == 9 || type == 14 || type == 102) {
            icon.setOnClickListener(new PopupClickListener(type, 0, holder));
        } else {
            icon.setOnClickListener(null);
            icon.setClickable(false);
        }
    }

    @Override
    public w1_2 j(ViewGroup parent, int viewType) {
        LinearLayout row = (LinearLayout) LayoutInflater.from((FragmentActivity) e)
                .inflate(R.layout.tinted_icon_row_item, parent, false);
        return new ExoTrackViewHolder(this, new ClipboardBinding(row));
    }
}
