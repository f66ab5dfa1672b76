/*
 * Holds one clipboard row and sends its clicks to the adapter's listener, which the casts require
 * to be a ClipboardView. A tap on the delete icon launches ClipboardClearTask for the row's
 * Clipboard. A tap anywhere else sets copying on that view and launches SetClipCoroutine with the
 * same Clipboard. ItemAdapter assigns clipItem when it binds a clipboard row.
 */
package app.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.w1_2;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.view.overlay.ClipboardView;

import app.overlay.callbacks.ClipboardClearTask;
import app.overlay.callbacks.SetClipCoroutine;
import app.db.entity.Clipboard;

public final class ClipboardViewHolder extends w1_2 implements View.OnClickListener {
    public final ItemAdapter adapter;
    public Clipboard clipItem;
    public final TextView textView;

    public ClipboardViewHolder(ItemAdapter itemAdapter, View view) {
        super(view);
        this.adapter = itemAdapter;
        View findViewById = view.findViewById(R.id.clipboard_item_text);
        if_.g_2.d("findViewById(...)", findViewById);
        this.textView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.clipboard_item_delete);
        if_.g_2.d("findViewById(...)", findViewById2);
        ImageView imageView = (ImageView) findViewById2;
        view.setOnClickListener(this);
        // The row and the delete icon share one listener, so onClick tells them apart by view id.
        imageView.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if_.g_2.e("v", view);
        int id = view.getId();
        qf.r0 scope = qf.r0.x;
        if (id == R.id.clipboard_item_delete) {
            ClipboardListener listener = (ClipboardListener) this.adapter.listener;
            Clipboard clipboard = this.clipItem;
            // A click that comes before clipItem is bound reaches throw null instead of launching
            // a task.
            if (clipboard == null) {
                if_.g_2.h("clipItem");
                throw null;
            }
            qf.w_2.k(scope, vf.n_2.a, new ClipboardClearTask((ClipboardView) listener, clipboard, null), 2);
            return;
        }
        ClipboardListener listener2 = (ClipboardListener) this.adapter.listener;
        Clipboard clipboard2 = this.clipItem;
        if (clipboard2 == null) {
            if_.g_2.h("clipItem");
            throw null;
        }
        ((ClipboardView) listener2).copying = true;
        qf.w_2.k(scope, vf.n_2.a, new SetClipCoroutine((ClipboardView) listener2, clipboard2, null), 2);
    }
}
