/*
 * Holds the speedometer overlay's text views in final fields that the constructor sets once.
 * timeText has no parameter of its own: it refers to the same view object as timer.
 */
package app.overlay.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text views of the speedometer overlay, looked up by SpeedometerView.
 */
public final class SpeedometerBinding {
  @NonNull
  public final AppCompatTextView distance;

  @NonNull
  public final AppCompatTextView speedAvg;

  @NonNull
  public final AppCompatTextView speedDigit;

  @NonNull
  public final AppCompatTextView speedMain;

  @NonNull
  public final AppCompatTextView speedMax;

  @NonNull
  public final AppCompatTextView speedUnit;

  @NonNull
  public final AppCompatTextView timer;

  /** The elapsed-time text; the serial task writes it under this name. */
  @NonNull
  public final AppCompatTextView timeText;

  public SpeedometerBinding(@NonNull AppCompatTextView distance,
      @NonNull AppCompatTextView speedAvg, @NonNull AppCompatTextView speedDigit,
      @NonNull AppCompatTextView speedMain, @NonNull AppCompatTextView speedMax,
      @NonNull AppCompatTextView speedUnit, @NonNull AppCompatTextView timer) {
    this.distance = distance;
    this.speedAvg = speedAvg;
    this.speedDigit = speedDigit;
    this.speedMain = speedMain;
    this.speedMax = speedMax;
    this.speedUnit = speedUnit;
    this.timer = timer;
    // Assigning the timer argument a second time makes timeText an alias of timer. Text set
    // through either field therefore lands on one view. Passing a separate view here would split
    // them, so writes made under timeText would no longer show in timer.
    this.timeText = timer;
  }
}
