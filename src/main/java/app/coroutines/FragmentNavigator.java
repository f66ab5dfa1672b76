package app.coroutines;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Steps the shrinker outlined from the settings screens: give a dialog its one string argument,
 * show it on the host activity's fragment manager; and one string-building step.
 */
public final class FragmentNavigator {

    private FragmentNavigator() {
    }

    public static void putArgument(String key, String value, Fragment fragment) {
        Bundle args = new Bundle();
        args.putString(key, value);
        fragment.setArguments(args);
    }

    public static void putStringArgument(String key, String value, Fragment fragment) {
        putArgument(key, value, fragment);
    }

    public static void putSourceArgument(String key, String value, Fragment fragment) {
        putArgument(key, value, fragment);
    }

    public static void showDialog(Fragment host, String expression, DialogFragment dialog, String tag) {
        FragmentManager manager = host.requireActivity().getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(manager, expression);
        dialog.show(manager, tag);
    }

    /** Appends a number and a suffix to a builder and gives its text. */
    public static String appendAndBuild(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
