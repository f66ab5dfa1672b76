/*
 * Sets up a screen that lists profiles for the plugin's configuration step. It first makes sure
 * the incoming extras and the nested plugin bundle can be read. If OverlayUtils.reportProUsage
 * returns false, it shows an upgrade dialog and stops, so the list is never filled. Otherwise it
 * loads the profiles, shows them through an ItemListAdapter, logs an analytics event and attaches
 * a click listener.
 */
package com.ixvinix.overlay.tasker;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.widget.i0_2;

import app.analytics.AnalyticsLogger;
import app.dialogs.UpgradeToProDialog;
import app.list.ItemListAdapter;
import repository.OverlayRepository;
import app.overlay.tasks.OverlayUtils;

import com.ixvinix.overlay.R;

import java.util.ArrayList;

public final class ChooseProfileActivity extends AbstractPluginActivity {
    public ArrayList profiles;
    public ListView profileListView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // reading a key unparcels the bundle; a bundle that cannot be read is cleared
                try {
                    extras.containsKey(null);
                } catch (Exception e) {
                    extras.clear();
                }
            }
        }
        // The plugin bundle is nested inside the extras and is unparcelled on its own, so it gets
        // the same check; when it is absent the check is skipped.
        Bundle pluginBundle = getIntent().getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
        if (pluginBundle != null) {
            try {
                pluginBundle.containsKey(null);
            } catch (Exception e) {
                pluginBundle.clear();
            }
        }
        setContentView(R.layout.choose_profile_activity);
        // On this early return, profiles and profileListView are never assigned and stay null for
        // the life of the activity.
        if (!OverlayUtils.reportProUsage(this)) {
            UpgradeToProDialog raise = new UpgradeToProDialog();
            Bundle args = new Bundle();
            args.putString("upgrade_to_pro_source_arg", "tasker");
            raise.setArguments(args);
            raise.show(this.getSupportFragmentManager(), "dialog");
            return;
        }
        this.profiles = OverlayRepository.loadProfiles(0);
        this.profileListView = findViewById(R.id.choose_profile_activity_listview);
        // The adapter is built on the same list object stored in the profiles field.
        ItemListAdapter adapter = new ItemListAdapter(this, this.profiles);
        this.profileListView.setAdapter(adapter);

        AnalyticsLogger.instance.logContentSelected("trigger creation", -1, "trigger flow select tasker");

        // Item clicks go to an i0_2 built with this activity and the value 4.
        this.profileListView.setOnItemClickListener(new i0_2(this, 4));
    }
}
