package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * The app's fragment base under the shrunk names its subclasses and callers use: lifecycle hooks
 * (K/J attach, M create, N create view, Y view created, O destroy, I activity result, L child
 * attached) and short accessors. Fragment's own callbacks pass on to the hooks. It is a dialog
 * fragment, as in the shrunk library, so the app's dialogs can be s_2 too; one added to a
 * container shows no dialog.
 */
public class s_2 extends AppCompatDialogFragment {
    /** The host activity, for callers that refresh its options menu. */
    public static final class Host {
        public FragmentActivity K;
    }

    public final Host Z = new Host();
    /** Set by a subclass that has an options menu; applied once its view is made. */
    public boolean i0;
    /** Set by subclasses when their hook has run; kept for them. */
    public boolean k0;
    /** The arguments, as they were when the fragment was created. */
    public Bundle M;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Z.K = getActivity();
        if (Z.K != null) {
            K(Z.K);
        }
    }

    public void K(FragmentActivity activity) {
        J(activity);
    }

    public void J(Activity activity) {
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        if (childFragment instanceof s_2) {
            L((s_2) childFragment);
        }
    }

    public void L(s_2 childFragment) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.M = getArguments();
        M(savedInstanceState);
    }

    public void M(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = N(inflater, container, savedInstanceState);
        if (i0) {
            setHasOptionsMenu(true);
        }
        return view;
    }

    public View N(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Y(view, savedInstanceState);
    }

    public void Y(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        O();
    }

    public void O() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        I(requestCode, resultCode, data);
    }

    public void I(int requestCode, int resultCode, Intent data) {
    }

    public final FragmentActivity p() {
        return getActivity();
    }

    public final FragmentManager t() {
        return getChildFragmentManager();
    }

    public final Context u() {
        return getContext();
    }

    public final Resources z() {
        return requireContext().getResources();
    }

    public final String A(int resId) {
        return getString(resId);
    }

    public final FragmentActivity c0() {
        return requireActivity();
    }

    public final Context d0() {
        return requireContext();
    }

    public final boolean E() {
        return isAdded();
    }

    public final boolean F() {
        return isHidden();
    }

    public final void h0(Bundle arguments) {
        setArguments(arguments);
    }

    public void q0(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    public final void l0(Intent intent) {
        startActivity(intent);
    }

    public final void m0(int requestCode, Intent intent) {
        startActivityForResult(intent, requestCode);
    }

    public final void b0(int requestCode, String[] permissions) {
        requestPermissions(permissions, requestCode);
    }
}
