/*
 * Holds the timer overlay's views: ten keypad buttons, delete and done buttons, the hour, minute
 * and second texts, start and reset icons, a menu anchor and two layouts. The constructor stores
 * each view once under its layout name. It then points five more fields at the same objects, so
 * code using either name reaches the same view. Since every field is final, a name and its alias
 * can never come to refer to different views.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Views of the timer overlay (timer_view), looked up by TimerView.
 */
public final class TimerViewBinding {
  /**
   * First of the ten keypad buttons, timer0 through timer9, each passed to the constructor in that
   * order.
   */
  @NonNull
  public final AppCompatButton timer0;

  @NonNull
  public final AppCompatButton timer1;

  @NonNull
  public final AppCompatButton timer2;

  @NonNull
  public final AppCompatButton timer3;

  @NonNull
  public final AppCompatButton timer4;

  @NonNull
  public final AppCompatButton timer5;

  @NonNull
  public final AppCompatButton timer6;

  @NonNull
  public final AppCompatButton timer7;

  @NonNull
  public final AppCompatButton timer8;

  @NonNull
  public final AppCompatButton timer9;

  @NonNull
  public final AppCompatButton deleteButton;

  @NonNull
  public final AppCompatButton doneButton;

  @NonNull
  public final AppCompatTextView hour;

  /**
   * Typed as a plain View, so callers get no widget methods from it without a cast.
   */
  @NonNull
  public final View menuAnchor;

  @NonNull
  public final AppCompatTextView minute;

  @NonNull
  public final LinearLayout numbers;

  @NonNull
  public final AppCompatImageView resetButton;

  @NonNull
  public final AppCompatTextView second;

  @NonNull
  public final AppCompatImageView start;

  @NonNull
  public final LinearLayout wrapper;

  /** The hour text, as the background task names it. */
  @NonNull
  public final AppCompatTextView timerHour;

  /** The minute text, as the background task names it. */
  @NonNull
  public final AppCompatTextView timerMinute;

  /** The second text, as the background task names it. */
  @NonNull
  public final AppCompatTextView timerSecond;

  /** The start/pause button, as the keypad listener names it. */
  @NonNull
  public final AppCompatImageView playButton;

  /** The keypad wrapper, as the resize task names it when showing the controls. */
  @NonNull
  public final LinearLayout container;

  /**
   * Arguments are positional: the ten digit buttons, then the rest in alphabetical order of their
   * names. Swapping two of the same type, such as hour and minute, still compiles but binds each
   * name to the wrong view. The NonNull annotations are not checked here.
   */
  public TimerViewBinding(@NonNull AppCompatButton timer0, @NonNull AppCompatButton timer1,
      @NonNull AppCompatButton timer2, @NonNull AppCompatButton timer3,
      @NonNull AppCompatButton timer4, @NonNull AppCompatButton timer5,
      @NonNull AppCompatButton timer6, @NonNull AppCompatButton timer7,
      @NonNull AppCompatButton timer8, @NonNull AppCompatButton timer9,
      @NonNull AppCompatButton deleteButton, @NonNull AppCompatButton doneButton,
      @NonNull AppCompatTextView hour, @NonNull View menuAnchor, @NonNull AppCompatTextView minute,
      @NonNull LinearLayout numbers, @NonNull AppCompatImageView resetButton,
      @NonNull AppCompatTextView second, @NonNull AppCompatImageView start,
      @NonNull LinearLayout wrapper) {
    this.timer0 = timer0;
    this.timer1 = timer1;
    this.timer2 = timer2;
    this.timer3 = timer3;
    this.timer4 = timer4;
    this.timer5 = timer5;
    this.timer6 = timer6;
    this.timer7 = timer7;
    this.timer8 = timer8;
    this.timer9 = timer9;
    this.deleteButton = deleteButton;
    this.doneButton = doneButton;
    this.hour = hour;
    this.menuAnchor = menuAnchor;
    this.minute = minute;
    this.numbers = numbers;
    this.resetButton = resetButton;
    this.second = second;
    this.start = start;
    this.wrapper = wrapper;
    // The aliases are assigned after the fields they copy, so timerHour == hour and container ==
    // wrapper hold from construction on.
    this.timerHour = hour;
    this.timerMinute = minute;
    this.timerSecond = second;
    this.playButton = start;
    this.container = wrapper;
  }
}
