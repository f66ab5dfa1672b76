package app.click;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;

import app.fragments.BaseBindingDialog;

/**
 * Closing a picker dialog's search (kind 2) shows the label and the refresh icon again, which
 * opening it hid (PreviewClickListener kind 1). Returning false lets the search view close itself.
 */
public final class SearchCloseListener implements SearchView.OnCloseListener {
    public final BaseBindingDialog dialog;
    public final int kind;

    public SearchCloseListener(BaseBindingDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public boolean onClose() {
        ((TextView) dialog.getBinding().labelView).setVisibility(View.VISIBLE);
        ((AppCompatImageView) dialog.getBinding().refreshIcon).setVisibility(View.VISIBLE);
        return false;
    }
}
