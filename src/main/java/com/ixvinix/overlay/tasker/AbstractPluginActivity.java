package com.ixvinix.overlay.tasker;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the Locale/Tasker "edit setting" screen (action EDIT_SETTING). The host app reads the
 * result: TaskerDialogClickListener sets RESULT_OK with the plug-in bundle and blurb; leaving
 * without a choice keeps the activity's default RESULT_CANCELED, so the host keeps its old setting.
 */
public abstract class AbstractPluginActivity extends AppCompatActivity {
}
