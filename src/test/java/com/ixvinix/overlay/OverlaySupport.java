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

    /** Sends the DTO to OverlayService (START_TYPE 8) and returns the overlay's content view. */
    static <T extends View> T show(OverlaySettings dto, Class<T> type) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, OverlayService.class);
        intent.putExtra(OverlayService.START_TYPE, 8);
        intent.putExtra(OverlayService.EXTRA_OVERLAY_DTO, dto);
        Robolectric.buildService(OverlayService.class, intent).create().startCommand(0, 1);
        for (int i = 0; i < 100; i++) {
            T view = find(type);
            if (view != null) {
                return view;
            }
            idle();
        }
        return null;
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
        android.widget.PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        String text = RuntimeEnvironment.getApplication().getString(title);
        ArrayList<View> rows = new ArrayList<>();
        popup.getContentView().findViewsWithText(rows, text, View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        idle();
    }

    /** The first view of this class in a window the app added. */
    static <T extends View> T find(Class<T> type) {
        ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        for (View root : wm.getViews()) {
            T found = find(root, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
