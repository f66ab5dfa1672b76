/*
 * Reacts to content changes in one of two ways, chosen by constructor: one refreshes a volume
 * control view's sliders from the audio manager, the other relaunches an activity class once the
 * accessibility service is on. mode, context and target are fixed at construction, and target is
 * cast back in onChange according to mode. onChange runs on the handler given to the constructor.
 */
package app.overlay.callbacks

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import app.overlay.tasks.OverlayUtils
import com.ixvinix.overlay.activity.BaseActivity
import com.ixvinix.overlay.view.overlay.VolumeControlView

public class VolumeObserver : ContentObserver {
    // 0 updates the volume view, 1 relaunches an activity
    public val mode: Int
    public val context: Context
    public val target: Any

    public constructor(view: VolumeControlView, context: Context, handler: Handler) : super(handler) {
        mode = 0
        target = view
        this.context = context
    }

    public constructor(activity: BaseActivity, activityClass: Class<*>, handler: Handler) : super(handler) {
        mode = 1
        context = activity
        target = activityClass
    }

    public override fun onChange(selfChange: Boolean) {
        run {
            when (mode) {
                0 -> {
                    super.onChange(selfChange)
                    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    val viewHolder = target as VolumeControlView

                    // All three sliders are reset from the current stream volumes on every change,
                    // whichever setting changed.
                    viewHolder.binding.mediaSeekBar.progress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    viewHolder.binding.notificationSeekBar.progress = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION)
                    viewHolder.binding.alarmSeekBar.progress = audioManager.getStreamVolume(AudioManager.STREAM_ALARM)

                    // The ringer mode follows the notification slider value that was just set.
                    viewHolder.setRingerMode(viewHolder.binding.notificationSeekBar.progress)
                    return
                }

                else -> {
                    super.onChange(selfChange)
                    val activity = context as BaseActivity
                    // While the service is still off, this change does nothing.
                    if (OverlayUtils.isAccessibilityServiceEnabled(activity)) {
                        activity.launchActivity(target as Class<*>)
                    }
                    return
                }
            }
        }
    }
}
