package app.notifications

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.analytics.AppLogger
import app.model.AppItem
import com.ixvinix.overlay.activity.shortcut.ShortcutLaunchActivity
import com.bumptech.glide.e_2
import com.google.android.gms.internal.measurement.a4_2
import java.util.GregorianCalendar

/**
 * Used for scheduling day event alarms and launching day event profiles.
 */
object DayEventAlarms {

  @JvmField
  val alarmManager = (a4_2.f().getSystemService(Context.ALARM_SERVICE)) as AlarmManager

  /**
   * Removes day event alarms for passed app item from system alarm manager
   */
  @JvmStatic
  fun cancelAlarms(appItem: AppItem) {
    // cancel main alarm of every weekday
    for (day in 0..6) {
      alarmManager.cancel(buildPendingIntent(appItem, false, day))
      // cancel secondary alarm (if it exists)
      if (appItem.eventExtraDataSecondary.split("<<<@>>>").size > 1) {
        // Only profiles with a second time have this alarm. This mirrors the time.size > 1 check
        // in scheduleDay.
        alarmManager.cancel(buildPendingIntent(appItem, true, day))
      }
    }
  }

  /**
   * Creates pending intent which will be fired when the alarm is triggered
   *
   * @param appItem       representation of profile
   * @param forSecondTime should intent launch secondary profile
   * @return pending intent which will be fired when triggered
   */
  @JvmStatic
  fun buildPendingIntent(appItem: AppItem, forSecondTime: Boolean, day: Int = 0): PendingIntent {
    val context = a4_2.f()
    val intent = Intent(context, ShortcutLaunchActivity::class.java)
    intent.action = "com.ixvinix.overlay.ACTION_LAUNCH_DAY_EVENT_PROFILE"
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    // The id and action extras tell the launch activity which profile to start and whether this is
    // the main (0) or secondary (1) run.
    intent.putExtra("com.ixvinix.overlay.activity.ShortcutCreateActivity.EXTRA_PROFILE_ID", appItem.id)
    intent.putExtra("com.ixvinix.overlay.activity.ShortcutCreateActivity.EXTRA_PROFILE_ACTION", if (forSecondTime) 1 else 0)
    // One request code per profile, weekday and run, so that each day keeps its own alarm:
    // cancelAlarms rebuilds the same intents to match them. FLAG_UPDATE_CURRENT replaces the extras
    // of an existing match.
    return PendingIntent.getActivity(a4_2.f(), appItem.id * 16 + day * 2 + if (forSecondTime) 1 else 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
  }

  /**
   * Formats day arr and time to readable string
   *
   * @param dayArr  day arr
   * @param timeArr time arr
   * @return readable string
   */
  @JvmStatic
  fun formatSchedule(dayArr: String, timeArr: String): String {
    val days = dayArr.split("<<<@>>>")
    val time = timeArr.split("<<<@>>>")
    val mainTime = time[0]
    val secondaryTime = if (time.size > 1) time[1] else null
    val result = StringBuilder()
    // Days are indexed 0 = Sun to 6 = Sat. An index above 6 adds " | " with no name. Example:
    // "false<<<@>>>true<<<@>>>true" with "08:00<<<@>>>17:30" gives " | Mon | Tue 08:00 -> 17:30".
    if (!days.isEmpty()) {
      val indexes = ArrayList<Int>()
      for (i in days.indices) {
        if (days[i] == "true") {
          indexes.add(i)
        }
      }
      for (index in indexes) {
        result.append(" | ")
        val day = when (index) {
          0 -> "Sun"
          1 -> "Mon"
          2 -> "Tue"
          3 -> "Wed"
          4 -> "Thu"
          5 -> "Fri"
          6 -> "Sat"
          else -> ""
        }
        result.append(day)
      }
    }
    result.append(" ").append(mainTime)
    if (secondaryTime != null) {
      result.append(" -> ").append(secondaryTime)
    }
    return result.toString()
  }

  /**
   * Does app item contain valid day event.
   *
   * @return true if valid day event is found
   */
  @JvmStatic
  fun isDayEventProfile(profile: AppItem):Boolean {
    // Both type 2 and eventType 11 must match.
    return (profile.type == 2 && profile.eventType == 11)
  }

  /**
   * When day event is loaded adds all required alarms into system alarm manager
   *
   * @param appItem representation of profile
   */
  @JvmStatic
  fun scheduleAlarms(appItem: AppItem) {
    // get all activation days
    val activateDays = appItem.eventExtraDataMain.split("<<<@>>>")
    val activateDaysTime = appItem.eventExtraDataSecondary.split("<<<@>>>")

    if (!activateDays.isEmpty()) {
      val enabledIndexes = ArrayList<Int>()
      for (i in activateDays.indices) {
        if (activateDays[i] == "true") {
          enabledIndexes.add(i)
        }
      }
      // create alarms for all enabled days
      for (index in enabledIndexes) {
        scheduleDay(appItem,index, activateDaysTime)
      }
    }
  }

  /**
   * Schedule weekly repeating alarm at day and time of passed profile
   *
   * @param appItem representation of scheduled profile
   * @param day      which day should be alarm scheduled to
   * @param time     at which time we want to schedule alarm
   */
  fun scheduleDay(appItem: AppItem, day: Int, time: List<String>) {
    // 604,800,000 ms, so each alarm repeats on the same weekday.
    val weeklyInterval: Long = 1000L * 60 * 60 * 24 * 7
    // set repeating for this day and main time
    val mainCal = nextOccurrence(time[0].split(":"), day)
    // Each time string must be "hour:minute". A non-numeric part throws NumberFormatException, and
    // a missing minute throws IndexOutOfBoundsException.
    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, mainCal.timeInMillis, weeklyInterval, buildPendingIntent(appItem, false, day))
    // set repeating for this day and second time (if it exists for selected profile)
    if (time.size > 1) {
      val secondCal = nextOccurrence(time[1].split(":"), day)
      alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, secondCal.timeInMillis, weeklyInterval, buildPendingIntent(appItem, true, day))
    }
  }

  /**
   * Finds next occurrence of passed hour-minute date for provided day.
   *
   * @param hourAndMin hour and minute at which occurrence we're looking for
   * @param day        at which day should the occurrence be
   * @return returns next possible occurrence
   */
  fun nextOccurrence(hourAndMin: List<String>, day: Int): GregorianCalendar {
    val calendar = GregorianCalendar()
    // set day to the passed day
    calendar.set(GregorianCalendar.DAY_OF_WEEK, day + 1)
    // set hour of day to passed hour
    calendar.set(GregorianCalendar.HOUR_OF_DAY, hourAndMin[0].toInt())
    // set minute to passed minute
    calendar.set(GregorianCalendar.MINUTE, hourAndMin[1].toInt())
    // set seconds to zero
    calendar.set(GregorianCalendar.SECOND, 0)
    // Setting DAY_OF_WEEK stays in the current calendar week, which may already be past. Example:
    // on Wed, day 1 at 08:00 lands on this week's Mon, so 7 days are added to reach next Mon.
    if (calendar.timeInMillis < System.currentTimeMillis()) {
      // if specified occurrence already happened this week - we want it next week
      calendar.add(GregorianCalendar.DAY_OF_YEAR, 7)
    }
    AppLogger.instance.info(e_2.F(this),"Calendar timestamp: ${calendar.timeInMillis}")
    return calendar
  }
}
