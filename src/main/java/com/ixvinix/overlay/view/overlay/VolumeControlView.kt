/*
 * Shows media, notification and alarm volume sliders in an overlay menu and ties them to the
 * device's audio streams. The constructor inflates the layout, builds the binding from required
 * child views, sets each slider's range from AudioManager, attaches listeners, then loads the
 * current stream volumes. While the view is attached, volumeObserver watches system settings on
 * the main thread. applyOverlay defers styling to a posted OverlayTaskRunnable, and setRingerMode
 * switches the ringer between normal and vibrate.
 */
package com.ixvinix.overlay.view.overlay

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import app.analytics.AppLogger
import app.click.OverlayTaskRunnable
import app.model.OverlaySettings
import app.overlay.binding.VolumeControlBinding
import app.overlay.callbacks.OverlaySettingsConsumer
import app.overlay.callbacks.RingerVolumeListener
import app.overlay.callbacks.VolumeObserver
import app.overlay.callbacks.VolumeSeekBarListener
import com.ixvinix.overlay.R
import com.bumptech.glide.AndroidUtils
import com.google.android.gms.internal.measurement.ViewUtils

/**
 * A view to change the volume through overlay.
 */
class VolumeControlView : BaseMenuView, OverlaySettingsConsumer {
    lateinit var binding: VolumeControlBinding
    /**
     * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow, so the
     * observer is live only while the view is in a window.
     */
    val volumeObserver: VolumeObserver = VolumeObserver(this, context, Handler(Looper.getMainLooper()))

    /**
     * Constructor
     *
     * @param context used on parent constructor
     * @param attrs   used on parent constructor
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // Inflated without attaching so the root can be added with addView and then cast to
        // LinearLayout for the binding.
        val view: View = LayoutInflater.from(context).inflate(
                R.layout.volume_control_view, this, false)
        addView(view)

        // Each required child is looked up in the inflated tree, and a missing one reaches
        // missingView, which throws, so the binding is never built with gaps.
        val alarmWrapper: LinearLayout = ViewUtils.findChildViewById(R.id.alarm_wrapper, view) as LinearLayout?
                ?: view.missingView(R.id.alarm_wrapper)
        val mediaWrapper: LinearLayout = ViewUtils.findChildViewById(R.id.media_wrapper, view) as LinearLayout?
                ?: view.missingView(R.id.media_wrapper)
        val ringWrapper: LinearLayout = ViewUtils.findChildViewById(R.id.ring_wrapper, view) as LinearLayout?
                ?: view.missingView(R.id.ring_wrapper)
        val alarmSeekBar: SeekBar = ViewUtils.findChildViewById(R.id.seekbar_alarm, view) as SeekBar?
                ?: view.missingView(R.id.seekbar_alarm)
        val mediaSeekBar: SeekBar = ViewUtils.findChildViewById(R.id.seekbar_media, view) as SeekBar?
                ?: view.missingView(R.id.seekbar_media)
        val notificationSeekBar: SeekBar = ViewUtils.findChildViewById(R.id.seekbar_notification, view) as SeekBar?
                ?: view.missingView(R.id.seekbar_notification)
        val notificationIcon: AppCompatImageView = ViewUtils.findChildViewById(R.id.volume_notification, view) as AppCompatImageView?
                ?: view.missingView(R.id.volume_notification)
        // The inflated root must be a LinearLayout or this cast throws ClassCastException.
        this.binding = VolumeControlBinding(alarmWrapper, mediaWrapper, ringWrapper, alarmSeekBar, mediaSeekBar, notificationSeekBar, notificationIcon, view as LinearLayout)

        val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // Each slider's range equals its stream's maximum index, so slider progress maps directly
        // to a volume index.
        binding.mediaSeekBar.max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        binding.notificationSeekBar.max = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION)
        binding.alarmSeekBar.max = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)

        // Listeners are attached before the initial progress is set below, so each gets an
        // onProgressChanged call with fromUser false during construction.
        binding.mediaSeekBar.setOnSeekBarChangeListener(VolumeSeekBarListener(audioManager, 0))

        // The notification slider's listener receives this view so it can reach setRingerMode.
        binding.notificationSeekBar.setOnSeekBarChangeListener(RingerVolumeListener(audioManager, this))

        binding.alarmSeekBar.setOnSeekBarChangeListener(VolumeSeekBarListener(audioManager, 1))

        binding.run {
            mediaSeekBar.progress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            notificationSeekBar.progress = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION)
            alarmSeekBar.progress = audioManager.getStreamVolume(AudioManager.STREAM_ALARM)
        }
    }

    /**
     * Returns Nothing, so it fits the right side of each ?: above; the message carries the full
     * resource name, such as package:id/seekbar_media.
     */
    private fun View.missingView(idRes: Int): Nothing = let {
        val resourceName: String = resources.getResourceName(idRes)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun applyOverlay(overlay: OverlaySettings) {
        // With none of the three streams enabled, no task is posted and the view keeps its current
        // look.
        val hasShowItems: Boolean = overlay.volumeShowMedia || overlay.volumeShowRing || overlay.volumeShowAlarm
        if (hasShowItems) {
            // Posting runs the update later on this view's message queue rather than during this
            // call.
            post(OverlayTaskRunnable(24, this, overlay))
        } else return
    }

    override fun onMenuButtonClick() {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // notifyForDescendants is true, so a change to any URI under Settings.System triggers
        // volumeObserver.
        context.contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        context.contentResolver.unregisterContentObserver(volumeObserver)
    }

    /**
     * Sets the ringer mode to normal for a positive value, otherwise to vibrate,
     * and updates the notification icon to match.
     *
     * @param value The ringer value
     */
    @JvmName("setRingerMode\$Overlays_release") // the name RingerVolumeListener calls
    internal fun setRingerMode(value: Int) {
        try {
            // The icon is swapped before the ringer mode is set, so if setting ringerMode throws,
            // the icon shows the new state while the mode stays as it was.
            val audio: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            if (value > 0) {
                binding.notificationIcon.setImageResource(R.drawable.ic_volume_notification)
                audio.ringerMode = AudioManager.RINGER_MODE_NORMAL
            } else {
                binding.notificationIcon.setImageResource(R.drawable.ic_volume_vibrate)
                audio.ringerMode = AudioManager.RINGER_MODE_VIBRATE
            }
        } catch (e: Exception) {
            // Any exception is recorded through AppLogger and not rethrown to the caller.
            AppLogger.recordException(AndroidUtils.objectSimpleName(this), "Error setting ringer due to missing permission", e, true)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
