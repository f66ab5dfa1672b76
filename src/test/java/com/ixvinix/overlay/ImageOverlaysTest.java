/*
 * Checks the text label (type 23), image (type 35) and slideshow (type 32) overlays under
 * Robolectric in two ways. Some tests build OverlaySettings directly and show the overlay; others
 * type a value on the overlay's settings screen and read it back from the shown overlay. Settings
 * are set the way the preference UI does: the change listener is called first, and the text is
 * stored only if it accepts. The slideshow test sets a pro test purchase, which the @After method
 * clears so later tests run unpaid.
 */
package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.preference.EditTextPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import com.android.billingclient.api.BillingClient;
import com.ixvinix.overlay.activity.PreferencesActivity;
import com.ixvinix.overlay.activity.ProfileOverlaysActivity;
import com.ixvinix.overlay.view.OverlayHolder;
import com.ixvinix.overlay.view.overlay.ImageOverlayView;
import com.ixvinix.overlay.view.overlay.SlideshowView;
import com.ixvinix.overlay.view.overlay.TextOverlayView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.click.AppsTabFragment;
import app.model.OverlaySettings;
import app.model.item.BillingUpgradeManager;
import app.service.OverlayServiceController;

/** The text label, image and slideshow overlays. */
@RunWith(RobolectricTestRunner.class)
public class ImageOverlaysTest {

    /** Job F type 23: the label shows the overlay's text in its colour. */
    @Test
    public void textLabel() throws Exception {
        StartSupport.completeOnboarding();
        // Onboarding is completed first; without it the launch routes to the onboarding screen
        // instead of the main one.
        StartSupport.launch();
        OverlaySettings dto = OverlaySupport.build(23);
        dto.textValue = "Back at 3";
        // Opaque red in ARGB; getCurrentTextColor returns the same packed int, so the comparison
        // is exact.
        dto.textColor = 0xFFFF0000;
        TextOverlayView view = OverlaySupport.show(dto, TextOverlayView.class);
        TextView text = view.findViewById(R.id.text_view);
        assertEquals("Back at 3", text.getText().toString());
        assertEquals(0xFFFF0000, text.getCurrentTextColor());
    }

    /** Jobs B4, D7, F type 23: a label with no text opens its settings; its next tap shows the text typed there. */
    @Test
    public void textLabelTypedInItsSettings() throws Exception {
        SettingsTest.oneStore();
        AppsSupport.reset();
        // Grants draw-over permission in the shadow settings before any overlay is launched.
        ShadowSettings.setCanDrawOverlays(true);
        // Two type 23 overlays are added, so the tab's list is expected to reach two items.
        BillingUpgradeManager.addOverlaysForIds(new ArrayList<>(Arrays.asList(23, 23)));
        AppsTabFragment tab = AppsSupport.openAppsTab();
        AppsSupport.waitFor(() -> tab.appList.size() == 2);
        String[] texts = {"Back at 3", "Gone home"};
        for (int i = 0; i < 2; i++) {
            // Tapping a label that has no text is expected to start its settings activity, whose
            // intent is picked up next.
            AppsSupport.gridHolder(tab, i).itemView.performClick();
            // A one-element array lets the lambda store the started intent, since a lambda can
            // only capture effectively final locals.
            Intent[] request = new Intent[1];
            AppsSupport.waitFor(() -> (request[0] = shadowOf(tab.requireActivity()).getNextStartedActivity()) != null);
            PreferencesActivity settings = (PreferencesActivity) StartSupport.start(request[0]);
            // The text preference is found by the same key string the settings screen uses.
            EditTextPreference text = SettingsTest.screen(settings).findPreference(settings.getString(R.string.prefs_key_text_value));
            // The listener may veto the value; only an accepted value is written with setText, as
            // the preference UI would do.
            if (text.callChangeListener(texts[i])) {
                text.setText(texts[i]);
            }
            SettingsTest.back(settings);
        }
        // Second pass: each item is launched and an overlay showing its own typed text must be
        // found; texts[i] also serves as the failure message.
        for (int i = 0; i < 2; i++) {
            AppsSupport.launchAt(tab, i);
            assertNotNull(texts[i], ServiceSupport.shownText(texts[i]));
        }
    }

