/*
 * Holds the volume control overlay's views in final fields that the constructor sets once. Four
 * fields get no argument of their own: media, ring and alarm refer to the matching wrapper
 * layouts, and volumeWrapper refers to root. So each of these pairs names one view object, and
 * code reading either name sees the same layout.
 */
package app.overlay.binding;

import android.widget.LinearLayout;
import android.widget.SeekBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Views of the volume control overlay, looked up by VolumeControlView.
 */
public final class VolumeControlBinding {
  @NonNull
  public final LinearLayout alarmWrapper;

  @NonNull
  public final LinearLayout mediaWrapper;

  @NonNull
  public final LinearLayout ringWrapper;

  @NonNull
  public final SeekBar alarmSeekBar;

  @NonNull
  public final SeekBar mediaSeekBar;

  @NonNull
  public final SeekBar notificationSeekBar;

  @NonNull
  public final AppCompatImageView notificationIcon;

  @NonNull
  public final LinearLayout root;

  // The names the overlay's settings task reads for the wrappers and the root.
  @NonNull
  public final LinearLayout media;

  @NonNull
  public final LinearLayout ring;

  @NonNull
  public final LinearLayout alarm;

  @NonNull
  public final LinearLayout volumeWrapper;

  /**
   * Only eight views come in. The four alias fields are derived from them at the end, so changing
   * a wrapper or root argument moves its alias with it.
   */
  public VolumeControlBinding(@NonNull LinearLayout alarmWrapper,
      @NonNull LinearLayout mediaWrapper, @NonNull LinearLayout ringWrapper,
      @NonNull SeekBar alarmSeekBar, @NonNull SeekBar mediaSeekBar,
      @NonNull SeekBar notificationSeekBar, @NonNull AppCompatImageView notificationIcon,
      @NonNull LinearLayout root) {
    this.alarmWrapper = alarmWrapper;
    this.mediaWrapper = mediaWrapper;
    this.ringWrapper = ringWrapper;
    this.alarmSeekBar = alarmSeekBar;
    this.mediaSeekBar = mediaSeekBar;
    this.notificationSeekBar = notificationSeekBar;
    this.notificationIcon = notificationIcon;
    this.root = root;
    // Each alias is copied from the same parameter as its original, so media == mediaWrapper, ring
    // == ringWrapper, alarm == alarmWrapper and volumeWrapper == root hold by reference.
    this.media = mediaWrapper;
    this.ring = ringWrapper;
    this.alarm = alarmWrapper;
    this.volumeWrapper = root;
  }
}
