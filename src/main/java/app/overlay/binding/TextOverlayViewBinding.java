/*
 * Inflates text_overlay_view into a BaseMenuView and exposes its single text view under two field
 * names, textView and clockContent, which hold the same reference; bind only forwards to inflate.
 * A missing text_view makes inflate throw a NullPointerException naming the id.
 */
package app.overlay.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.view.overlay.BaseMenuView;
import com.google.android.gms.internal.measurement.h4_2;

public final class TextOverlayViewBinding {
  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final AppCompatTextView textView;

  /** The same text view, under the name the clock and stock overlays use. */
  @NonNull
  public final AppCompatTextView clockContent;

  public TextOverlayViewBinding(@NonNull ViewGroup rootView,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
    this.clockContent = textView;
  }

  // Inflates the layout into the given view and binds its children.
  @NonNull
  public static TextOverlayViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull BaseMenuView rootView) {
    // Attaches the layout's children to rootView because the root is non-null, so repeated calls
    // add them again.
    inflater.inflate(R.layout.text_overlay_view, rootView);
    int id;
    missingId: {
      id = R.id.text_view;
      // A view of another class under text_view throws ClassCastException here; a null falls
      // through to the error below.
      AppCompatTextView textView = (AppCompatTextView) h4_2.f(id, rootView);
      if (textView == null) {
        break missingId;
      }

      return new TextOverlayViewBinding(rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // The overlay views' name for inflate.
  @NonNull
  public static TextOverlayViewBinding bind(@NonNull LayoutInflater inflater,
      @NonNull BaseMenuView rootView) {
    return inflate(inflater, rootView);
  }
}
