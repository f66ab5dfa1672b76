/*
 * Displays time and date text for an overlay in one centered text view. Every constructor sets up
 * the binding, and the settings-taking one also stores the settings and format index. applyOverlay
 * styles the text and picks the digital font only when reportProUsage returns true and the
 * settings ask for it. setDateTime writes either the next alarm time or the date in one of four
 * formats, chosen by the settings' type. Attaching runs an action at once, and detaching sets a
 * public flag.
 */
package com.ixvinix.overlay.view.overlay

import android.app.AlarmManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import app.click.ActionRunnable
import androidx.core.content.res.ResourcesCompat
import app.model.OverlaySettings
import app.overlay.callbacks.OverlaySettingsConsumer
import app.overlay.tasks.OverlayUtils
import com.ixvinix.overlay.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import app.overlay.binding.TextOverlayViewBinding

/**
 * Handles setting clock and date information
 */
open class DateView : BaseMenuView, OverlaySettingsConsumer {

    lateinit var binding: TextOverlayViewBinding
    lateinit var settings: OverlaySettings
    @JvmField val calendar: Calendar = Calendar.getInstance()
    var formatIndex: Int = 0
    @JvmField val handler = Handler(Looper.getMainLooper())
    val alarmManager: AlarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    /**
     * Remembers the alarm time last shown, so the same trigger time is not formatted again.
     */
    var lastAlarmTime: Long = 0
    @JvmField var attachRunnable: ActionRunnable? = null
    @JvmField var detached: Boolean = false


    constructor(context: Context) : super(context) {
        initBinding(this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initBinding(this)
    }

    constructor(
            context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initBinding(this)
    }

    /**
     * Unlike the other constructors, this one also fills settings and formatIndex. That lets
     * setDateTime run before applyOverlay.
     */
    constructor(context: Context, settings: OverlaySettings) : super(context) {

        setGravity(Gravity.CENTER)
        binding = TextOverlayViewBinding.bind(LayoutInflater.from(context), this)
        this.settings = settings
        formatIndex = settings.format

    }

    final override fun applyOverlay(overlay: OverlaySettings) {

        binding.textView.setTextColor(overlay.textColor)
        binding.textView.textSize = overlay.textSize.toFloat()
        settings = overlay
        formatIndex = settings.format

        if (OverlayUtils.reportProUsage(context) && overlay.isDigitalFont) {
            binding.textView.typeface = ResourcesCompat.getFont(
                    context, R.font.digital_7
            )
        } else {
            binding.textView.typeface = null
        }

    }

    fun showTimeString(time: String) {
        binding.textView.text = time
    }

    final override fun onAttachedToWindow() {

        // The flag is cleared before super, and a fresh action object is created and run on every
        // attach.
        detached = false
        super.onAttachedToWindow()
        attachRunnable = ActionRunnable(this, 27)
        attachRunnable!!.run()

    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detached = true
    }

    /**
     * settings must be set first, by applyOverlay or the settings constructor; otherwise reading
     * the lateinit throws. Other type values, and format indices outside 0 to 3, leave the text
     * unchanged.
     */
    open fun setDateTime(day: Int, month: Int, dayName: String, monthName: String) {

        when (settings.type) {
            38 -> {

                val next = alarmManager.nextAlarmClock?.triggerTime

                if (next == null) {
                    showTimeString("N/A")
                } else if (lastAlarmTime != next) {
                    // A trigger time equal to lastAlarmTime leaves the text as it is. A new time
                    // is formatted with the locale's best pattern for day, month, hour, minute and
                    // am/pm.
                    val bestDateTimePattern = DateFormat.getBestDateTimePattern(
                            Locale.getDefault(),
                            "dd/MMHH:mm aa"
                    )
                    val dateFormat = SimpleDateFormat(bestDateTimePattern)
                    val date = Date(next)
                    val formatted = dateFormat.format(date)
                    showTimeString(formatted)
                    lastAlarmTime = next
                }

            }
            37 -> {

                when (formatIndex) {
                    // Take day 5, month 3, dayName "Tue" and monthName "Mar". Format 0 shows
                    // "3/5", 1 shows "5/3", 2 shows "Tue, 5 Mar", and 3 puts the three parts on
                    // separate lines.
                    0 -> showTimeString("${month.toString()}/$day")
                    1 -> showTimeString("${day.toString()}/$month")
                    2 -> showTimeString("$dayName, $day $monthName")
                    3 -> showTimeString("$dayName\n$day\n$monthName")
                }

            }

        }

    }

    companion object {

        /**
         * Used by the three constructors that take no settings, so settings stays unset after it.
         */
        fun initBinding(view: DateView) {

            view.setGravity(Gravity.CENTER)
            view.binding = TextOverlayViewBinding.bind(LayoutInflater.from(view.context), view)

        }

    }

}