    /** Job F type 35: a picked image is decoded and shown; with none the text shows. */
    @Test
    public void imageOrText() throws Exception {
        StartSupport.completeOnboarding();
        StartSupport.launch();
        OverlaySettings dto = OverlaySupport.build(35);
        // A 64 by 48 PNG file is passed as a file URI string, the form imagePath holds.
        dto.imagePath = Uri.fromFile(OverlaySupport.png(64, 48)).toString();
        ImageOverlayView view = OverlaySupport.show(dto, ImageOverlayView.class);
        // Decoding finishes later, so the test idles until the image view holds a drawable.
        OverlaySupport.idle(() -> view.getBinding().imageView.getDrawable() != null);
        assertEquals(View.GONE, view.getBinding().textView.getVisibility());

        // A fresh type 35 with no imagePath must leave the text view visible.
        ImageOverlayView empty = OverlaySupport.show(OverlaySupport.build(35), ImageOverlayView.class);
        assertEquals(View.VISIBLE, empty.getBinding().textView.getVisibility());
    }

    /** Jobs D7, F type 35: an image overlay with no image shows the text typed on its settings screen. */
    @Test
    public void imageOverlayTextFromSettings() throws Exception {
        SettingsTest.oneStore();
        ProfileOverlaysActivity editor = OverlayServiceTest.openEditor(OverlayServiceTest.startWithProfile(new OverlaySettings(35)));
        // The profile holds one overlay, so its holder is the drag layer's first child.
        OverlayHolder holder = (OverlayHolder) editor.dragLayer.getChildAt(0);
        holder.settingsButton.performClick();
        // The settings button starts an activity; that intent is then started as a
        // PreferencesActivity.
        Intent request = shadowOf(editor).getNextStartedActivity();
        PreferencesActivity settings = (PreferencesActivity) StartSupport.start(request);
        EditTextPreference text = SettingsTest.screen(settings).findPreference(settings.getString(R.string.prefs_key_text_value));
        if (text.callChangeListener("Closed today")) {
            text.setText("Closed today");
        }
        SettingsTest.back(settings);
        // Delivers the settings screen's result code and intent back to the editor as the system
        // would, so the editor's result handling runs.
        shadowOf(editor).receiveResult(request, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        // Runs the pending main-looper work before the label text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("Closed today", ((ImageOverlayView) holder.contentView).getBinding().textView.getText().toString());
    }

    /** Job F type 32 (pro): images picked from its menu are played in turn at the typed interval. */
    @Test
    public void slideshow() throws Exception {
        // The pro purchase is set before Room is connected and the app launches; noPurchase clears
        // it afterwards.
        BillingClient.setTestPurchases(Collections.singletonList("overlays_pro"));
        OverlaySupport.connectRoom();
        StartSupport.completeOnboarding();
        StartSupport.launch();
        OverlaySettings dto = OverlaySupport.build(32);
        // The overlay is inserted first so it has a database id, which the picked media rows must
        // carry as overlayId.
        OverlayServiceController.insertOverlay(dto);
        SlideshowView view = OverlaySupport.show(dto, SlideshowView.class);

        OverlaySupport.menu(view, R.string.slideshow_add_images);
        // Answers the picker with one landscape (40 by 30) and one portrait (30 by 40) PNG, so two
        // media are expected.
        OverlaySupport.pick(Uri.fromFile(OverlaySupport.png(40, 30)), Uri.fromFile(OverlaySupport.png(30, 40)));
        OverlaySupport.idle(() -> view.getMedias().size() == 2);
        assertEquals(dto.id, view.getMedias().get(0).overlayId);

        // Every 3 seconds, as typed in the interval field
        ((TextView) view.binding.intervalEditText).setText("3");
        view.binding.slideshowPlayButton.performClick();
        OverlaySupport.idle(() -> view.slideshowController.imageView.getDrawable() != null);
        assertEquals(0, view.slideshowController.currentIndex);
        // Advances the main looper clock by 3 seconds, one interval, so the index must move from 0
        // to 1.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, view.slideshowController.currentIndex);
    }

    @After
    public void noPurchase() {
        BillingClient.setTestPurchases(Collections.emptyList());
    }
}
