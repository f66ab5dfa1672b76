package com.ixvinix.overlay;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.room.MultiInstanceInvalidationService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import com.ixvinix.overlay.service.OverlayService;

import java.util.ArrayList;
import java.util.List;

import app.model.OverlaySettings;
import manager.OverlayManager;

/** Shows overlays as the program does: a DTO built by the overlay factory, sent to OverlayService. */
final class OverlaySupport {

    private OverlaySupport() {
    }

    /** Android connects Room's bind to its invalidation service; Robolectric needs to be told. */
    static void connectRoom() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, MultiInstanceInvalidationService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, MultiInstanceInvalidationService.class),
                Robolectric.setupService(MultiInstanceInvalidationService.class).onBind(bind));
    }

    /** The factory's DTO for an overlay of this type, as the editor and onboarding build it. */
    static OverlaySettings build(int type) {
        return new OverlayManager(RuntimeEnvironment.getApplication()).buildOverlayData(type, -1, null, false);
    }

    /** Sends the DTO to OverlayService (START_TYPE 8) and returns the content view it adds. */
    static <T extends View> T show(OverlaySettings dto, Class<T> type) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OverlayService.class);
        intent.putExtra(OverlayService.START_TYPE, 8);
        intent.putExtra(OverlayService.EXTRA_OVERLAY_DTO, dto);
        return start(intent, type);
    }

    /** Starts OverlayService with this intent and returns the content view it adds. */
    static <T extends View> T start(Intent intent, Class<T> type) throws InterruptedException {
        List<T> before = findAll(type);
        Robolectric.buildService(OverlayService.class, intent).create().startCommand(0, 1);
        for (int i = 0; i < 100; i++) {
            for (T view : findAll(type)) {
                if (!before.contains(view)) {
                    return view;
                }
            }
            idle();
        }
        throw new AssertionError("no " + type.getSimpleName() + " was added");
    }

    static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper();
        Thread.sleep(20);
    }

    /** Runs the main looper until the condition holds (work hops through worker threads). */
    static void idle(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            idle();
        }
        throw new AssertionError("condition not reached");
    }

    /** Taps an overlay's menu button, then the popup row with this title. */
    static void menu(View overlay, int title) throws InterruptedException {
        View root = overlay.getRootView();
        root.findViewById(R.id.overlay_menu_btn).performClick();
        idle();
        popupRow(title);
    }

    /** Taps the row with this title in the popup menu shown last. */
    static void popupRow(int title) throws InterruptedException {
        android.widget.PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        String text = RuntimeEnvironment.getApplication().getString(title);
        ArrayList<View> rows = new ArrayList<>();
        popup.getContentView().findViewsWithText(rows, text, View.FIND_VIEWS_WITH_TEXT);
        for (View row : rows) {
            if (text.equals(((android.widget.TextView) row).getText().toString())) {
                row.performClick();
            }
        }
        idle();
    }

    /**
     * Follows the media picker an overlay started: MediaSelectActivity opens the system picker,
     * which answers with these files.
     */
    static android.app.Activity pick(android.net.Uri... files) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent select = Shadows.shadowOf(app).getNextStartedActivity();
        while (!select.getComponent().getClassName().endsWith("MediaSelectActivity")) {
            select = Shadows.shadowOf(app).getNextStartedActivity();
        }
        android.app.Activity activity = Robolectric.buildActivity(
                com.ixvinix.overlay.activity.MediaSelectActivity.class, select).setup().get();
        Intent picker = Shadows.shadowOf(activity).getNextStartedActivity();
        Intent result = new Intent();
        android.content.ClipData clip = android.content.ClipData.newRawUri("", files[0]);
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new android.content.ClipData.Item(files[i]));
        }
        result.setClipData(clip);
        Shadows.shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, result);
        idle();
        return activity;
    }

    /** A real PNG file of this size, as a picked image. */
    static java.io.File png(int width, int height) throws java.io.IOException {
        java.io.File file = java.io.File.createTempFile("picked", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height,
                java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The first view of this class in a window the app added, or null. */
    static <T extends View> T find(Class<T> type) {
        List<T> all = findAll(type);
        return all.isEmpty() ? null : all.get(0);
    }

    /** The views of this class in the windows the app added. */
    static <T extends View> List<T> findAll(Class<T> type) {
        ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        List<T> found = new ArrayList<>();
        for (View root : wm.getViews()) {
            collect(root, type, found);
        }
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }
}
