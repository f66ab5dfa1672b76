/*
 * Feeds five different configuration lists through one adapter class: the constructor that is
 * called fixes mode, and the count, create and bind methods each switch on it. The three untyped
 * fields take a different role in each mode, so each branch casts them to whatever that mode's
 * constructor stored. For a given mode, e() and i() read the same list, and j() builds the
 * matching row holder. Bookmark row listeners read the adapter's fields back when clicked. In mode
 * 4, drag moves reorder the overlay list and renumber each overlay's z-order.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.v0_2;
import androidx.recyclerview.widget.w1_2;

import app.dialogs.ZOrderDialog;

import app.fragments.ShortcutPickerFragment;
import app.fragments.WidgetPickerDialog;

import com.ixvinix.overlay.OverlaysApp;
import com.ixvinix.overlay.R;
import com.ixvinix.overlay.activity.ProfileOverlaysActivity;
import com.ixvinix.overlay.view.OverlayHolder;
import com.bumptech.glide.e_2;
import com.google.android.gms.internal.measurement.a4_2;

import app.list.ActionClickListener;
import app.list.BlacklistViewHolder;
import app.list.GroupedItemHolder;
import app.list.WidgetHolder;
import app.list.ZOrderTouchListener;
import app.list.ZOrderViewHolder;

import databinding.GroupItemBinding;

import app.db.entity.Bookmark;

import app.shortcut.ShortcutGroup;

import widgets.WidgetComponent;
import widgets.WidgetEntry;

import app.model.IconEntry;

import app.analytics.AnalyticsLogger;
import app.analytics.AppLogger;

import icons.IconLoader;

import app.overlay.core.OverlayLabels;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import touch.TouchAdapter;

import kotlin.collections.EmptyList;

import app.overlay.callbacks.BrowserMenuHandler;

/**
 * One instance serves a single mode for its whole life. A list that needs another mode needs a new
 * adapter, because mode is final.
 */
public final class ConfigListAdapter extends v0_2 implements TouchAdapter {

    // 0: bookmarks, 1: blacklist, 2: shortcuts, 3: widgets, 4: overlay z-order
    public final int mode;
    /**
     * Mode 0: handler that opens a url. Mode 1: list of IconEntry. Modes 2 and 3: Context used to
     * inflate rows. Mode 4: list of OverlayHolder.
     */
    public Object source;
    /**
     * Mode 0: handler that deletes a bookmark. Mode 1: set of package names that are ticked. Modes
     * 2 and 3: the group list. Mode 4: the FragmentActivity.
     */
    public Object selection;
    /**
     * Mode 0: the bookmark list. Mode 2: the shortcut picker. Mode 3: the widget picker. Mode 4:
     * the z-order dialog. Mode 1 leaves it unset.
     */
    public Object extra;

    /**
     * Bookmark mode: source gets the open handler and selection gets the delete handler, and
     * RowClickListener reads both back on click.
     */
    public ConfigListAdapter(BrowserMenuHandler source, BrowserMenuHandler bookmarks) {
        super();
        this.mode = 0;
        this.source = source;
        this.selection = bookmarks;
        // The list starts empty, so e() reports 0 rows until extra is replaced with real
        // bookmarks.
        this.extra = EmptyList.INSTANCE;
    }

    // Redraws every row after the list was replaced (the bookmark observer).
    public void refresh() {
        h();
    }

    @Override
    public void onDragStateChanged(int state) {
    }

    @Override
    public void onDragEnd() {
    }

    /**
     * Only valid in mode 4, since it casts source to a list of OverlayHolder and selection to
     * FragmentActivity, which only that constructor stores. It always returns true.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        List items = (List) this.source;
        // This swaps the two slots rather than removing and reinserting. With [A,B,C], a move from
        // 0 to 2 gives [C,B,A], and B stays at 1.
        Collections.swap(items, fromPosition, toPosition);
        a.c(fromPosition, toPosition);
        // Rewrites every overlay's zOrder from its new index, so after the swap above C=0, B=1 and
        // A=2. The stored order then always matches the list order with no gaps.
        for (int i = 0; i < items.size(); ++i) {
            ((OverlayHolder) items.get(i)).overlayData.zOrder = i;
        }

        AnalyticsLogger.instance.logContentSelected("overlays configuration", -1, "zorder interaction");
        // The activity is told of the new order through an Intent carrying zOrderAction, passed
        // with the activity held in selection.
        Intent action = new Intent(ProfileOverlaysActivity.zOrderAction);
        e_2.w((FragmentActivity) this.selection, action);

        return true;
    }

    /**
     * Swiping leaves the list unchanged. Only moves alter it.
     */
    @Override
    public void onItemSwiped(w1_2 viewHolder, int position) {
    }

