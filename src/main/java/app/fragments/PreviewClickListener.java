/*
 * Click handler for a binding dialog. Kind 0 resets the dialog's cache flag, starts the spin
 * helper on its refresh icon and starts loading again. Any other kind hides both the label view
 * and the refresh icon.
 */
package app.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.e_2;

public final class PreviewClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseBindingDialog dialog;
    public PreviewClickListener(BaseBindingDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                BaseBindingDialog dialog = this.dialog;
                // resetCacheFlag runs before startLoading, so the load starts with the flag
                // already reset.
                dialog.resetCacheFlag();
                e_2.startSpinAnimation((AppCompatImageView) dialog.getBinding().refreshIcon);
                dialog.startLoading();
                return;
            default:
                dialog = this.dialog;
                TextView errorText = (TextView) dialog.getBinding().labelView;
                errorText.setVisibility(View.GONE);
                AppCompatImageView retryButton = (AppCompatImageView) dialog.getBinding().refreshIcon;
                retryButton.setVisibility(View.GONE);
        }
    }
}
