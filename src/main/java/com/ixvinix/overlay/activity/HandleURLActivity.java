/*
 * Accepts text shared to the app and, when it looks like a YouTube link, opens it in the overlay
 * profile stored for YouTube. The profile id is read from the preferences provider; a usable id
 * goes straight to runYoutubeTrigger, otherwise a coroutine on the IO dispatcher is given the
 * activity and the text. onCreate only sets the two flags and onResume acts on them: it shows a
 * toast and finishes for unsupported input, finishes when handled, and otherwise leaves the
 * activity open.
 */
package com.ixvinix.overlay.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.ixvinix.overlay.service.OverlayService;
import com.bumptech.glide.e_2;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.h4_2;

import launcher.CoroutineLauncher;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;
import app.overlay.tasks2.HandleUrlCoroutine;
import logging.Analytics;
import logging.Logger;
import app.notifications.OverlayManager;
import text.StringUtils;

public final class HandleURLActivity extends Activity {
    /**
     * Set for any non-SEND intent and for SEND text that is null or not a YouTube link.
     */
    public boolean unsupportedUrl;
    /**
     * True only after runYoutubeTrigger was called; the coroutine path leaves it false so onResume
     * does not finish the activity.
     */
    public boolean handled;

    static {
        int value = 0;
        DEFAULT_VALUE = value;
    }

    public static void runYoutubeTrigger(int profileId, String link) {
        Analytics.INSTANCE.logEvent("service usage", -1, "trigger run youtube");
        // When the service is running, the profile id and link go as extras on an
        // ACTION_YOUTUBE_PROFILE_LAUNCH intent handed to e_2.w; otherwise startServiceSafely gets
        // an OverlayService intent with the same extras plus START_TYPE 6.
        if (OverlayManager.isServiceRunning(a4_2.f())) {
            Intent broadcastIntent = new Intent(
                    OverlayService.ACTION_YOUTUBE_PROFILE_LAUNCH
            );
            broadcastIntent.putExtra(
                    OverlayService.EXTRA_PROFILE_ID, profileId
            );
            broadcastIntent.putExtra(
                    OverlayService.EXTRA_BROWSER_URL, link
            );
            e_2.w(a4_2.f(), broadcastIntent);
            return;
        }

        Intent intent = new Intent(a4_2.f(), OverlayService.class);
        intent.putExtra(
                OverlayService.START_TYPE, 6
        );
        intent.putExtra(
                OverlayService.EXTRA_PROFILE_ID, profileId
        );
        intent.putExtra(
                OverlayService.EXTRA_BROWSER_URL, link
        );

        OverlayManager.SHARED.startServiceSafely(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if ("android.intent.action.SEND".equals(getIntent().getAction())) {
            String sharedText = getIntent().getStringExtra(Intent.EXTRA_TEXT);
            // Accepts text starting with the youtu.be short-link prefix or containing youtube.com
            // anywhere; other text, including null, is marked unsupported.
            if (sharedText != null
                    && (sharedText.startsWith("https://youtu.be") || StringUtils.contains(sharedText, "youtube.com"))) {
                // Read the stored YouTube profile id from the preferences provider
                Uri uri = h4_2.c(2, -1, "prefs_youtube_profile");
                Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
                int youtubeProfile;
                if (cursor != null && cursor.moveToFirst()) {
                    youtubeProfile = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                    // Both -2 and -1 mean no profile, so -2 is folded into -1; for example a
                    // stored -2 leads to the coroutine path just like a missing row or a null
                    // cursor.
                    if (youtubeProfile == -2 || youtubeProfile == -1) {
                        youtubeProfile = -1;
                    }
                    cursor.close();
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                    youtubeProfile = -1;
                }
                if (youtubeProfile != -1) {
                    runYoutubeTrigger(youtubeProfile, sharedText);
                    handled = true;
                    return;
                }

                handled = false;
                Logger.INSTANCE.info(
                        e_2.F(this),
                        "Failed starting youtube share for " + sharedText + " as profile id is -1, creating a new one"
                );
                CoroutineLauncher.launch(
                        GlobalScope.INSTANCE, Dispatchers.getIO(),
                        new HandleUrlCoroutine(this, sharedText, null), 2
                );

                return;
            }

            unsupportedUrl = true;
            return;
        }

        unsupportedUrl = true;
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (unsupportedUrl) {
            Toast.makeText(getApplicationContext(), "Only support YouTube video urls", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        if (handled) {
            finish();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        setVisible(true);
    }

    public final static int DEFAULT_VALUE;
}
