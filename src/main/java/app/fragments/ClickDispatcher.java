package app.fragments;

import android.view.View;

import app.analytics.AnalyticsLogger;
import app.model.Event;

import com.google.android.gms.internal.measurement.b5_2;

/**
 * Click listener for the buttons of {@link TriggerSelectBottomSheet}.
 */
public final class ClickDispatcher implements View.OnClickListener {
  /***
   * The trigger sheet that owns this listener.
   */
  public final TriggerSelectBottomSheet sheet;

  /***
   * Which button this listener handles.
   */
  public final int kind;

  /***
   * Builds a click listener.
   *
   * @param sheet The trigger sheet that owns this listener.
   * @param type  The click type.
   */
  public ClickDispatcher(TriggerSelectBottomSheet sheet, int type) {
    kind = type;
    this.sheet = sheet;
  }

  /***
   * Switches the click listener to the right logic for the button.
   *
   * @param view The clicked view.
   */
  @Override
  public final void onClick(View view) {
    // The kind set at construction chooses the action; values 5 and above fall through to the
    // default.
    TriggerSelectBottomSheet sheet;
    switch (kind) {
      case 0:
        // Leaves the current view depending on the sheet's view mode.
        sheet = this.sheet;
        // The back action depends on the sheet's view mode. Modes 4, 7 and 8 return to mode 3 and
        // reopen the trigger list. Modes 2 and 3 return to mode 0.
        switch (sheet.viewMode) {
          case 1:
            sheet.showNameInput(false);
            break;
          case 2:
          case 3:
            sheet.showTriggerList(false);
            sheet.viewMode = 0;
            break;
          case 4:
            sheet.viewMode = 3;
            sheet.setupWeeklyEvent(false);
            sheet.showTriggerList(true);
            break;
          case 5:
          case 6:
            sheet.showEventList();
            break;
          case 7:
            sheet.viewMode = 3;
            sheet.setupNotificationEvent(false);
            sheet.showTriggerList(true);
            break;
          case 8:
            sheet.viewMode = 3;
            sheet.setupBatteryEvent(false);
            sheet.showTriggerList(true);
            break;
          default:
            sheet.showNameInput(false);
            break;
        }
        return;
      case 1:
        sheet = this.sheet;
        b5_2.showIconSourceChooser(true, sheet.p(), null, sheet, sheet);
        return;
      case 2:
        sheet = this.sheet;
        // For trigger type 6, only a pending event of type 11, 13 or 14 is saved with the trigger.
        // Every other case saves with null.
        if (sheet.triggerType == 6) {
          Event event = sheet.pendingEvent;
          if ((event != null && event.type == 11) || ((event != null && event.type == 13) || (event != null && event.type == 14))) {
            sheet.saveTrigger(event);
            return;
          }
        }
        sheet.saveTrigger(null);
        return;
      case 3:
        // The same call as kind 1, except that the sheet is passed in place of null and the
        // selection is logged first.
        AnalyticsLogger.instance.logContentSelected("trigger creation", -1, "trigger flow set icon");
        sheet = this.sheet;
        b5_2.showIconSourceChooser(true, sheet.p(), sheet, sheet, sheet);
        return;
      case 4:
        // Kind 4 passes true and every other unlisted kind passes false.
        this.sheet.showTimePicker(true);
        return;
      default:
        this.sheet.showTimePicker(false);
    }
  }
}
