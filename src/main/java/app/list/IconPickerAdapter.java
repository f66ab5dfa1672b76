/*
 * Lists the icon entries from ShortcutCache for the given activity, with mode choosing the row
 * layout. Modes 0 and 2 use the installed-packages row with a name, and mode 1 uses the icon-only
 * dialog item. In mode 0 a "nothing" entry, showing the default icon and the localized clear
 * label, is put at index 0 unless the list already starts with one. That entry shows its stored
 * drawable, and every other entry loads its icon by activityName.
 */
package app.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvinix.overlay.R;

import java.util.ArrayList;

import app.model.IconEntry;
import app.model.item.ShortcutCache;
import androidx.core.content.ContextCompat;
import icons.IconLoader;

/**
 * Adapter used both for the icon picker and for the installed applications list.
 * In mode 0 a "clear" entry is put first.
 */
public final class IconPickerAdapter extends BaseAdapter {
    public final Activity activity;
    public ArrayList items;
    public final int mode;

    public IconPickerAdapter(Activity activity, int i) {
        this.activity = activity;
        this.mode = i;
        ArrayList arrayList = this.items;
        if (arrayList == null) {
            this.items = ShortcutCache.of(activity).getEntries();
            // The check keeps a single clear entry when the list from the cache already begins
            // with one. get(0) needs that list to have at least one entry.
            if (i == 0 && !((IconEntry) this.items.get(0)).activityName.equals("nothing")) {
                IconEntry iconEntry = new IconEntry();
                iconEntry.icon = ContextCompat.getDrawable(activity, R.drawable.default_icon);
                iconEntry.packageName = activity.getString(R.string.clear);
                iconEntry.activityName = "nothing";
                // This inserts into the list returned by getEntries itself, not into a copy.
                this.items.add(0, iconEntry);
            }
            return;
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return (IconEntry) this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        IconEntry iconEntry = (IconEntry) this.items.get(i);
        ImageView imageView = null;
        rows:
        {
            // Mode 1 inflates the dialog item and leaves the block. Modes 0 and 2 fall through to
            // the installed-packages row with its name text.
            if (this.mode != 0) {
                if (this.mode == 1) {
                    if (view == null) {
                        view = LayoutInflater.from(this.activity).inflate(R.layout.select_icon_dialog_item, viewGroup, false);
                    }
                    imageView = (ImageView) view.findViewById(R.id.select_icon_dialog_item_icon);
                    break rows;
                }
                if (this.mode != 2) {
                    break rows;
                }
            }
            if (view == null) {
                view = LayoutInflater.from(this.activity).inflate(R.layout.installed_packages_row, null, false);
            }
            imageView = (ImageView) view.findViewById(R.id.installed_packages_row_icon);
            ((TextView) view.findViewById(R.id.installed_packages_row_app_name)).setText(iconEntry.packageName);
        }
        // Only the "nothing" entry at index 0 in mode 0 keeps its own drawable.
        if (this.mode == 0 && i == 0 && iconEntry.activityName.equals("nothing")) {
            imageView.setImageDrawable(iconEntry.icon);
            return view;
        }
        // Icons are loaded by the entry's activityName, not its packageName, which holds the shown
        // name.
        IconLoader.load(imageView.getContext(), iconEntry.activityName, imageView);
        return view;
    }
}
