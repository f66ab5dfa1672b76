/*
 * Handles item clicks for the two lists of IconPackFragment, and mode selects which one. Mode 0 is
 * the pack list and any other value is the icon grid. A pack click stores the pack in
 * host.selectedIconPack, loads it, appends its icon names to host.packIcons and shows them in the
 * grid. An icon click passes the selected pack and the clicked name to the host's listener, then
 * closes the picker. A pack must therefore be chosen before any icon click, or the
 * selectedIconPack check throws.
 */
package app.fragments;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import app.list.PackIconAdapter;
import app.model.item.IconPack;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    /**
     * 0 selects a pack. Every other value is handled as an icon click.
     */
    public final int mode;
    public final IconPackFragment host;

    public ItemClickHandler(final IconPackFragment host, final int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, final int position, final long id) {
        switch (this.mode) {
            case 0:
                {
                    final IconPackFragment host = this.host;
                    // position indexes host.iconPacks, so the list showing the packs must use that
                    // same order.
                    IconPack iconPack = (IconPack) host.iconPacks.get(position);
                    host.selectedIconPack = iconPack;
                    if (iconPack == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mCurrentPack");
                        throw null;
                    }
                    // load() runs before iconMap is read, and iconMap is where the icon names come
                    // from.
                    iconPack.load();
                    ArrayList packIcons = host.packIcons;
                    IconPack currentPack = host.selectedIconPack;
                    if (currentPack == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mCurrentPack");
                        throw null;
                    }
                    // The names are appended to the existing list. The same list becomes
                    // adapter.icons below, so a grid position maps directly to an index in
                    // packIcons.
                    packIcons.addAll(currentPack.iconMap.values());
                    final GridView mGridView = host.iconsGridView;
                    if (mGridView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mGridView");
                        throw null;
                    }
                    final FragmentActivity activity = host.getActivity();
                    IconPack selectedIconPack = host.selectedIconPack;
                    if (selectedIconPack == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mCurrentPack");
                        throw null;
                    }
                    PackIconAdapter adapter = new PackIconAdapter();
                    adapter.context = activity;
                    adapter.iconPack = selectedIconPack;
                    adapter.icons = packIcons;
                    Looper mainLooper = Looper.getMainLooper();
                    // The Handler is bound to the main looper, so anything the adapter posts
                    // through it runs on the UI thread.
                    adapter.handler = new Handler(mainLooper);
                    mGridView.setAdapter(adapter);
                    host.toggleListVisibility();
                    return;
                }
            default:
                {
                    final IconPackFragment host = this.host;
                    IconPickListener listener = host.iconsAdapter;
                    if (listener == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mListener");
                        throw null;
                    }
                    IconPack selectedIconPack = host.selectedIconPack;
                    if (selectedIconPack == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mCurrentPack");
                        throw null;
                    }
                    // This is the same list the grid adapter was given, so position yields the
                    // clicked icon's name. Elements are cast to String.
                    Object iconName = host.packIcons.get(position);
                    // The listener is notified before dismissPicker, so it gets the choice while
                    // the picker is still open.
                    listener.onIconSelected(selectedIconPack, (String) iconName);
                    host.dismissPicker();
                    return;
                }
        }
    }
}
