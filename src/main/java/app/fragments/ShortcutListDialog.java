/*
 * Dialog that shows overlay types in a vertical RecyclerView. onCreateView inflates the layout
 * into binding. onViewCreated takes the default types from an OverlayViewFactory and drops nine
 * fixed type ids when hideSystem is set. It then hands a copy of the result to the list adapter,
 * together with the activity, this dialog and a second factory. hideSystem must be set before
 * onViewCreated runs, since it is read only there.
 */
package app.fragments;

import app.dialogs.ShowableDialog;
import app.overlay.OverlayViewFactory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.g0_2;

import java.util.ArrayList;

import app.ads.settings.AdSettingsConfig;
import kotlin.jvm.internal.Intrinsics;

public final class ShortcutListDialog extends ShowableDialog {
    public IndexSelectListener listener;
    public AdSettingsConfig binding;
    /**
     * Read once, in onViewCreated. When false, every default type is kept.
     */
    public boolean hideSystem;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        binding = AdSettingsConfig.inflate(inflater, container);
        return (LinearLayout) binding.root;
    }

    @Override
    public final void onViewCreated(View view, Bundle state) {
        Intrinsics.checkNotNullParameter(view, "view");
        ArrayList defaultOverlayTypes = new OverlayViewFactory(getActivity(), false).getDefaultOverlayTypes();
        if (hideSystem) {
            ArrayList list = defaultOverlayTypes;
            ArrayList overlayTypes = new ArrayList();
            for (Object element : list) {
                // Elements are boxed numbers, and each is unboxed before being compared with the
                // excluded ids.
                int type = ((Number) element).intValue();
                // An element is kept only if it matches none of these nine ids, and the surviving
                // types keep their order.
                if (type != 0 && type != 10 && type != 11 && type != 105 && type != 112 &&
                    type != 108 && type != 109 && type != 110 && type != 111) {
                    overlayTypes.add(element);
                }
            }
            defaultOverlayTypes = overlayTypes;
        }
        ArrayList shortcutTypes = defaultOverlayTypes;

        AdSettingsConfig binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((RecyclerView) binding.recyclerView).setHasFixedSize(true);
        AdSettingsConfig binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Orientation 1 is vertical, and false means the order is not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext(), 1, false);
        ((RecyclerView) binding2.recyclerView).setLayoutManager(linearLayoutManager);
        AdSettingsConfig binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        FragmentActivity activity = getActivity();
        // The adapter gets its own copy, so later changes to shortcutTypes do not reach it.
        ArrayList arrayList = new ArrayList(shortcutTypes);
        g0_2 adapter = new g0_2();
        adapter.e = activity;
        adapter.h = this;
        adapter.f = arrayList;
        adapter.g = new OverlayViewFactory(activity, false);
        ((RecyclerView) binding3.recyclerView).setAdapter(adapter);
    }
}