    /**
     * Returns the length of whichever list the current mode binds from, the same list i() indexes
     * into.
     */
    @Override
    public final int e() {
        switch (this.mode) {
            case 0:
                return ((List) this.extra).size();
            case 1:
                // In mode 1, source stays null until assigned, so it must be set before the count
                // is read.
                return ((ArrayList) this.source).size();
            case 2:
                return ((ArrayList) this.selection).size();
            case 3:
                return ((ArrayList) this.selection).size();
            default: {
                // Only this branch tolerates a null list, reporting 0 rows. This matters because
                // source is public and can be reassigned after construction.
                List list = (List) this.source;
                return list != null ? list.size() : 0;
            }
        }
    }

    /**
     * Blacklist mode: source (the app entries) and selection (the ticked package set) are left
     * null for the caller to fill in.
     */
    public ConfigListAdapter() {
        super();
        this.mode = 1;
    }

    public ConfigListAdapter(Context context, ArrayList arrayList, ShortcutPickerFragment shortcutPickerFragment) {
        super();
        this.mode = 2;
        this.source = context;
        this.selection = arrayList;
        this.extra = shortcutPickerFragment;
    }

    public ConfigListAdapter(Context context, ArrayList arrayList, WidgetPickerDialog widgetsList) {
        super();
        this.mode = 3;
        this.source = context;
        this.selection = arrayList;
        this.extra = widgetsList;
    }

    /**
     * Z-order mode: a null list is swapped for an empty one, so the default branches of e() and
     * i() never see null from this constructor.
     */
    public ConfigListAdapter(FragmentActivity context, List list, ZOrderDialog listener) {
        super();
        new ArrayList();
        this.mode = 4;
        this.selection = context;
        this.extra = listener;
        this.source = list;
        if (list == null) {
            this.source = new ArrayList();
        }
    }

