/*
 * Serves four row kinds from one RecyclerView adapter, chosen by the viewType fixed at
 * construction rather than per item. onCreateViewHolder and onBindViewHolder both switch on that
 * field, so items must hold the matching element type. Type 0 holds IconEntry apps, 1 holds Event
 * choices with a pro marker, 2 holds Integer trigger codes with hints, and any other value holds
 * BluetoothDeviceEntry devices. The holders handle clicks and read the activity, items and
 * listener back from this adapter.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.fragments.TriggerSelectBottomSheet;
import app.model.BluetoothDeviceEntry;
import app.model.Event;
import app.model.IconEntry;
import app.overlay.core.EventRegistry;
import app.overlay.core.OverlayLabels;
import app.overlay.tasks.OverlayUtils;

import com.ixvinix.overlay.OverlaysApp;
import com.ixvinix.overlay.R;
import com.google.android.gms.internal.measurement.a4_2;

import java.util.ArrayList;

import icons.IconLoader;
import content.ContentHelper;

/**
 * General-purpose adapter whose row type is chosen by the view type given at construction.
 */
public final class MultiTypeAdapter extends RecyclerView.Adapter {
    /**
     * The type argument of onCreateViewHolder is ignored; this field alone decides the row kind.
     */
    public final int viewType;
    public FragmentActivity activity;
    public ArrayList items;
    public TriggerSelectBottomSheet listener;

    /**
     * Only viewType is set here, so activity and items must be assigned before the adapter is
     * attached, because getItemCount and onCreateViewHolder read them.
     */
    public MultiTypeAdapter(int i5) {
            this.viewType = i5;
    }

    public MultiTypeAdapter(FragmentActivity fragmentActivity, ArrayList arrayList, TriggerSelectBottomSheet triggerSelectBottomSheet, int i5) {
        this.viewType = i5;
            this.activity = fragmentActivity;
            this.items = arrayList;
            this.listener = triggerSelectBottomSheet;
    }

    @Override
    public final int getItemCount() {
        // Every branch returns the size of items.
        switch (this.viewType) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            case 2:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The hint or suffix starts empty, so rows without one show an empty hint or just the
        // label and a space.
        String str = "";
        switch (this.viewType) {
            case 0:
                AppRowViewHolder appRowViewHolder = (AppRowViewHolder) holder;
                IconEntry iconEntry = (IconEntry) this.items.get(position);
                String str2 = iconEntry.packageName;
                appRowViewHolder.name.setText(str2);
                ImageView imageView = appRowViewHolder.icon;
                IconLoader.load(imageView.getContext(), iconEntry.activityName, imageView);
                return;
            case 1:
                TintedIconHolder tintedIconHolder = (TintedIconHolder) holder;
                Event event = (Event) this.items.get(position);
                StringBuilder sb = new StringBuilder();
                sb.append(event.label);
                sb.append(" ");
                ArrayList events = EventRegistry.events;
                // Event types 9, 10, 12 and 13 get the requires_pro suffix when reportProUsage
                // returns false. For example, a label "Wifi" with that result becomes "Wifi " plus
                // the suffix.
                switch (event.eventType) {
                    case 9:
                    case 10:
                    case 12:
                    case 13:
                        MultiTypeAdapter multiTypeAdapter = tintedIconHolder.adapter;
                        if (!OverlayUtils.reportProUsage(multiTypeAdapter.activity)) {
                            str = multiTypeAdapter.activity.getString(R.string.requires_pro);
                        }
                        break;
                    default:
                        break;
                }
                String sb2 = sb.append(str).toString();
                tintedIconHolder.title.setText(sb2);
                tintedIconHolder.icon.setImageResource(event.iconRes);
                return;
            case 2:
                TriggerItemHolder triggerItemHolder = (TriggerItemHolder) holder;
                int intValue = ((Integer) this.items.get(position)).intValue();
                String triggerName = OverlayLabels.getTriggerName(intValue, true);
                triggerItemHolder.infoText.setText(triggerName);
                switch (intValue) {
                    case 0:
                        OverlaysApp overlaysApp = OverlaysApp.instance;
                        // Trigger 0 shows two hints joined by ", ": the manual one and the quick
                        // tile one.
                        String string = ContentHelper.joinWith(a4_2.f().getString(R.string.trigger_manual_hint), ", ", a4_2.f().getString(R.string.trigger_quick_tile_hint));
                        str = string;
                        break;
                    case 1:
                        OverlaysApp overlaysApp3 = OverlaysApp.instance;
                        str = ContentHelper.getString(R.string.trigger_always_on_hint, "getString(...)");
                        break;
                    case 2:
                        OverlaysApp overlaysApp4 = OverlaysApp.instance;
                        str = ContentHelper.getString(R.string.trigger_launcher_shortcut_hint, "getString(...)");
                        break;
                    case 3:
                        OverlaysApp overlaysApp5 = OverlaysApp.instance;
                        str = ContentHelper.getString(R.string.trigger_home_button_hint, "getString(...)");
                        break;
                    case 4:
                        OverlaysApp overlaysApp6 = OverlaysApp.instance;
                        str = ContentHelper.getString(R.string.trigger_lock_screen_hint, "getString(...)");
                        break;
                    case 5:
                        OverlaysApp overlaysApp7 = OverlaysApp.instance;
                        str = ContentHelper.getString(R.string.trigger_application_hint, "getString(...)");
                        break;
                    case 6:
                        OverlaysApp overlaysApp8 = OverlaysApp.instance;
                        str = ContentHelper.getString(R.string.trigger_event_hint, "getString(...)");
                        break;
                    // Unknown trigger codes leave the hint empty.
                    default:
                        break;
                }
                triggerItemHolder.hintText.setText(str);
                return;
            default:
                TriggerHolder triggerHolder = (TriggerHolder) holder;
                // Device rows put the name in the info line and the address in the hint line.
                BluetoothDeviceEntry bluetoothDeviceEntry = (BluetoothDeviceEntry) this.items.get(position);
                String name = bluetoothDeviceEntry.name;
                triggerHolder.infoText.setText(name);
                String str3 = bluetoothDeviceEntry.address;
                triggerHolder.hintText.setText(str3);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        switch (this.viewType) {
            case 0:
                return new AppRowViewHolder(this, LayoutInflater.from(this.activity).inflate(R.layout.installed_packages_row, viewGroup, false));
            case 1:
                return new TintedIconHolder(this, LayoutInflater.from(this.activity).inflate(R.layout.tinted_icon_row_item, viewGroup, false));
            case 2:
                return new TriggerItemHolder(this, LayoutInflater.from(this.activity).inflate(R.layout.trigger_list_item, viewGroup, false));
            default:
                // Uses the same layout as type 2, but TriggerHolder saves the tapped device when
                // clicked.
                return new TriggerHolder(this, LayoutInflater.from(this.activity).inflate(R.layout.trigger_list_item, viewGroup, false));
        }
    }
}
