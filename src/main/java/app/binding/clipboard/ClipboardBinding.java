/*
 * Holds the clipboard overlay's views: the root layout, the clear text, the empty-state layout, a
 * menu anchor and the clip list. The constructor stores each argument as given.
 */
package app.binding.clipboard;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the clipboard overlay (clipboard_view), looked up by ClipboardView.
 */
public final class ClipboardBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatTextView clipboardClear;

  @NonNull
  public final LinearLayout clipboardEmpty;

  @NonNull
  public final View clipboardMenuAnchor;

  @NonNull
  public final RecyclerView clipboardRecyclerview;

  /** The clip list, as the list observer names it. */
  @NonNull
  public final RecyclerView clipboardList;

  public ClipboardBinding(@NonNull LinearLayout root, @NonNull AppCompatTextView clipboardClear,
      @NonNull LinearLayout clipboardEmpty, @NonNull View clipboardMenuAnchor,
      @NonNull RecyclerView clipboardRecyclerview) {
    this.root = root;
    this.clipboardClear = clipboardClear;
    this.clipboardEmpty = clipboardEmpty;
    this.clipboardMenuAnchor = clipboardMenuAnchor;
    this.clipboardRecyclerview = clipboardRecyclerview;
    // clipboardList is the same object as clipboardRecyclerview, so both names always reach one
    // list.
    this.clipboardList = clipboardRecyclerview;
  }
}
