package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ixvinix.overlay.view.overlay.ImageOverlayView;
import com.ixvinix.overlay.view.overlay.TextOverlayView;

import java.io.File;

import app.model.OverlaySettings;

/** Issue 15: the text label, image and slideshow overlays. */
@RunWith(RobolectricTestRunner.class)
public class ImageOverlaysTest {

    /** Job F type 23: the label shows the overlay's text in its colour. */
    @Test
    public void textLabel() throws Exception {
        StartSupport.completeOnboarding();
        StartSupport.launch();
        OverlaySettings dto = OverlaySupport.build(23);
        dto.textValue = "Back at 3";
        dto.textColor = 0xFFFF0000;
        TextOverlayView view = OverlaySupport.show(dto, TextOverlayView.class);
        TextView text = view.findViewById(R.id.text_view);
        assertEquals("Back at 3", text.getText().toString());
        assertEquals(0xFFFF0000, text.getCurrentTextColor());
    }

    /** Job F type 35: a picked image is decoded and shown; with none the text shows. */
    @Test
    public void imageOrText() throws Exception {
        StartSupport.completeOnboarding();
        StartSupport.launch();
        OverlaySettings dto = OverlaySupport.build(35);
        dto.imagePath = Uri.fromFile(OverlaySupport.png(64, 48)).toString();
        ImageOverlayView view = OverlaySupport.show(dto, ImageOverlayView.class);
        OverlaySupport.idle(() -> view.getBinding().imageView.getDrawable() != null);
        assertEquals(View.GONE, view.getBinding().textView.getVisibility());

        ImageOverlayView empty = OverlaySupport.show(OverlaySupport.build(35), ImageOverlayView.class);
        assertEquals(View.VISIBLE, empty.getBinding().textView.getVisibility());
    }
}
