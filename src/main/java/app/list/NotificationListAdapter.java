/*
 * RecyclerView adapter for stored notifications. submitList stores a new items list and pushes it
 * through the differ. The row count and binding read the differ's published list f rather than
 * items. Binding takes its look from the public fields layoutMode, viewMode, pinnedColor and
 * textSize, which callers set before rows are bound. Rows are inflated from
 * notification_list_row_item and wrapped in NotificationViewHolder.
 */
package app.list;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.v0_2;
import androidx.recyclerview.widget.w1_2;

import app.model.item.ShortcutCache;
import app.overlay.tasks.TaskLauncher;

import kotlin.jvm.internal.Intrinsics;

import com.ixvinix.overlay.R;

import diff.ItemDiffCallback;

import app.db.entity.Notification2;

import icons.IconLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import updates.ListUpdateNotifier;

public final class NotificationListAdapter extends v0_2 {
    public final Context context;
    public ArrayList items;
    public final androidx.recyclerview.widget.g_2 differ;
    public final FragmentRef clickListener;
    /**
     * 0 is a compact row. Any other value shows the date line, and 2 also lets the message run to
     * 100 lines.
     */
    public int layoutMode = 0;
    /**
     * Read only when layoutMode is 0. The value 1 starts a background load for each row, and 2
     * puts the date and group count in the title.
     */
    public int viewMode = 1;
    /**
     * Null keeps the layout's own colors. Otherwise the color is applied to the title, message and
     * tint views on every bind.
     */
    public Integer pinnedColor = null;
    /**
     * Null keeps the layout size. Otherwise it is applied to the title only, in the scaled-pixel
     * unit that setTextSize(float) uses.
     */
    public Integer textSize = null;


    public NotificationListAdapter(Context context, ArrayList items, FragmentRef clickListener) {
        Intrinsics.checkNotNullParameter(items, "data");
        Intrinsics.checkNotNullParameter(clickListener, "appClickListener");
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
        this.differ = new androidx.recyclerview.widget.g_2(this, new ItemDiffCallback());
    }

    @Override
    public final int e() {
        // Counts the differ's list f rather than items, so the count follows what the differ has
        // published.
        return this.differ.f.size();
    }

    @Override
    public final void i(w1_2 w1_2Var, int i) {
        NotificationViewHolder notificationViewHolder = (NotificationViewHolder) w1_2Var;
        Object obj = this.differ.f.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        Notification2 notification2 = (Notification2) obj;
        NotificationListAdapter notificationListAdapter = notificationViewHolder.adapter;
        int layoutMode = notificationListAdapter.layoutMode;
        Context context = notificationListAdapter.context;
        TextView textView = notificationViewHolder.dateView;
        TextView textView2 = notificationViewHolder.messageView;
        TextView textView3 = notificationViewHolder.titleView;
        String packageName = notification2.packageName;
        long date = notification2.postTime;
        String title = notification2.title;
        if (layoutMode == 0) {
            textView3.setText(title);
            textView2.setMaxLines(2);
            int viewMode = notificationListAdapter.viewMode;
            if (viewMode == 1) {
                // The work is handed to TaskLauncher under the key loadCount as a DataLoadTask
                // that receives the adapter, the notification and the holder, instead of being
                // done during the bind call.
                TaskLauncher.launch("loadCount", new DataLoadTask(notificationListAdapter, notification2, notificationViewHolder, 0));
            } else if (viewMode == 2) {
                // Example: a post time on 3 March with groupCount 5 gives the title 03/03 (5),
                // formatted with the default format locale and time zone. The date view is then
                // hidden with GONE (8).
                textView3.setText(new SimpleDateFormat("MM/dd", Locale.getDefault(Locale.Category.FORMAT)).format(new Date(date)) + " (" + notification2.groupCount + ")");
                textView.setVisibility(8);
            }
        } else {
            // An empty title falls back to the label that ShortcutCache holds for the
            // notification's package.
            if (title.length() == 0) {
                textView3.setText(ShortcutCache.getInstance(context).lookup(packageName).label);
            } else {
                textView3.setText(title);
            }
            // Visibility is reset to VISIBLE (0) here because a recycled view may have been hidden
            // by the viewMode 2 branch.
            textView.setVisibility(0);
            textView.setText(new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault(Locale.Category.FORMAT)).format(new Date(date)));
            if (notificationListAdapter.layoutMode == 2) {
                textView2.setMaxLines(100);
            }
        }
        // Set on every bind whatever the layout mode, so a recycled row never keeps an earlier
        // message.
        textView2.setText(notification2.text);
        AppCompatImageView appCompatImageView = notificationViewHolder.iconView;
        Context context2 = appCompatImageView.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        IconLoader.loadAppIcon(context2, packageName, appCompatImageView);
        Integer num = notificationListAdapter.pinnedColor;
        if (num != null) {
            int intValue = num.intValue();
            textView3.setTextColor(intValue);
            textView2.setTextColor(intValue);
            AppCompatImageView appCompatImageView2 = notificationViewHolder.tintView;
            com.bumptech.glide.e_2.tintImageView(appCompatImageView2, intValue);
        }
        Integer num2 = notificationListAdapter.textSize;
        if (num2 != null) {
            textView3.setTextSize(num2.intValue());
        }
        AppCompatImageView appCompatImageView3 = notificationViewHolder.thumbnailView;
        byte[] bArr = notification2.image;
        // The thumbnail is decoded from its bytes on every bind. With no bytes the drawable is
        // cleared, so a recycled row does not keep an earlier image.
        if (bArr != null) {
            appCompatImageView3.setImageDrawable(new BitmapDrawable(context.getResources(), BitmapFactory.decodeByteArray(bArr, 0, bArr.length)));
        } else {
            appCompatImageView3.setImageDrawable(null);
        }

    }

    @Override
    public final w1_2 j(ViewGroup viewGroup, int i) {
        // attachToRoot is false: the parent supplies the layout params, and RecyclerView adds the
        // view itself.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.notification_list_row_item, viewGroup, false);
        Intrinsics.checkNotNull(inflate);
        return new NotificationViewHolder(this, inflate);
    }

    public final void submitList(ArrayList arrayList) {
        if (arrayList != null) {
            // A null argument keeps the current items and resubmits them.
            this.items = arrayList;
        }
        // Hands the list to the differ: swaps directly when either side is null,
        // otherwise computes the difference on the differ's executor.
        ArrayList newList = this.items;
        androidx.recyclerview.widget.g_2 listDiffer = this.differ;
        // The counter rises on every call, including calls that return early. Its value travels
        // with the background diff task along with both lists.
        int generation = ++listDiffer.g;
        ArrayList oldList = listDiffer.e;
        // If this is the same instance the differ already holds, no notification is sent, so
        // changes made in place to that list are not dispatched through this path.
        if (newList == oldList) {
            return;
        }
        ListUpdateNotifier updateCallback = listDiffer.a;
        if (newList == null) {
            int size = oldList.size();
            listDiffer.e = null;
            listDiffer.f = Collections.EMPTY_LIST;
            updateCallback.notifyRemoved(0, size);
            listDiffer.a();
            return;
        }
        // Example: the first submit of 4 items, with no previous list, reports an insert of 4 rows
        // starting at 0.
        if (oldList == null) {
            listDiffer.e = newList;
            listDiffer.f = Collections.unmodifiableList(newList);
            updateCallback.notifyInserted(0, newList.size());
            listDiffer.a();
            return;
        }
        ((ExecutorService) listDiffer.b.a).execute(new androidx.recyclerview.widget.e_2(listDiffer, oldList, newList, generation));
    }
}
