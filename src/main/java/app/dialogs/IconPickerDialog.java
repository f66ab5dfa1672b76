/*
 * Builds a full-screen dialog with a grid of icons to pick from. o0 inflates the layout and
 * attaches an i0_2 item-click listener built with this dialog and mode 2. It then loads the
 * entries from ShortcutCache into profiles and sets up the grid adapter, and finally shows the
 * dialog and widens its window.
 */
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

public class IconPickerDialog extends BaseDialog {
    public FragmentActivity activity;
    public GridView gridView;
    public IconPickerAdapter iconAdapter;
    public View dialogView;
    public androidx.appcompat.app.i_2 alertDialog;
    /**
     * Entries reloaded from ShortcutCache each time the dialog is built; the adapter is created
     * from the activity and a mode only, not from this list.
     */
    public ArrayList profiles;
    public SelectionCallback callback;

    @Override
    public final Dialog o0(Bundle bundle) {
        this.activity = this.p();
        this.dialogView = LayoutInflater.from(this.activity).inflate(R.layout.select_icon_dialog, null);
        this.gridView = (GridView) this.dialogView.findViewById(R.id.select_icon_dialog_gridview);

        this.gridView.setOnItemClickListener(new i0_2(this, 2));

        this.profiles = ShortcutCache.getInstance(this.activity).loadEntries();

        BaseAdapter adapter = iconAdapter;
        // The first build creates the adapter and attaches it to the grid. A later build attaches
        // the existing adapter to the new grid and refreshes it.
        if (adapter == null) {
            iconAdapter = new IconPickerAdapter(this.activity, 1);
            this.gridView.setAdapter(iconAdapter);
        } else {
            this.gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        // The dialog is shown before its window attributes are read, so the attributes copied
        // below come from the window already on screen.
        this.alertDialog = new AlertDialogBuilder(this.activity).setTitle(A(R.string.profiles_dialog_icon_source_select_icon)).setView(this.dialogView).create();
        this.alertDialog.show();
        Window window = this.alertDialog.getWindow();

        // Copies the shown window's attributes and sets width and height to MATCH_PARENT so the
        // grid fills the screen.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        this.alertDialog.getWindow().setAttributes(params);
        return this.alertDialog;
    }
}
