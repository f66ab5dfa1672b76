package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.appcompat.widget.i0_2;
import androidx.fragment.app.FragmentActivity;

import com.ixvinix.overlay.R;

import app.list.IconPickerAdapter;
import app.model.item.ShortcutCache;
import builders.AlertDialogBuilder;

import java.util.ArrayList;

/**
 * Full-screen grid dialog for choosing an icon from ShortcutCache entries.
 */
public class IconPickerDialog extends BaseDialog {
    public FragmentActivity activity;
    public GridView gridView;
    public IconPickerAdapter iconAdapter;
    public View dialogView;
    public androidx.appcompat.app.i_2 alertDialog;
    public ArrayList profiles;
    public SelectionCallback callback;

    @Override
    public final Dialog o0(Bundle bundle) {
        this.activity = this.p();
        View dialogView = LayoutInflater.from(this.activity).inflate(R.layout.select_icon_dialog, null);
        this.dialogView = dialogView;
        View iconGrid = dialogView.findViewById(R.id.select_icon_dialog_gridview);
        this.gridView = (GridView) iconGrid;
        GridView view = this.gridView;

        view.setOnItemClickListener(new i0_2(this, 2));

        ArrayList items = ShortcutCache.getInstance(this.activity).loadEntries();
        this.profiles = items;

        BaseAdapter adapter = iconAdapter;
        // The first build creates the adapter and attaches it to the grid. A later build attaches
        // the existing adapter to the new grid and refreshes it.
        if (adapter == null) {
            FragmentActivity activity = this.activity;
            IconPickerAdapter iconPickerAdapter = new IconPickerAdapter(activity, 1);
            iconAdapter = iconPickerAdapter;
            GridView gridView = this.gridView;
            gridView.setAdapter(iconPickerAdapter);
        } else {
            this.gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        FragmentActivity activity = this.activity;

        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        String title = A(R.string.profiles_dialog_icon_source_select_icon);
        View contentView = this.dialogView;
        androidx.appcompat.app.i_2 dialog = builder.setTitle(title).setView(contentView).create();
        this.alertDialog = dialog;
        dialog.show();
        Window window = this.alertDialog.getWindow();

        // Copies the shown window's attributes and sets width and height to -1 (MATCH_PARENT) so
        // the grid fills the screen.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        WindowManager.LayoutParams attributes = window.getAttributes();
        params.copyFrom(attributes);
        params.width = -1;
        params.height = -1;

        androidx.appcompat.app.i_2 dialogWindow = this.alertDialog;
        dialogWindow.getWindow().setAttributes(params);
        return this.alertDialog;
    }
}
