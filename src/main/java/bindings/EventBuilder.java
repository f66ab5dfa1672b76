package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.internal.measurement.h4_2;
import com.ixvinix.overlay.R;

/**
 * One binding class shared by several screens, as the shrinker left it: the profile icon dialog
 * (profile_icon_dialog), the player controls overlay (player_controls_view), the tally overlay
 * (through TallyBinding) and the notifications history overlay (notifications_history_view).
 * Callers cast each field to its widget class; fields a screen does not have stay null.
 */
public class EventBuilder {
  @NonNull
  public final View root;
  // Each layout binds only its own views; the fields of the others stay null.

  // profile_icon_dialog
  public View iconView;
  public View minimizerLayout;
  public View nameField;
  public View saveButton;
  public View sizeBar;
  public View sizeText;
  public View startMinimizedBox;
  public View transparencyBar;
  public View transparencyText;

  // player_controls_view
  public View albumArt;
  public View artistText;
  public View titleText;
  public View controlsFfForward;
  public View controlsFfRewind;
  public View controlsNext;
  public View controlsPlay;
  public View controlsPrev;
  public View controlsStop;
  // The row of the control buttons.
  public View controlsWrapper;

  // tally_counter_view: the new-entry row, its text field and the counters list
  public View container;
  public View inputField;
  public View countersList;

  // notifications_history_view: the search field, the empty-state image and the list (also read
  // as list)
  public View searchInput;
  public View imageView;
  public View recyclerView;
  public View list;

  public EventBuilder(@NonNull LinearLayout root, @NonNull AppCompatImageView iconView,
      @NonNull LinearLayout minimizerLayout, @NonNull EditText nameField,
      @NonNull TextView saveButton, @NonNull SeekBar sizeBar, @NonNull TextView sizeText,
      @NonNull AppCompatCheckBox startMinimizedBox, @NonNull SeekBar transparencyBar,
      @NonNull TextView transparencyText) {
    this.root = root;
    this.iconView = iconView;
    this.minimizerLayout = minimizerLayout;
    this.nameField = nameField;
    this.saveButton = saveButton;
    this.sizeBar = sizeBar;
    this.sizeText = sizeText;
    this.startMinimizedBox = startMinimizedBox;
    this.transparencyBar = transparencyBar;
    this.transparencyText = transparencyText;
  }

  private EventBuilder(@NonNull View root, @NonNull View albumArt, @NonNull View artistText,
      @NonNull View titleText, @NonNull View controlsFfForward, @NonNull View controlsFfRewind,
      @NonNull View controlsNext, @NonNull View controlsPlay, @NonNull View controlsPrev,
      @NonNull View controlsStop, @NonNull View controlsWrapper) {
    this.root = root;
    this.albumArt = albumArt;
    this.artistText = artistText;
    this.titleText = titleText;
    this.controlsFfForward = controlsFfForward;
    this.controlsFfRewind = controlsFfRewind;
    this.controlsNext = controlsNext;
    this.controlsPlay = controlsPlay;
    this.controlsPrev = controlsPrev;
    this.controlsStop = controlsStop;
    this.controlsWrapper = controlsWrapper;
  }

  // For TallyBinding, which binds the tally overlay under its own names as well.
  protected EventBuilder(@NonNull View root, @NonNull View container, @NonNull View inputField,
      @NonNull View countersList) {
    this.root = root;
    this.container = container;
    this.inputField = inputField;
    this.countersList = countersList;
  }

  // views: the search field, the empty-state image and the list of notifications_history_view.
  private EventBuilder(@NonNull ViewGroup root, @NonNull View[] views) {
    this.root = root;
    this.searchInput = views[0];
    this.imageView = views[1];
    this.recyclerView = views[2];
    this.list = views[2];
  }

  @NonNull
  public View getRoot() {
    return root;
  }

  // Inflates player_controls_view straight into parent, which becomes the root.
  @NonNull
  public static EventBuilder inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.player_controls_view, parent);
    int[] ids = {R.id.player_controls_album_art, R.id.player_controls_artist,
        R.id.player_controls_title, R.id.player_controls_ff_forward,
        R.id.player_controls_ff_rewind, R.id.player_controls_next, R.id.player_controls_play,
        R.id.player_controls_prev, R.id.player_controls_stop, R.id.player_controls_wrapper};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = h4_2.f(ids[i], parent);
      if (views[i] == null) {
        String missingId = parent.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new EventBuilder(parent, views[0], views[1], views[2], views[3], views[4], views[5],
        views[6], views[7], views[8], views[9]);
  }

  // Inflates notifications_history_view into parent, which becomes the root.
  @NonNull
  public static EventBuilder inflateNotificationsHistory(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.notifications_history_view, parent);
    int[] ids = {R.id.notifications_search_input, R.id.notifications_empty,
        R.id.notifications_list};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = h4_2.f(ids[i], parent);
      if (views[i] == null) {
        String missingId = parent.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new EventBuilder(parent, views);
  }
}
