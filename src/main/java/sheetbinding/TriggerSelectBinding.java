package sheetbinding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.overlay.binding.NotificationEventBinding;
import app.overlay.binding.WeeklyEventBinding;
import views.BatteryEventBinding;

/**
 * Views of bottom_sheet_trigger_select_main. TriggerSelectBottomSheet looks them up itself and
 * fills the fields one by one after construction.
 */
public final class TriggerSelectBinding {
  public BatteryEventBinding batteryBinding;
  public NotificationEventBinding notificationBinding;
  public ProgressBar progressBar;
  public RecyclerView recyclerView;
  public TextView backView;
  public ImageButton globalIconButton;
  public EditText nameInput;
  public LinearLayout globalSettings;
  public TextView saveView;
  public FrameLayout titleWrapper;

  /** The weekly-event views; the Java listeners read them as eventBinding and weeklyEvent. */
  public WeeklyEventBinding eventBinding;
  public WeeklyEventBinding weeklyEvent;
  private WeeklyEventBinding weeklyBinding;

  /** The sheet's title; the Wi-Fi scan callback reads it as title, the trigger rows as infoText. */
  public TextView title;
  public TextView infoText;
  private TextView titleView;

  // The argument is the shrinker's merge tag; the sheet always passes 0.
  public TriggerSelectBinding(int kind) {
  }

  public WeeklyEventBinding getWeeklyBinding() {
    return weeklyBinding;
  }

  // Keeps the three names of the weekly binding on the one object.
  public void setWeeklyBinding(WeeklyEventBinding weeklyBinding) {
    this.weeklyBinding = weeklyBinding;
    this.eventBinding = weeklyBinding;
    this.weeklyEvent = weeklyBinding;
  }

  public TextView getTitleView() {
    return titleView;
  }

  public void setTitleView(TextView titleView) {
    this.titleView = titleView;
    this.title = titleView;
    this.infoText = titleView;
  }
}
