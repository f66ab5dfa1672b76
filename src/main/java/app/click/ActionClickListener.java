package app.click;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.preference.Preference;

/**
 * Plain clicks of the app settings: 0 the secondary-screen box of a pro user, which keeps its
 * own toggle; 1 feedback, which opens a mail to the developer.
 */
public final class ActionClickListener implements Preference.OnPreferenceClickListener {
    public final int kind;

    public ActionClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (kind != 1) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Overlays feedback");
        try {
            preference.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(preference.getContext(), "No e-mail app found", Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