    /**
     * Binds the row at position from the mode's list. Every view a recycled holder may carry over
     * is set again on each call.
     */
    @Override
    public final void i(w1_2 holder, final int position) {
        switch (this.mode) {
            case 0: {
                BookmarkViewHolder bookmarkViewHolder = (BookmarkViewHolder) holder;
                Bookmark bookmark = (Bookmark) ((List) this.extra).get(position);

                String title = bookmark.title;
                bookmarkViewHolder.title.setText(title);
                bookmarkViewHolder.url.setText(bookmark.url);

                ImageView favicon = bookmarkViewHolder.favicon;
                byte[] icon = bookmark.favicon;
                // A bookmark without stored favicon bytes gets the browser drawable. If the bytes
                // cannot be decoded, BitmapFactory returns null and the image is left empty
                // instead.
                if (icon != null) {
                    favicon.setImageBitmap(BitmapFactory.decodeByteArray(icon, 0, icon.length));
                } else {
                    favicon.setImageResource(R.drawable.ic_overlay_browser);
                }

                // Listeners are built again on each bind because each one captures the bookmark. A
                // reused row would otherwise act on the bookmark it showed before.
                RowClickListener selectListener = new RowClickListener(this, bookmark, 0);
                View itemView = bookmarkViewHolder.x;
                itemView.setOnClickListener(selectListener);

                View view = itemView.findViewById(R.id.bookmark_delete);
                // The delete button gets mode 1, so a click there goes to the delete handler held
                // in selection instead of opening the url.
                RowClickListener deleteListener = new RowClickListener(this, bookmark, 1);
                view.setOnClickListener(deleteListener);
                return;
            }
            case 1: {
                BlacklistViewHolder viewHolder = (BlacklistViewHolder) holder;
                IconEntry info = (IconEntry) ((ArrayList) this.source).get(position);
                // An app entry holds its name in packageName and its package in activityName.
                viewHolder.titleView.setText(info.packageName);

                String packageName = info.activityName;
                // The checkbox reflects membership in the ticked set, keyed by package. Two
                // entries with the same package therefore show the same state.
                boolean isBlacklist = ((HashSet) this.selection).contains(packageName);
                viewHolder.checkBox.setChecked(isBlacklist);

                // The screensaver entry has no package icon to load, so it gets a fixed drawable
                // tinted with the app color.
                if (info.activityName.equals("com.fake.screensaver")) {
                    AppCompatImageView iconView = viewHolder.iconView;
                    iconView.setImageResource(R.drawable.blacklist_daydream);

                    Drawable drawable = iconView.getDrawable();
                    OverlaysApp app = OverlaysApp.instance;
                    int color = androidx.core.content.ContextCompat.getColor(a4_2.f(), R.color.app_color);
                    androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, color);
                } else {
                    Context context = viewHolder.iconView.getContext();
                    String packageToLoad = info.activityName;
                    IconLoader.load(context, packageToLoad, viewHolder.iconView);

                    // The drawable the view holds after loading has any color filter cleared.
                    Drawable drawable = viewHolder.iconView.getDrawable();
                    if (drawable != null) {
                        drawable.clearColorFilter();
                    }
                }
                return;
            }
            case 2: {
                GroupedItemHolder groupedItemHolder = (GroupedItemHolder) holder;
                Object get = ((ArrayList) this.selection).get(position);
                ShortcutGroup group = (ShortcutGroup) get;
                LinearLayout container = (LinearLayout) groupedItemHolder.binding.container;
                // Clearing first keeps a recycled row from stacking the previous group's entries
                // under the new ones.
                container.removeAllViews();

                Iterator iterator = group.entries.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    int nextIndex = index + 1;
                    IconEntry iconEntry = (IconEntry) next;
                    // Each entry gets a freshly inflated child view, so separator visibility
                    // starts from the layout's default every time.
                    LayoutInflater inflater = LayoutInflater.from((Context) groupedItemHolder.adapter.source);
                    View itemView = inflater.inflate(R.layout.shortcut_item_view, null);
                    ((TextView) itemView.findViewById(R.id.shortcut_title)).setText(iconEntry.label);
                    ((ImageView) itemView.findViewById(R.id.shortcut_preview)).setImageDrawable(iconEntry.icon);
                    ((LinearLayout) groupedItemHolder.binding.container).addView(itemView);

                    // every entry except the last one gets a separator
                    if (index < group.entries.size() - 1) {
                        itemView.findViewById(R.id.shortcut_separator).setVisibility(0);
                    }

                    // The tag carries the entry's index within its group, and the holder itself is
                    // the click listener for all child views.
                    itemView.setTag(Integer.valueOf(index));
                    View.OnClickListener clickListener = groupedItemHolder;
                    itemView.setOnClickListener(clickListener);

                    index = nextIndex;
                }
                // A group whose package equals the stub marker gets the default drawable instead
                // of its own bitmap.
                boolean isStub = Objects.equals(group.packageName, "com.ixvinix.overlay.STUB_WIDGET");
                TextView titleView = (TextView) groupedItemHolder.binding.title;
                String label = group.name;
                titleView.setText(label);

                AppCompatImageView iconView = (AppCompatImageView) groupedItemHolder.binding.icon;
                if (!isStub) {
                    // Failures while showing the group bitmap are caught and logged, and an
                    // analytics event is sent with the group name. The title has already been set
                    // by then.
                    try {
                        Bitmap bitmapIcon = group.bitmap;
                        iconView.setImageBitmap(bitmapIcon);
                        return;
                    } catch (Exception e) {
                        AppLogger logger = AppLogger.instance;
                        String categoryName = e_2.F(groupedItemHolder);
                        String logMessage = "Error showing shortcut app icon";
                        boolean writeLog = true;
                        logger.recordException(categoryName, logMessage, e, writeLog);

                        AnalyticsLogger.instance.logContentSelected("general", -1, "crash shortcut  " + label);
                        return;
                    }
                } else {
                    // The default icon is resolved through the Context held in the adapter's
                    // source field, the same one used to inflate the child views.
                    Context context = (Context) groupedItemHolder.adapter.source;
                    Drawable defaultIcon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.default_icon);
                    iconView.setImageDrawable(defaultIcon);
                    return;
                }
            }
            // Mirrors the shortcut branch for widgets: one child view per component, with the
            // header label and icon taken from the widget entry.
            case 3: {
                WidgetHolder widgetHolder = (WidgetHolder) holder;
                Object get = ((ArrayList) this.selection).get(position);
                WidgetEntry widgetEntry = (WidgetEntry) get;
                LinearLayout container = (LinearLayout) widgetHolder.binding.container;
                // As in mode 2, clearing first stops a reused row from keeping the previous
                // widget's components.
                container.removeAllViews();

                Iterator iterator = widgetEntry.components.iterator();

                int index = 0;
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    int nextIndex = index + 1;
                    WidgetComponent widgetComponent = (WidgetComponent) next;
                    LayoutInflater inflater = LayoutInflater.from((Context) widgetHolder.adapter.source);
                    View itemView = inflater.inflate(R.layout.widget_item_view, null);

                    ((TextView) itemView.findViewById(R.id.widget_title)).setText(widgetComponent.title);

                    // The component preview is used when present, otherwise its icon. Either one
                    // may still be null, which leaves the image empty.
                    Bitmap preview = widgetComponent.preview;
                    if (preview != null) {
                        ((ImageView) itemView.findViewById(R.id.widget_preview)).setImageBitmap(preview);
                    } else {
                        ((ImageView) itemView.findViewById(R.id.widget_preview)).setImageBitmap(widgetComponent.icon);
                    }

                    ((LinearLayout) widgetHolder.binding.container).addView(itemView);

                    // every entry except the last one gets a separator
                    if (index < widgetEntry.components.size() - 1) {
                        itemView.findViewById(R.id.widget_separator).setVisibility(0);
                    }

                    itemView.setTag(Integer.valueOf(index));
                    View.OnClickListener clickListener = widgetHolder;
                    itemView.setOnClickListener(clickListener);

                    index = nextIndex;
                }

                // The stub marker check mirrors mode 2, and so does the fallback to the default
                // drawable.
                boolean isStub = Objects.equals(widgetEntry.packageName, "com.ixvinix.overlay.STUB_WIDGET");
                TextView titleView = (TextView) widgetHolder.binding.title;
                String label = widgetEntry.label;
                titleView.setText(label);

                AppCompatImageView iconView = (AppCompatImageView) widgetHolder.binding.icon;
                if (!isStub) {
                    // Errors setting the widget icon are logged with the widget label, without
                    // stopping the bind.
                    try {
                        Bitmap bitmapIcon = widgetEntry.icon;
                        iconView.setImageBitmap(bitmapIcon);
                        return;
                    } catch (Exception e) {
                        AppLogger logger = AppLogger.instance;
                        String categoryName = e_2.F(widgetHolder);
                        String logMessage = "Error showing widget app icon";
                        boolean writeLog = true;
                        logger.recordException(categoryName, logMessage, e, writeLog);

                        AnalyticsLogger.instance.logContentSelected("general", -1, "crash widget  " + label);
                        return;
                    }
                } else {
                    Context context = (Context) widgetHolder.adapter.source;
                    Drawable defaultIcon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.default_icon);
                    iconView.setImageDrawable(defaultIcon);
                    return;
                }
            }
            default: {
                ZOrderViewHolder zOrderViewHolder = (ZOrderViewHolder) holder;
                OverlayHolder item = (OverlayHolder) ((List) this.source).get(position);
                int overlayType = item.overlayData.type;
                // The display name is looked up from the overlay's numeric type.
                String overlayName = OverlayLabels.getOverlayName(overlayType, true);

                // The title suffix (a widget's label, or empty) follows the name, as in the overlay list.
                String title = overlayName + item.titleSuffix;
                zOrderViewHolder.titleView.setText(title);

                // The settings button and the drag handle get new listeners on each bind, tied to
                // this item and this holder.
                ActionClickListener clickListener = new ActionClickListener(this, item, 0);
                zOrderViewHolder.settingsView.setOnClickListener(clickListener);

                ZOrderTouchListener touchListener = new ZOrderTouchListener(this, zOrderViewHolder);
                zOrderViewHolder.handleView.setOnTouchListener(touchListener);
                return;
            }
        }
    }

    /**
     * One layout per mode. The viewType argument is ignored because every row in an adapter has
     * the same shape.
     */
    @Override
    public final w1_2 j(ViewGroup parent, int viewType) {
        switch (this.mode) {
            // Modes 0, 1 and 4 inflate from the parent's context with attachToRoot false, leaving
            // attachment to the list.
            case 0: {
                Context context = parent.getContext();
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                int layoutResourceId = R.layout.browser_bookmark_item;
                View view = layoutInflater.inflate(layoutResourceId, parent, false);
                return new BookmarkViewHolder(view);
            }
            case 1: {
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                int layoutResourceId = R.layout.blacklist_dialog_row;
                View view = layoutInflater.inflate(layoutResourceId, parent, false);
                return new BlacklistViewHolder(this, view);
            }
            // Modes 2 and 3 inflate from the Context stored in source and share GroupItemBinding.
            // Only the holder class differs, which sets how child clicks are handled.
            case 2: {
                LayoutInflater layoutInflater = LayoutInflater
                        .from((Context) this.source);
                GroupItemBinding binding = GroupItemBinding.inflate(layoutInflater, parent);
                return new GroupedItemHolder(this, binding);
            }
            case 3: {
                LayoutInflater layoutInflater = LayoutInflater
                        .from((Context) this.source);
                GroupItemBinding binding = GroupItemBinding.inflate(layoutInflater, parent);
                return new WidgetHolder(this, binding);
            }
            default: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View view = inflater.inflate(R.layout.z_order_item, parent, false);
                return new ZOrderViewHolder(view);
            }
        }
    }
}
