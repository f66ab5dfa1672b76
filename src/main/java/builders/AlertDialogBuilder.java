/*
 * Collects dialog settings in one e_2 object and builds an i_2 dialog from it in create. Each
 * setter writes fields of a and returns this for chaining. The resource-id overloads first turn
 * the id into text through the context, then delegate to the text versions. A second call to the
 * same setter overwrites the values written by the first.
 */
package builders;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;

import androidx.appcompat.app.e_2;
import androidx.appcompat.app.i_2;

/**
 * Builds the app's alert dialogs, as AlertDialog.Builder. Callers also set the parameters
 * directly through a (or params, the same object), and use the short names o, q, n and k.
 */
public class AlertDialogBuilder {
    public final e_2 a;
    public final e_2 params;
    private final Context context;

    public AlertDialogBuilder(Context context) {
        this.context = context;
        this.a = new e_2(context);
        this.params = a;
    }

    public AlertDialogBuilder setTitle(CharSequence title) {
        a.mTitle = title;
        return this;
    }

    /**
     * Context.getText keeps any styling in the string resource, rather than giving plain text.
     */
    public AlertDialogBuilder setTitle(int titleId) {
        return setTitle(context.getText(titleId));
    }

    public AlertDialogBuilder o(CharSequence title) {
        return setTitle(title);
    }

    public AlertDialogBuilder setMessage(CharSequence message) {
        a.message = message;
        return this;
    }

    public AlertDialogBuilder setMessage(int messageId) {
        return setMessage(context.getText(messageId));
    }

    /**
     * Also clears the layout resource id and the spacing flag on a, so values left there by
     * earlier writes do not remain beside the new view.
     */
    public AlertDialogBuilder setView(View view) {
        a.mView = view;
        a.mViewLayoutResId = 0;
        a.mViewSpacingSpecified = false;
        return this;
    }

    public AlertDialogBuilder q(View view) {
        return setView(view);
    }

    public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        a.mPositiveButtonText = text;
        a.mPositiveButtonListener = listener;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(context.getText(textId), listener);
    }

    public AlertDialogBuilder n(CharSequence text, DialogInterface.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        a.mNegativeButtonText = text;
        a.mNegativeButtonListener = listener;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(context.getText(textId), listener);
    }

    /** A cancel button whose listener runs when it is pressed. */
    public AlertDialogBuilder setNegativeButton(DialogInterface.OnClickListener listener) {
        // Uses the platform's cancel string, so the label follows the device language without an
        // app resource.
        return setNegativeButton(android.R.string.cancel, listener);
    }

    public AlertDialogBuilder k(CharSequence text, DialogInterface.OnClickListener listener) {
        return setNegativeButton(text, listener);
    }

    /**
     * setItems and setAdapter write the same mOnClickListener field, so whichever of the two is
     * called last supplies the list's click listener.
     */
    public AlertDialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        a.mItems = items;
        a.mOnClickListener = listener;
        return this;
    }

    public AlertDialogBuilder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        a.mAdapter = adapter;
        a.mOnClickListener = listener;
        return this;
    }

    /**
     * Each call builds a new dialog from the same a and context, so calling create or show twice
     * yields two separate dialogs.
     */
    public i_2 create() {
        return new i_2(context, a);
    }

    /**
     * Returns the dialog after showing it, so the caller can keep it and dismiss it later.
     */
    public i_2 show() {
        i_2 dialog = create();
        dialog.show();
        return dialog;
    }
}
