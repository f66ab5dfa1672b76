package ipc;

import android.os.IInterface;

/**
 * Not a dialog: the binder interface of a support-library ResultReceiver (IResultReceiver), under
 * the name the parcel creator uses. A local binder answers with it; a remote one gets a proxy.
 */
public interface BaseDialogFragment extends IInterface {
    String DESCRIPTOR = "android.support.v4.os.IResultReceiver";
}
