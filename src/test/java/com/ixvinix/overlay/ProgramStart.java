package com.ixvinix.overlay;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the program as Android does (manifest, OverlaysApp, the launcher activity), follows the
 * activities it opens, prints the visible text of the screen it reaches and saves a screenshot.
 * Not part of `mvn test`; the README's start command runs it:
 * mvn -B -q test -Dtest=ProgramStart -Dstart.run=first|later
 */
@RunWith(RobolectricTestRunner.class)
// Robolectric's native graphics fails here while loading the system font map, so the
// screenshot is drawn in legacy mode: it holds the layout's bounds, not rendered pixels.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ProgramStart {

    @Test
    public void start() throws Exception {
        String run = System.getProperty("start.run", "first");
        if (run.equals("later")) {
            StartSupport.completeOnboarding();
        }
        Activity screen = StartSupport.launch();
        System.out.println("=== screen: " + screen.getClass().getName() + " (" + run + " run)");
        View root = screen.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        visibleText(root, text);
        System.out.print(text);
        File png = new File("target/start-" + run + ".png");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== screenshot: " + png.getAbsolutePath());
    }

    private static void visibleText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.append(t.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleText(group.getChildAt(i), out);
            }
        }
    }
}
