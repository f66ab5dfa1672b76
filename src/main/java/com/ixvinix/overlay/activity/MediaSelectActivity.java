/*
 * Lets the user pick media files for an overlay through the system content picker and passes the
 * result on. The overlay type read in onCreate decides the flow: type -1 or 32 first builds a
 * runtime-minimizer intent, allows multiple picks, saves each distinct path as a Media row on a
 * background thread and then builds an expand-profile intent; type 35 allows one pick and returns
 * its path as the activity result. Both flows use request code 546, and the activity finishes
 * after any result.
 */
package com.ixvinix.overlay.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ixvinix.overlay.service.OverlayService;
import com.bumptech.glide.e_2;

import java.util.ArrayList;
import java.util.List;

import app.overlay.callbacks.OverlayRunnable;
import kotlin.collections.CollectionsKt;
import logging.Logger;
import app.service.OverlayServiceController;
import app.db.entity.Media;

public final class MediaSelectActivity extends BaseActivity {
    public String mediaType;
    /**
     * Stays -1 when the intent has no overlay id extra.
     */
    public int overlayId = -1;
    public int overlayType = -1;

    static {
        int value = 0;
        DEFAULT_TYPE = value;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.INSTANCE.info(e_2.F(this), "Media Select handling started");

        int overlayType = this.overlayType;
        // -1 is the default when no type extra was given, so a missing type takes the same path as
        // 32.
        if (overlayType == -1 || overlayType == 32) {
            // resultCode -1 is Activity.RESULT_OK; a cancelled pick or another request code skips
            // the save but still clears the selecting flag and builds the expand intent below.
            if (resultCode == -1 && requestCode == 546) {
                ArrayList<String> selectedPaths = OverlayServiceController.getMediaList(this, data);
                if (true ^ selectedPaths.isEmpty()) {
                    List<Media> medias = new ArrayList<>();
                    // Duplicate paths are dropped before Media rows are built, so a result of a,
                    // b, a yields two rows; each is named by the file's base name and tied to
                    // overlayId.
                    for (String str : CollectionsKt.distinct(selectedPaths)) {
                        Logger.INSTANCE.info(e_2.F(this), "Media path: " + str);
                        medias.add(new Media(
                                e_2.getFileBaseName(str),
                                overlayId,
                                str
                        ));
                    }
                    new Thread(new OverlayRunnable(medias, 13)).start();
                }
            }

            if (OverlayServiceController.selecting) {
                OverlayServiceController.selecting = false;
            }

            Intent intent = new Intent(
                    OverlayService.ACTION_EXPAND_PROFILE
            ).putExtra(
                    OverlayService.EXTRA_PROFILE_ID, overlayId
            ).putExtra(
                    OverlayService.EXTRA_FORCE_EXPAND, true
            );

            e_2.w(this, intent);
        } else if (overlayType == 35 && resultCode == -1) {
            if (requestCode == 546) {
                ArrayList<String> mediaList = OverlayServiceController.getMediaList(this, data);
                if (!mediaList.isEmpty()) {
                    // The first picked path is returned under the EXTRA_MEDIA_TYPE key; when the
                    // list is empty no result is set, so the caller gets the default cancelled
                    // result.
                    Intent intent = new Intent();
                    intent.putExtra(
                            "com.ixvinix.overlay.activity.MediaSelectActivity.EXTRA_MEDIA_TYPE", mediaList.get(0)
                    );
                    setResult(-1, intent);
                }
            }
        }

        Logger.INSTANCE.info(e_2.F(this), "Media Select finished");
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overlayId = getIntent().getIntExtra("com.ixvinix.overlay.activity.MediaSelectActivity.EXTRA_OVERLAY_ID", -1);
        mediaType = getIntent().getStringExtra("com.ixvinix.overlay.activity.MediaSelectActivity.EXTRA_MEDIA_TYPE");
        overlayType = getIntent().getIntExtra("com.ixvinix.overlay.activity.MediaSelectActivity.EXTRA_OVERLAY_TYPE", -1);

        // Skipped on recreation, so a restored activity does not open a second picker and instead
        // waits for the pending result.
        if (savedInstanceState == null) {
            Logger.INSTANCE.info(
                    e_2.F(this),
                    "Getting " + mediaType + "s for " + overlayId
            );

            int type = overlayType;
            if (type == -1 || type == 32) {
                Intent minimizeIntent = new Intent(
                        OverlayService.ACTION_TRIGGER_RUNTIME_MINIMIZER
                ).putExtra(
                        OverlayService.EXTRA_PROFILE_ID,
                        overlayId
                );

                e_2.w(this, minimizeIntent);

                Intent pickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                pickerIntent.setType(mediaType + "/*");
                pickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                pickerIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                pickerIntent.setFlags(
                        65
                );
                startActivityForResult(pickerIntent, 546);
            } else if (type == 35) {
                Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
                fileIntent.setType(mediaType + "/*");
                fileIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                fileIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                fileIntent.setFlags(
                        65
                );
                startActivityForResult(fileIntent, 546);
            }
        }
    }

    public static final int DEFAULT_TYPE;
}
