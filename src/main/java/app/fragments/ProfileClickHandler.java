/*
 * Click handler for ProfileIconDialog. Action 0 is the save button and any other value opens the
 * icon source chooser. Saving reads the size and transparency bars, the start-minimized box and
 * the name field. It then trims the name and rejects it if it is empty or already belongs to
 * another profile. A valid save launches SaveProfileJob on the IO dispatcher with those values.
 * Validation runs on the click thread, and only the save job moves off it.
 */
package app.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.ixvinix.overlay.R;
import com.google.android.gms.internal.measurement.b5_2;

import app.model.AppItem;
import app.overlay.tasks.OverlayUtils;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import launcher.CoroutineLauncher;
import repository.OverlayRepository;

public final class ProfileClickHandler implements View.OnClickListener {
    /**
     * ProfileIconDialog.onViewCreated wires 0 to the save button and 1 to the icon view.
     */
    public final int action;
    public final ProfileIconDialog dialog;

    public ProfileClickHandler(final ProfileIconDialog dialog, final int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0:
                {
                    final ProfileIconDialog dialog = this.dialog;
                    OverlayUtils.hideKeyboard(dialog.requireContext(), (EditText) dialog.getBinding().nameField);
                    // Progress values are read here on the UI thread and passed on as plain ints,
                    // so the job never touches the views.
                    final int progress = ((SeekBar) dialog.getBinding().sizeBar).getProgress();
                    final int progress2 = ((SeekBar) dialog.getBinding().transparencyBar).getProgress();
                    final boolean checked = ((AppCompatCheckBox) dialog.getBinding().startMinimizedBox).isChecked();
                    final String string = ((EditText) dialog.getBinding().nameField).getText().toString();
                    // strips characters up to and including ' ' from both ends
                    int index = string.length() - 1;
                    int start = 0;
                    int fromEnd = 0;
                    // start moves forward until it meets a non-blank char, then fromEnd flips and
                    // index moves backward. Example: for "  ab " start ends at 2 and index at 3,
                    // giving "ab". An empty or all-blank string ends with start past index and
                    // yields "".
                    while (start <= index) {
                        final char c = string.charAt(fromEnd == 0 ? start : index);
                        int blank;
                        // Any char at or below the space counts as blank, which includes tabs and
                        // newlines.
                        if (c < ' ' || c == ' ') {
                            blank = 1;
                        } else {
                            blank = 0;
                        }
                        if (fromEnd == 0) {
                            if (blank == 0) {
                                fromEnd = 1;
                                continue;
                            }
                            start++;
                            continue;
                        }
                        if (blank == 0) {
                            break;
                        }
                        index--;
                    }
                    final String name = string.subSequence(start, index + 1).toString();
                    if (name.length() == 0) {
                        ((EditText) dialog.getBinding().nameField).setError(dialog.getString(R.string.profiles_dialog_error_empty_name));
                        return;
                    }
                    // Keeping the profile's current title is allowed, so saving without a rename
                    // does not fail the name-exists check.
                    boolean sameName = false;
                    final AppItem profile = dialog.profile;
                    if (profile != null) {
                        final String title = profile.title;
                        if (name.equals(title)) {
                            sameName = true;
                        }
                    }
                    if (!sameName && OverlayRepository.nameExists(name)) {
                        ((EditText) dialog.getBinding().nameField).setError(dialog.getString(R.string.profiles_dialog_error_name_exists));
                        return;
                    }
                    ((EditText) dialog.getBinding().nameField).setError(null);
                    // The job runs in GlobalScope on the IO dispatcher, so its lifetime is not
                    // bound to the dialog.
                    CoroutineLauncher.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), new SaveProfileJob(dialog, name, checked, progress, progress2, null), 2);
                    return;
                }
            default:
                {
                    final ProfileIconDialog dialog = this.dialog;
                    // The dialog fills three of the parameters. Because it implements both
                    // SelectionCallback and IconPickListener, it can receive either kind of pick.
                    b5_2.showIconSourceChooser(true, dialog.getActivity(), dialog, dialog, dialog);
                    return;
                }
        }
    }
}
