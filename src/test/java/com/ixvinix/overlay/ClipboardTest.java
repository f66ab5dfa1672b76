/*
 * Exercises the clipboard overlay, type 17, over a connected Room database. Two plain texts are
 * put on the system clipboard, and the test checks that the overlay's clipboardData list and its
 * RecyclerView both reach two rows. Tapping the older row puts its text back on the clipboard. The
 * menu's "Clear" entry then empties the history until the empty view shows.
 */
package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ixvinix.overlay.view.overlay.ClipboardView;

@RunWith(RobolectricTestRunner.class)
public class ClipboardTest {

    /** Job F type 17: copied texts are stored and listed, a row is copied back, the history cleared. */
    @Test
    public void clipboardHistory() throws Exception {
        OverlaySupport.connectRoom();
        StartSupport.completeOnboarding();
        StartSupport.launch();
        ClipboardView view = OverlaySupport.show(OverlaySupport.build(17), ClipboardView.class);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);

        clipboard.setPrimaryClip(ClipData.newPlainText("", "first"));
        // clipboardData can still be null before the overlay's first load, so the condition checks
        // for null before reading its size.
        OverlaySupport.idle(() -> view.clipboardData != null && view.clipboardData.size() == 1);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "second"));
        OverlaySupport.idle(() -> view.clipboardData.size() == 2);
        RecyclerView list = view.findViewById(R.id.clipboard_recyclerview);
        OverlaySupport.idle(() -> list.getChildCount() == 2);
        assertEquals(View.VISIBLE, list.getVisibility());

        // The older row is tapped: its text goes back on the clipboard.
        View older = list.getChildAt(1);
        older.performClick();
        // getText returns a CharSequence, so String.valueOf turns it into a String that equals can
        // compare with "first".
        OverlaySupport.idle(() -> "first".equals(String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText())));

        // The overlay's menu bar offers "Clear".
        OverlaySupport.menu(view, R.string.clear);
        // After "Clear", the history counts as cleared whether the list is null or empty.
        OverlaySupport.idle(() -> view.clipboardData == null || view.clipboardData.isEmpty());
        assertEquals(View.VISIBLE, view.findViewById(R.id.clipboard_empty).getVisibility());
    }
}
