/*
 * Row holder for a picker list. The whole root layout is its own click listener, and a click turns
 * the row's slot into an index taken from the host's list, then forwards that index to the
 * dialog's listener.
 */
package app.list;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.w1_2;

import app.fragments.IndexSelectListener;
import app.fragments.ShortcutListDialog;

import clipboardbinding.ClipboardBinding;

import java.util.ArrayList;

public final class ExoTrackViewHolder extends w1_2 implements View.OnClickListener {

    public final com.google.android.exoplayer2.ui.g0_2 adapterHost;
    public final ClipboardBinding binding;

    public ExoTrackViewHolder(com.google.android.exoplayer2.ui.g0_2 adapterHost, ClipboardBinding binding) {
        super((LinearLayout) binding.root);
        this.adapterHost = adapterHost;
        this.binding = binding;
        ((LinearLayout) binding.root).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        com.google.android.exoplayer2.ui.g0_2 adapterHost = this.adapterHost;
        ShortcutListDialog shortcutListDialog = (ShortcutListDialog) adapterHost.h;
        // The value of e() picks an entry of the host's list field f. The listener receives that
        // Integer entry, not the slot itself, and unboxing throws if the entry is null.
        int index = (Integer) ((ArrayList) adapterHost.f).get(e());
        IndexSelectListener indexSelectListener = shortcutListDialog.listener;
        // When the dialog has no listener attached, the click is dropped without any effect.
        if (indexSelectListener != null) {
            indexSelectListener.onIndexSelected(index);
        }
    }
}
