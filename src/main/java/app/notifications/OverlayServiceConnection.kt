/*
 * Promotes a bound service to the foreground once the binding is made, then lets go of the
 * binding. When the connection arrives, it first starts the service with the stored intent. On API
 * 26 and up it then registers a notification channel. Next it builds a custom notification whose
 * buttons send broadcasts scoped to this app. It hands that notification to the bound service's
 * startForeground and finally unbinds itself. Nothing is kept between calls, and disconnection is
 * ignored.
 */
package app.notifications

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews
import androidx.appcompat.app.x_2
import app.analytics.AppLogger
import com.ixvinix.overlay.OverlaysApp
import com.ixvinix.overlay.R
import com.ixvinix.overlay.activity.MainActivity
import com.bumptech.glide.e_2
import compat.NotificationBuilder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import service.ServiceBinder

/**
 * intent is the one passed to startForegroundService, so it has to address the same service this
 * connection binds to.
 */
class OverlayServiceConnection(val app: OverlaysApp, val intent: Intent) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName, binder: IBinder) {
        AppLogger.instance.info(e_2.F(this), "Service is bound, starting foreground")

        // The cast assumes the service returns a ServiceBinder; any other binder type throws
        // ClassCastException here.
        val bindeR = binder as ServiceBinder

        // On API 26 and up, a service started this way must call startForeground soon afterwards.
        // The startForeground call further down satisfies that.
        ContextCompat.startForegroundService(app, intent)

        val context = app
        // Tapping the notification body opens MainActivity. Request code 0 and FLAG_IMMUTABLE mean
        // the intent cannot be altered by whoever fires it.
        val pendingMainActivityIntent =
            PendingIntent.getActivity(
                context,
                0,
                Intent(context, MainActivity::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )

        // Notification channels exist only from API 26, so createNotificationChannel is skipped on
        // older releases.
        if (Build.VERSION.SDK_INT >= 26) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // the x_2 helpers create and set up the notification channel
            x_2.m()
            val channel = x_2.d()
            x_2.p(channel)
            x_2.D(channel)
            notificationManager.createNotificationChannel(channel)
        }

        val contentView =
            RemoteViews(context.packageName, R.layout.overlays_service_notification)

        val not = NotificationBuilder(context, "overlays_channel_id_74147").apply {
            contentIntent = pendingMainActivityIntent
            notification.icon = R.drawable.ic_overlay_in_app
            notification.`when` = System.currentTimeMillis()

            addFlag(Notification.FLAG_AUTO_CANCEL)
            addFlag(Notification.FLAG_ONLY_ALERT_ONCE)

            setStyle(NotificationCompat.DecoratedCustomViewStyle())
            // The same RemoteViews object is kept and given its button intents below. Because
            // build() only runs later, those click handlers still end up in the notification.
            this.contentView = contentView
        }

        // Each button gets its own action and request code (147, 1478, 4564, 5352), so the four
        // broadcast PendingIntents stay distinct. setPackage restricts delivery to this app's
        // receivers.
        Intent("com.ixvinix.overlay.model.BaseService.ACTION_TOGGLE_OVERLAYS").apply {
            setPackage(context.packageName)
            contentView.setOnClickPendingIntent(
                R.id.notification_toggle_visibility, PendingIntent.getBroadcast(
                    context, 147, this, PendingIntent.FLAG_IMMUTABLE
                )
            )
        }
        Intent("com.ixvinix.overlay.model.BaseService.ACTION_KILL_OVERLAYS").apply {
            setPackage(context.packageName)
            contentView.setOnClickPendingIntent(
                R.id.notification_kill,
                PendingIntent.getBroadcast(context, 1478, this,PendingIntent.FLAG_IMMUTABLE))
        }
        Intent("com.ixvinix.overlay.model.BaseService.ACTION_TOGGLE_MINIMIZER").apply {
            setPackage(context.packageName)
            contentView.setOnClickPendingIntent(
                R.id.notification_global_minimizer,
                PendingIntent.getBroadcast(context, 4564, this, PendingIntent.FLAG_IMMUTABLE)
            )
        }
        Intent("com.ixvinix.overlay.model.BaseService.ACTION_TOGGLE_SIDEBAR").apply {
            setPackage(context.packageName)
            contentView.setOnClickPendingIntent(
                R.id.notification_toggle_sidebar,
                PendingIntent.getBroadcast(context, 5352, this,PendingIntent.FLAG_IMMUTABLE))
        }

        // Priority only affects releases before API 26; from 26 on, the channel's importance
        // decides instead.
        not.priority = Notification.PRIORITY_MIN

        // The notification ID 74147 matches the digits in the channel ID. Reusing the same ID
        // replaces any notification already shown under it.
        bindeR.service.startForeground(74147, not.build())

        // Unbinding does not stop the service, because it was also started with
        // startForegroundService.
        context.unbindService(this)
    }

    override fun onServiceDisconnected(name: ComponentName) {}
}
