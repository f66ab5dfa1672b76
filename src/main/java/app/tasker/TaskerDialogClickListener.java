/*
 * Handles a choice in the profile dialog by building a result intent for an automation plug-in
 * host and closing ChooseProfileActivity. The intent carries a bundle with the app version code
 * and a message pairing the profile name with the chosen index, plus a short display blurb made
 * from the profile label and the on, off or toggle text. Before finishing, the listener logs an
 * analytics event and sets a successful result, so the caller receives the intent.
 */
package app.tasker;

import strings.Strings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.i0_2;

import com.ixvinix.overlay.OverlaysApp;
import com.ixvinix.overlay.R;
import com.ixvinix.overlay.tasker.ChooseProfileActivity;

import app.overlay.tasks.OverlayUtils;

import content.ContentHelper;

import app.analytics.AnalyticsLogger;

public final class TaskerDialogClickListener implements DialogInterface.OnClickListener {
    public final i0_2 host;
    public final String profileName;
    public final String profileLabel;

    public TaskerDialogClickListener(i0_2 host, String profileName, String profileLabel) {
        this.host = host;
        this.profileName = profileName;
        this.profileLabel = profileLabel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Joins the profile name and chosen index with a fixed separator, e.g. name "p" with which
        // 2 gives "p<<<@>>>2".
        String str = String.format("%s<<<@>>>%s", this.profileName, which);
        Intent intent = new Intent();
        ChooseProfileActivity chooseProfileActivity = (ChooseProfileActivity) this.host.y;
        Context context = chooseProfileActivity.getApplicationContext();
        Bundle bundle = new Bundle();
        bundle.putInt("com.ixvinix.overlay.extra.INT_VERSION_CODE", OverlayUtils.getVersionCode(context));
        bundle.putString("com.ixvinix.overlay.extra.STRING_MESSAGE", str);
        intent.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", bundle);
        OverlaysApp app = OverlaysApp.instance;
        String capacities;
        // Indices 0, 1 and 2 pick the on, off and toggle texts; any other index leaves the state
        // text empty.
        switch (which) {
            case 0:
                capacities = ContentHelper.getString(R.string.on, "getString(...)");
                break;
            case 1:
                capacities = ContentHelper.getString(R.string.off, "getString(...)");
                break;
            case 2:
                capacities = ContentHelper.getString(R.string.toggle, "getString(...)");
                break;
            default:
                capacities = "";
                break;
        }
        String status = Strings.join(new StringBuilder().append(this.profileLabel).append(" ("), capacities, ")");
        int max = chooseProfileActivity.getApplicationContext()
                .getResources().getInteger(R.integer.twofortyfouram_locale_maximum_blurb_length);
        // Cuts the blurb to the maximum length from the integer resource; shorter text is kept
        // whole.
        if (status.length() > max) {
            status = status.substring(0, max);
        }
        intent.putExtra("com.twofortyfouram.locale.intent.extra.BLURB", status);
        AnalyticsLogger.instance.logContentSelected("trigger creation", -1, "trigger create tasker");
        // -1 is Activity.RESULT_OK, so the caller receives this intent as a successful result
        // before the activity closes.
        chooseProfileActivity.setResult(-1, intent);
        chooseProfileActivity.finish();
    }
}
