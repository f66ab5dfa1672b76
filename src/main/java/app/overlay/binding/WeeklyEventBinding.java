package app.overlay.binding;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Views of the weekly (day and time) event section of the trigger sheet. The sheet binds them by
 * hand; the time-set and end-check listeners read the same views as startTime, endTime and
 * content.
 */
public final class WeeklyEventBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView endView;

  @NonNull
  public final CheckBox endCheck;

  @NonNull
  public final CheckBox friday;

  @NonNull
  public final ImageButton iconButton;

  @NonNull
  public final LinearLayout infoWrapper;

  @NonNull
  public final CheckBox monday;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final CheckBox saturday;

  @NonNull
  public final TextView startView;

  @NonNull
  public final CheckBox sunday;

  @NonNull
  public final CheckBox thursday;

  @NonNull
  public final CheckBox tuesday;

  @NonNull
  public final CheckBox wednesday;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView endTime;

  /** The end-time view, enabled while the end checkbox is checked. */
  @NonNull
  public final TextView content;

  public WeeklyEventBinding(@NonNull LinearLayout root, @NonNull TextView endView,
      @NonNull CheckBox endCheck, @NonNull CheckBox friday, @NonNull ImageButton iconButton,
      @NonNull LinearLayout infoWrapper, @NonNull CheckBox monday, @NonNull EditText nameInput,
      @NonNull CheckBox saturday, @NonNull TextView startView, @NonNull CheckBox sunday,
      @NonNull CheckBox thursday, @NonNull CheckBox tuesday, @NonNull CheckBox wednesday) {
    this.root = root;
    this.endView = endView;
    this.endCheck = endCheck;
    this.friday = friday;
    this.iconButton = iconButton;
    this.infoWrapper = infoWrapper;
    this.monday = monday;
    this.nameInput = nameInput;
    this.saturday = saturday;
    this.startView = startView;
    this.sunday = sunday;
    this.thursday = thursday;
    this.tuesday = tuesday;
    this.wednesday = wednesday;
    this.startTime = startView;
    this.endTime = endView;
    this.content = endView;
  }
}
