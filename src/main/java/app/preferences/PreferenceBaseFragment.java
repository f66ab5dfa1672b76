package app.preferences;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;

/**
 * The app's preference screen base. The library's onCreatePreferences runs p0, which subclasses
 * override (or setupPreferences, the name the overlay settings screen uses); the short accessors
 * are the fragment calls the listeners make under their shrunk names.
 */
public abstract class PreferenceBaseFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        p0();
    }

    // Marked nullable, so a Kotlin screen may return View? as Fragment allows.
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void p0() {
        setupPreferences();
    }

    public void setupPreferences() {
    }

    public final FragmentActivity p() {
        return getActivity();
    }

    public final FragmentActivity c0() {
        return requireActivity();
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

    public final boolean E() {
        return isAdded();
    }

    public final void m0(int requestCode, Intent intent) {
        startActivityForResult(intent, requestCode);
    }

    public final void b0(int requestCode, String[] permissions) {
        requestPermissions(permissions, requestCode);
    }
}
