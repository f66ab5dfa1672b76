/*
 * Holds one widget group row. The tag of a clicked child is an index into the components of the
 * WidgetEntry at this position. A click allocates a new id from OverlayManager's AppWidgetHost,
 * asks the picker dialog to bind the provider to it and opens widget configuration when binding
 * returns true. If binding throws, the id is deleted and a security error toast is shown.
 */
package app.list;

import android.appwidget.AppWidgetHost;
import android.content.ComponentName;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.w1_2;

import app.analytics.AppLogger;
import app.fragments.WidgetPickerDialog;
import manager.OverlayManager;

import com.ixvinix.overlay.R;

import java.util.ArrayList;

import unnamed.ConfigListAdapter;
import kotlin.jvm.internal.Intrinsics;
import databinding.GroupItemBinding;
import widgets.WidgetComponent;
import widgets.WidgetEntry;

/**
 * Row of a widget group. A click on one of its widgets, identified by the view's tag,
 * allocates a widget id and binds the widget through the picker dialog.
 */
public final class WidgetHolder extends w1_2 implements View.OnClickListener {
    public final ConfigListAdapter adapter;
    public final GroupItemBinding binding;

    public WidgetHolder(ConfigListAdapter configListAdapter, GroupItemBinding groupItemBinding) {
        super((LinearLayout) groupItemBinding.root);
        this.adapter = configListAdapter;
        this.binding = groupItemBinding;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ConfigListAdapter configListAdapter = this.adapter;
        // The entry at this holder's position in adapter.selection, which must be a list of
        // WidgetEntry here.
        Object entry = ((ArrayList) configListAdapter.selection).get(e());
        Intrinsics.checkNotNullExpressionValue(entry, "get(...)");
        // The tag must be a decimal index: "1" picks the second component, and a non-numeric tag
        // throws NumberFormatException.
        Object component = ((WidgetEntry) entry).components.get(Integer.parseInt(view.getTag().toString()));
        Intrinsics.checkNotNullExpressionValue(component, "get(...)");
        WidgetComponent widgetComponent = (WidgetComponent) component;
        WidgetPickerDialog widgetPickerDialog = (WidgetPickerDialog) configListAdapter.extra;
        widgetPickerDialog.getClass();
        OverlayManager instance = OverlayManager.getInstance(widgetPickerDialog.p());
        final AppWidgetHost appWidgetHost = instance.appWidgetHost;
        // The id is allocated before binding so the log, the bind call and the config screen all
        // use the same value.
        final int widgetId = appWidgetHost.allocateAppWidgetId();
        AppLogger.instance.info(com.bumptech.glide.e_2.F(widgetPickerDialog), "Widget selected: " + widgetComponent.label + " with id " + widgetId);
        try {
            ComponentName provider = widgetComponent.provider;
            Intrinsics.checkNotNullExpressionValue((Object) provider, "getProvider(...)");
            if (widgetPickerDialog.bindWidget(widgetId, provider)) {
                widgetPickerDialog.openWidgetConfig(widgetId);
            }
        } catch (Exception e) {
            // Any exception from binding deletes the allocated id, so the host does not keep one
            // with no widget bound to it.
            appWidgetHost.deleteAppWidgetId(widgetId);
            Toast.makeText(widgetPickerDialog.u(), widgetPickerDialog.A(R.string.security_err), Toast.LENGTH_LONG).show();
        }
    }
}
