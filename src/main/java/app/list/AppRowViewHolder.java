/*
 * Holds one installed-app row's icon and name views and turns a tap on the row into a trigger
 * choice. The item at the holder's current adapter position is cast to IconEntry and passed to
 * saveTrigger on the adapter's TriggerSelectBottomSheet listener.
 */
package app.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fragments.TriggerSelectBottomSheet;
import app.model.IconEntry;
import kotlin.jvm.internal.Intrinsics;
import com.ixvinix.overlay.R;

/** Installed-app row of a [MultiTypeAdapter]; a click hands the app to the adapter's listener. */
public final class AppRowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final ImageView icon;
    public final TextView name;
    public final MultiTypeAdapter adapter;

    public AppRowViewHolder(MultiTypeAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.icon = (ImageView) view.findViewById(R.id.installed_packages_row_icon);
        this.name = (TextView) view.findViewById(R.id.installed_packages_row_app_name);
        // Registering the holder as the row's click listener routes every tap anywhere on the row
        // to onClick.
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        TriggerSelectBottomSheet sheet = adapter.listener;
        // The position is read at click time rather than bind time, so it follows any moves made
        // since the row was bound.
        IconEntry application = (IconEntry) adapter.items.get(getAdapterPosition());
        sheet.getClass();
        Intrinsics.checkNotNullParameter(application, "application");
        sheet.saveTrigger(application);
    }
}
