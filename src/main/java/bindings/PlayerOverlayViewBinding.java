/*
 * Holds typed references to the player overlay's views and builds them from the
 * player_overlay_view layout. Every inflate path ends in bind. bind checks each required id in a
 * fixed order. It either returns a binding that holds all eleven views or throws a
 * NullPointerException naming the first id that came back null. The two-argument inflate with a
 * parent fills that parent and binds the parent itself. The other inflate paths inflate a separate
 * root and bind that root.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.gms.internal.measurement.h4_2;
import com.ixvinix.overlay.R;

/**
 * Views of the media player overlay (player_overlay_view): player, playlist, controls and the
 * remote URL input.
 */
public final class PlayerOverlayViewBinding {
  /**
   * This is the view that bind was given, cast to ViewGroup; getRoot returns it unchanged.
   */
  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final StyledPlayerView playerView;
  @NonNull
  public final View playerPlaceholder;
  @NonNull
  public final RecyclerView playerRecycler;
  @NonNull
  public final LinearLayout playerEmpty;
  @NonNull
  public final LinearLayout controls;
  @NonNull
  public final AppCompatImageView controlPlay;
  @NonNull
  public final AppCompatImageView controlStop;
  @NonNull
  public final AppCompatTextView addButton;
  @NonNull
  public final LinearLayout urlInputLayout;
  @NonNull
  public final AppCompatEditText inputEditText;

  /**
   * Stores the views as given, with no checks of its own; bind calls it only after every lookup
   * returned non-null.
   */
  public PlayerOverlayViewBinding(@NonNull ViewGroup rootView,
      @NonNull StyledPlayerView playerView, @NonNull View playerPlaceholder,
      @NonNull RecyclerView playerRecycler, @NonNull LinearLayout playerEmpty,
      @NonNull LinearLayout controls, @NonNull AppCompatImageView controlPlay,
      @NonNull AppCompatImageView controlStop, @NonNull AppCompatTextView addButton,
      @NonNull LinearLayout urlInputLayout, @NonNull AppCompatEditText inputEditText) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.playerPlaceholder = playerPlaceholder;
    this.playerRecycler = playerRecycler;
    this.playerEmpty = playerEmpty;
    this.controls = controls;
    this.controlPlay = controlPlay;
    this.controlStop = controlStop;
    this.addButton = addButton;
    this.urlInputLayout = urlInputLayout;
    this.inputEditText = inputEditText;
  }

  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerOverlayViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays detached, so the caller has to add it to a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerOverlayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated with attachToRoot set to false even when attaching. That way inflate
    // returns the layout's own root rather than the parent, and that root is what gets added by
    // hand and then bound.
    View root = inflater.inflate(R.layout.player_overlay_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Looks up every bound view under rootView; the first one missing is named in the exception.
  @NonNull
  public static PlayerOverlayViewBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up. When a break leaves the block, it
    // therefore names the view that was missing.
    int id;
    // The labeled block has one normal exit: any null result breaks out to the throw below, and
    // only a full set of views reaches the return.
    missingId: {
      id = R.id.player_view;
      StyledPlayerView playerView = (StyledPlayerView) h4_2.f(id, rootView);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.player_placeholder;
      View playerPlaceholder = (View) h4_2.f(id, rootView);
      if (playerPlaceholder == null) {
        break missingId;
      }

      id = R.id.player_recycler;
      RecyclerView playerRecycler = (RecyclerView) h4_2.f(id, rootView);
      if (playerRecycler == null) {
        break missingId;
      }

      id = R.id.player_empty;
      LinearLayout playerEmpty = (LinearLayout) h4_2.f(id, rootView);
      if (playerEmpty == null) {
        break missingId;
      }

      id = R.id.player_controls;
      LinearLayout controls = (LinearLayout) h4_2.f(id, rootView);
      if (controls == null) {
        break missingId;
      }

      id = R.id.player_control_play;
      AppCompatImageView controlPlay = (AppCompatImageView) h4_2.f(id, rootView);
      if (controlPlay == null) {
        break missingId;
      }

      id = R.id.player_control_stop;
      AppCompatImageView controlStop = (AppCompatImageView) h4_2.f(id, rootView);
      if (controlStop == null) {
        break missingId;
      }

      id = R.id.player_add_button;
      AppCompatTextView addButton = (AppCompatTextView) h4_2.f(id, rootView);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.player_url_input_layout;
      LinearLayout urlInputLayout = (LinearLayout) h4_2.f(id, rootView);
      if (urlInputLayout == null) {
        break missingId;
      }

      id = R.id.player_input_edit_text;
      AppCompatEditText inputEditText = (AppCompatEditText) h4_2.f(id, rootView);
      if (inputEditText == null) {
        break missingId;
      }

      // The cast to ViewGroup happens only after all ten ids are found. If rootView is not a
      // ViewGroup, it throws ClassCastException instead of the missing-view error.
      return new PlayerOverlayViewBinding((ViewGroup) rootView, playerView, playerPlaceholder,
          playerRecycler, playerEmpty, controls, controlPlay, controlStop, addButton,
          urlInputLayout, inputEditText);
    }
    // getResourceName gives the full name of the missing id, with its package and type before the
    // entry, for example ending in id/player_recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // Inflates the layout's children straight into parent, which becomes the root.
  @NonNull
  public static PlayerOverlayViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Inflating with a non-null root and no attach flag adds the content to parent. The returned
    // view is ignored, and parent serves as both the search root and the binding's root.
    inflater.inflate(R.layout.player_overlay_view, parent);
    return bind(parent);
  }
}
