/*
 * Builds a non-cancelable, full-screen list dialog. Its rows come from ObjectRegistry under the
 * argument overlayObjectKey and can be dragged through an ItemTouchHelper built on the adapter.
 * onCreateDialog logs the screen, builds the list, and shows the dialog before widening and
 * returning it. onDismiss sends an Intent with ProfileOverlaysActivity.BROADCAST_ACTION through
 * e_2.w.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.f_2;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsLogger;
import app.model.item.ObjectRegistry;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.activity.ProfileOverlaysActivity;
import com.bumptech.glide.e_2;

import java.util.List;

import touch.ItemTouchCallback;
import builders.AlertDialogBuilder;
import unnamed.ConfigListAdapter;

/**
 * Dialog that lets the user reorder overlays along the z-axis by dragging them.
 */
public class ZOrderDialog extends BaseDialog {
    public LayoutInflater inflater;

    /**
     * Dialog's parent activity
     */
    public FragmentActivity activity;

    public AlertDialog alertDialog;

    public RecyclerView recyclerView;

    /**
     * The same list instance that the adapter is built on.
     */
    public List items;

    public ConfigListAdapter adapter;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();
        AlertDialogBuilder mBuilder;
        inflater = LayoutInflater.from(activity);
        AnalyticsLogger.instance.logScreen("Z Order", ZOrderDialog.class.getSimpleName());
        rootView = inflater.inflate(R.layout.reycler_view_dialog, null);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        ObjectRegistry registry = ObjectRegistry.instance;
        // Requires arguments holding overlayObjectKey, and the object under that key must be a
        // List, or the cast throws.
        items = (List) registry.take(getArguments().getString("overlayObjectKey"));
        adapter = new ConfigListAdapter(getActivity(), items, this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The callback receives the adapter, and attaching the helper to recyclerView enables its
        // touch gestures there.
        ItemTouchCallback callback = new ItemTouchCallback(adapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);

        mBuilder = new AlertDialogBuilder(activity).setView(rootView);
        // Not cancelable, so back presses and outside touches do not close it; the user leaves
        // through the positive button, whose listener is f_2(this, 1).
        mBuilder.params.cancelable = false;
        alertDialog = mBuilder.setPositiveButton(R.string.abc_action_mode_done, new f_2(this, 1)).create();

        // Show dialog
        alertDialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = alertDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        // After show, the window is widened to fill the screen in both directions.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        alertDialog.getWindow().setAttributes(lp);
        return alertDialog;
    }

    public View rootView;
    public ItemTouchHelper touchHelper;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // getActivity is null once the fragment is detached, and the broadcast is then skipped.
        if (getActivity() != null) {
            e_2.w(getActivity(), new Intent(ProfileOverlaysActivity.BROADCAST_ACTION));
        }
    }
}
