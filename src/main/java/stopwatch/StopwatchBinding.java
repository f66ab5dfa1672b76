/*
 * Wraps the stopwatch overlay's views in one object: inflate builds the layout, and bind looks up
 * each required child of the root, failing with the missing view's resource name. The constructor
 * stores the hour, minute, second and milli views twice, once under the stopTimer names, so both
 * sets of fields always refer to the same four views.
 */
package stopwatch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.google.android.gms.internal.measurement.h4_2;
import com.ixvinix.overlay.R;

/**
 * Views of the stopwatch overlay (stopwatch_view): time parts, play/pause button and lap list.
 */
public final class StopwatchBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView hour;
  @NonNull
  public final AppCompatTextView minute;
  @NonNull
  public final AppCompatTextView second;
  @NonNull
  public final AppCompatTextView milli;
  @NonNull
  public final AppCompatImageView playPauseButton;
  @NonNull
  public final LinearLayout lapList;

  // The time parts under the names the stopwatch's tick task reads.
  @NonNull
  public final AppCompatTextView stopTimerHour;
  @NonNull
  public final AppCompatTextView stopTimerMinute;
  @NonNull
  public final AppCompatTextView stopTimerSecond;
  @NonNull
  public final AppCompatTextView stopTimerMilli;

  /**
   * Passing the same four text views to both field sets means a change made through stopTimerHour
   * shows on hour and the reverse, since both fields hold one view.
   */
  public StopwatchBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView hour,
      @NonNull AppCompatTextView minute, @NonNull AppCompatTextView second,
      @NonNull AppCompatTextView milli, @NonNull AppCompatImageView playPauseButton,
      @NonNull LinearLayout lapList) {
    this.rootView = rootView;
    this.hour = hour;
    this.minute = minute;
    this.second = second;
    this.milli = milli;
    this.playPauseButton = playPauseButton;
    this.lapList = lapList;
    this.stopTimerHour = hour;
    this.stopTimerMinute = minute;
    this.stopTimerSecond = second;
    this.stopTimerMilli = milli;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopwatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopwatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout's own root rather than
    // the parent, which bind needs so it can cast the root to LinearLayout and search its
    // children.
    View root = inflater.inflate(R.layout.stopwatch_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  // Looks up every bound view under rootView; the first one missing is named in the exception.
  @NonNull
  public static StopwatchBinding bind(@NonNull View rootView) {
    // id always holds the id of the view being looked up, so after a break out of the block it
    // names the first missing one; for example a missing minute view leaves id at
    // R.id.stopwatch_minute.
    int id;
    missingId: {
      id = R.id.stopwatch_hour;
      AppCompatTextView hour = (AppCompatTextView) h4_2.f(id, rootView);
      if (hour == null) {
        break missingId;
      }

      id = R.id.stopwatch_minute;
      AppCompatTextView minute = (AppCompatTextView) h4_2.f(id, rootView);
      if (minute == null) {
        break missingId;
      }

      id = R.id.stopwatch_second;
      AppCompatTextView second = (AppCompatTextView) h4_2.f(id, rootView);
      if (second == null) {
        break missingId;
      }

      id = R.id.stopwatch_milli;
      AppCompatTextView milli = (AppCompatTextView) h4_2.f(id, rootView);
      if (milli == null) {
        break missingId;
      }

      id = R.id.stopwatch_play_pause;
      AppCompatImageView playPauseButton = (AppCompatImageView) h4_2.f(id, rootView);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.stopwatch_lap_list;
      LinearLayout lapList = (LinearLayout) h4_2.f(id, rootView);
      if (lapList == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new StopwatchBinding((LinearLayout) rootView, hour, minute, second, milli,
          playPauseButton, lapList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
