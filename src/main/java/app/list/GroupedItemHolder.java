/*
 * Holds one shortcut group row. The adapter's selection list has a ShortcutGroup at each position,
 * and a clicked child view's tag is an index into that group's entries. The chosen entry's AppInfo
 * is opened with the ShortcutPickerFragment kept in the adapter's extra field.
 */
package app.list;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.w1_2;

import app.fragments.ShortcutPickerFragment;
import app.model.IconEntry;
import app.shortcut.ShortcutGroup;

import java.util.ArrayList;

import apps.AppInfo;
import unnamed.ConfigListAdapter;
import kotlin.jvm.internal.Intrinsics;
import databinding.GroupItemBinding;

/**
 * Row of a shortcut group. A click on one of its entries, identified by the view's tag,
 * opens that entry through the picker fragment.
 */
public final class GroupedItemHolder extends w1_2 implements View.OnClickListener {
    public final ConfigListAdapter adapter;
    public final GroupItemBinding binding;

    public GroupedItemHolder(ConfigListAdapter adapter, GroupItemBinding itemView) {
        super((LinearLayout) itemView.root);
        this.adapter = adapter;
        this.binding = itemView;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ConfigListAdapter configListAdapter = this.adapter;
        // This holder's position indexes adapter.selection, which must be a list of ShortcutGroup
        // here.
        Object obj = ((ArrayList) configListAdapter.selection).get(getAdapterPosition());
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        // The tag must be a decimal index: "2" picks the third entry, and a non-numeric tag throws
        // NumberFormatException.
        Object obj2 = ((ShortcutGroup) obj).entries.get(Integer.parseInt(view.getTag().toString()));
        Intrinsics.checkNotNullExpressionValue(obj2, "get(...)");
        IconEntry iconEntry = (IconEntry) obj2;
        ShortcutPickerFragment shortcutPickerFragment = (ShortcutPickerFragment) configListAdapter.extra;
        shortcutPickerFragment.getClass();
        AppInfo appInfo = iconEntry.info;
        // An entry without AppInfo ignores the click.
        if (appInfo != null) {
            appInfo.open(shortcutPickerFragment);
        }
    }
}
