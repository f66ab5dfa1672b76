/*
 * One click listener shared by several views, where kind decides how target and argument are cast
 * and used. Kind 0 copies a label's text and tag into a browser dialog's label and URL fields.
 * Kind 1 switches a browser view to a tab, and kind 2 opens a sub-menu popup. Any other kind
 * passes a menu item to the top bar's handler. The constructor's argument order must match these
 * casts, or onClick throws ClassCastException.
 */
package app.fragments;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.overlay.db.OverlayMenuHandler;

import com.ixvinix.overlay.view.overlay.BrowserView;

import kotlin.jvm.internal.Intrinsics;

import menus.MenuItemHolder;
import menus.MenuTopBar;
import menus.OverlayMenuItem;
import menus.SubMenuPopup;

import java.util.List;

public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;
    public DispatchClickListener(int kind, Object target, Object o) {
        this.kind = kind;
        this.target = target;
        this.argument = o;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.argument;
        Object tg = this.target;
        switch (kind) {
            case 0:
                BrowserOverlayDialog dialog = (BrowserOverlayDialog) tg;
                dialogbinding.GroupItemBinding binding = dialog.binding;
                // If the dialog's binding is still null, the click throws
                // UninitializedPropertyAccessException instead of filling the fields.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                TextView label = (TextView) obj;
                CharSequence text = label.getText();

                ((EditText) binding.labelView).setText(text);

                binding = dialog.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                // The URL comes from the label's tag. A label with no tag throws
                // NullPointerException here, after the label field was already filled.
                String urlStr = label.getTag().toString();
                ((EditText) binding.urlInput).setText(urlStr);
                return;
            case 1:
                BrowserView browser = (BrowserView) tg;
                int flags = BrowserView.FLAGS;
                browser.switchToTab((String)obj);
                return;
            case 2:
                MenuItemHolder cpopup = (MenuItemHolder) tg;
                OverlayMenuItem item = (OverlayMenuItem) obj;
                List subItems = item.subItems;
                // Items without sub-items do nothing on click in this kind. The popup is anchored
                // to the holder's root view and reuses the top bar's menu handler.
                if (subItems != null) {
                    clipboardbinding.ClipboardBinding itemBinding = cpopup.binding;
                    Context context = ((LinearLayout) itemBinding.root).getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");

                    OverlayMenuHandler menuHandler = cpopup.topBar.menuHandler;
                    SubMenuPopup popup = new SubMenuPopup(context, subItems, menuHandler);
                    LinearLayout root = (LinearLayout) itemBinding.root;
                    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");

                    popup.show(root, true);
                }
                return;
            default:
                // Kinds 3 and above, and negative kinds, all land here.
                MenuTopBar topBar = (MenuTopBar) tg;
                item = (OverlayMenuItem) obj;
                topBar.menuHandler.onItemClick(item);
        }
    }
}
