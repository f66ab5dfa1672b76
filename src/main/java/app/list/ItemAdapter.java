/*
 * Drives four kinds of list from one class, fixed by the constructor used: apps, clipboard,
 * playlist or tally. j inflates the row layout for that kind and creates its holder with this
 * adapter, i fills a holder from items at a position, and e returns how many items there are.
 * textColor and textSize are shared by all rows and applied only when they are set. updateData
 * hands a new list to RefreshDataCoroutine instead of assigning items here.
 */
package app.list;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.v0_2;
import androidx.recyclerview.widget.w1_2;

import com.ixvinix.overlay.R;

import app.db.entity.Clipboard;
import app.db.entity.CounterEntry;
import app.db.entity.Media;
import icons.IconLoader;
import app.model.IconEntry;

import java.util.ArrayList;

public final class ItemAdapter extends v0_2 {
    // 0: apps, 1: clipboard, 2: playlist, 3: tally
    public final int type;
    public final Context context;
    /**
     * items is not final; rows always read its current contents, and the diff coroutines use it as
     * the old list.
     */
    public ArrayList items;
    public final Object listener;
    /**
     * Null keeps the colour from the layout; once set, it colours the text and tints the icons in
     * every kind of row.
     */
    public Integer textColor;
    /**
     * Null keeps the layout's size; otherwise setTextSize gets the value as it is, and playlist
     * paths get it divided by 1.6.
     */
    public Integer textSize;

    /**
     * The constructor picked by listener type fixes type for the adapter's lifetime; this one sets
     * 2, playlist.
     */
    public ItemAdapter(Context context, ArrayList arrayList, PlaylistItemListener listener) {
        if_.g_2.e("listener", listener);
        this.type = 2;
        this.context = context;
        this.items = arrayList;
        this.listener = listener;
    }

    /**
     * Type 1, clipboard; ClipboardViewHolder casts this listener to ClipboardView.
     */
    public ItemAdapter(Context context, ArrayList arrayList, ClipboardListener listener) {
        this.type = 1;
        this.context = context;
        this.items = arrayList;
        this.listener = listener;
    }

    /**
     * Type 3, tally, which is the kind the default branches of e, i and j handle.
     */
    public ItemAdapter(Context context, ArrayList arrayList, TallyListener listener) {
        if_.g_2.e("listener", listener);
        this.type = 3;
        this.context = context;
        this.items = arrayList;
        this.listener = listener;
    }

    /**
     * Type 0, apps; both the list and the listener pass through if_.g_2.e here.
     */
    public ItemAdapter(Context context, ArrayList arrayList, AppClickListener listener) {
        if_.g_2.e("data", arrayList);
        if_.g_2.e("appClickListener", listener);
        this.type = 0;
        this.context = context;
        this.items = arrayList;
        this.listener = listener;
    }

