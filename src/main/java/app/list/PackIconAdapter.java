/*
 * Adapter over icon-name strings from an icon pack. Each row inflates or reuses a view and queues
 * an IconLoadTask on the shared IconTaskPool executor, whose ImageResultCallback gets that row's
 * ImageView. The public fields context, iconPack and icons are never set by this class, so they
 * must be assigned before the adapter is shown.
 */
package app.list;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.model.item.IconPack;

import callbacks.ImageResultCallback;

import com.ixvinix.overlay.R;

import java.util.ArrayList;

import loading.IconLoadTask;

import pool.IconTaskPool;

public final class PackIconAdapter extends BaseAdapter {
    public FragmentActivity context;
    public IconPack iconPack;
    public Handler handler;
    public ArrayList icons;

    @Override
    public final int getCount() {
        return this.icons.size();
    }

    @Override
    public final Object getItem(int i) {
        return (String) this.icons.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        String p = (String) this.icons.get(i);
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.select_pack_icon_item, viewGroup, false);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.select_icon_dialog_item_icon);
        // The shared pool is created on first use, from the first getView call.
        if (IconTaskPool.instance == null) {
            synchronized (IconTaskPool.class) {
                IconTaskPool.instance = new IconTaskPool();
            }
        }
        // Each call queues a new load for the icon name p, aimed at this row's ImageView through
        // the callback, and returns the view right away, before the image arrives.
        IconLoadTask task = new IconLoadTask(this.iconPack, p, new ImageResultCallback(this, imageView, false));
        IconTaskPool.instance.executor.execute(task);
        return view;
    }
}