    @Override // androidx.recyclerview.widget.v0_2
    public final int e() {
        // Every branch returns items.size(), so the count is worked out the same way for each
        // type.
        switch (this.type) {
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

    @Override // androidx.recyclerview.widget.v0_2
    public final void i(w1_2 holder, int i) {
        switch (this.type) {
            case 0:
                // App rows show the label and load the icon by packageName into the holder's icon
                // view.
                AppItemHolder appItemHolder = (AppItemHolder) holder;
                Object obj = this.items.get(i);
                if_.g_2.d("get(...)", obj);
                IconEntry iconEntry = (IconEntry) obj;
                appItemHolder.titleView.setText(iconEntry.label);
                Context iconContext = appItemHolder.iconView.getContext();
                if_.g_2.d("getContext(...)", iconContext);
                IconLoader.load(iconContext, iconEntry.packageName, appItemHolder.iconView);
                // The colour is read through the holder's owner and tints the menu icon as well as
                // the title.
                Integer num = appItemHolder.owner.textColor;
                if (num != null) {
                    int intValue = num.intValue();
                    appItemHolder.titleView.setTextColor(intValue);
                    com.bumptech.glide.e_2.tintImageView(appItemHolder.menuView, intValue);
                }
                Integer num2 = appItemHolder.owner.textSize;
                if (num2 != null) {
                    appItemHolder.titleView.setTextSize(num2.intValue());
                    return;
                }
                return;
            case 1:
                ClipboardViewHolder clipboardViewHolder = (ClipboardViewHolder) holder;
                Object obj2 = this.items.get(i);
                if_.g_2.d("get(...)", obj2);
                // The Clipboard is kept on the holder because its click handler acts on it later.
                clipboardViewHolder.clipItem = (Clipboard) obj2;
                clipboardViewHolder.textView.setText(clipboardViewHolder.clipItem.text);
                Integer num3 = clipboardViewHolder.adapter.textColor;
                if (num3 != null) {
                    clipboardViewHolder.textView.setTextColor(num3.intValue());
                }
                Integer num4 = clipboardViewHolder.adapter.textSize;
                if (num4 != null) {
                    clipboardViewHolder.textView.setTextSize(num4.intValue());
                    return;
                }
                return;
            case 2:
                MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
                Object obj3 = this.items.get(i);
                if_.g_2.d("get(...)", obj3);
                Media media = (Media) obj3;
                String path = media.path;
                // The Media is kept on the holder in the same way, for its clicks.
                mediaViewHolder.media = media;
                mediaViewHolder.titleView.setText(media.title);
                try {
                    // The external storage prefix is removed: "/storage/emulated/0/Music/a.mp3"
                    // with that directory shows "/Music/a.mp3". trim strips only the whitespace
                    // around it.
                    String externalStorageDirectory = Environment.getExternalStorageDirectory().toString();
                    if_.g_2.d("toString(...)", externalStorageDirectory);
                    mediaViewHolder.pathView.setText(kotlin.text.StringsKt.trim(kotlin.text.StringsKt.replace(path, externalStorageDirectory, "", false)));
                } catch (Exception unused) {
                    mediaViewHolder.pathView.setText(path);
                }
                Integer num5 = mediaViewHolder.listener.textColor;
                if (num5 != null) {
                    int intValue2 = num5.intValue();
                    mediaViewHolder.titleView.setTextColor(intValue2);
                    mediaViewHolder.pathView.setTextColor(intValue2);
                    com.bumptech.glide.e_2.tintImageView(mediaViewHolder.deleteButton, intValue2);
                }
                Integer num6 = mediaViewHolder.listener.textSize;
                if (num6 != null) {
                    int intValue3 = num6.intValue();
                    mediaViewHolder.titleView.setTextSize(intValue3);
                    // The path line is drawn smaller than the title: a size of 16 gives 16 / 1.6 =
                    // 10.0.
                    mediaViewHolder.pathView.setTextSize((float) (intValue3 / 1.6d));
                    return;
                }
                return;
            default:
                TallyViewHolder tallyViewHolder = (TallyViewHolder) holder;
                Object obj4 = this.items.get(i);
                if_.g_2.d("get(...)", obj4);
                CounterEntry counterEntry = (CounterEntry) obj4;
                tallyViewHolder.counter = counterEntry;
                tallyViewHolder.titleView.setText(counterEntry.name);
                // The int count is shown as text, so 12 becomes "12".
                tallyViewHolder.countView.setText(String.valueOf(counterEntry.count));
                Integer num7 = tallyViewHolder.adapter.textColor;
                if (num7 != null) {
                    int intValue4 = num7.intValue();
                    tallyViewHolder.titleView.setTextColor(intValue4);
                    tallyViewHolder.countView.setTextColor(intValue4);
                    com.bumptech.glide.e_2.tintImageView(tallyViewHolder.plusButton, intValue4);
                    com.bumptech.glide.e_2.tintImageView(tallyViewHolder.minusButton, intValue4);
                }
                Integer num8 = tallyViewHolder.adapter.textSize;
                if (num8 != null) {
                    float intValue5 = num8.intValue();
                    tallyViewHolder.titleView.setTextSize(intValue5);
                    tallyViewHolder.countView.setTextSize(intValue5);
                    return;
                }
                return;
        }
    }

    @Override // androidx.recyclerview.widget.v0_2
    public final w1_2 j(ViewGroup viewGroup, int i) {
        switch (this.type) {
            case 0:
                // Each layout is inflated with attachToRoot false, so the parent supplies layout
                // params but the view is not added to it here.
                View inflate = LayoutInflater.from(this.context).inflate(R.layout.apps_list_row_item, viewGroup, false);
                if_.g_2.b(inflate);
                // Each holder is given this adapter, and binding reads textColor and textSize
                // through it.
                return new AppItemHolder(this, inflate);
            case 1:
                View inflate2 = LayoutInflater.from(this.context).inflate(R.layout.clipboard_row_item, viewGroup, false);
                if_.g_2.b(inflate2);
                return new ClipboardViewHolder(this, inflate2);
            case 2:
                View inflate3 = LayoutInflater.from(this.context).inflate(R.layout.playlist_row_item, viewGroup, false);
                if_.g_2.b(inflate3);
                return new MediaViewHolder(this, inflate3);
            default:
                View inflate4 = LayoutInflater.from(this.context).inflate(R.layout.tally_row_item, viewGroup, false);
                if_.g_2.b(inflate4);
                return new TallyViewHolder(this, inflate4);
        }
    }

    /**
     * items is left unchanged here; the new list goes to RefreshDataCoroutine launched through
     * qf.w_2.k, so any swap happens when that coroutine runs.
     */
    public void updateData(ArrayList arrayList) {
        if_.g_2.e("newData", arrayList);
        qf.w_2.k(qf.r0.x, vf.n_2.a, new RefreshDataCoroutine(this, arrayList, null), 2);
    }
}
