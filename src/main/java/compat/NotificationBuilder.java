package compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

/**
 * The service notification as OverlayServiceConnection fills it in: the icon and time are set on
 * {@link #notification}, the rest on the fields below; build() makes it on the given channel.
 */
public final class NotificationBuilder {
	public final NotificationCompat.Builder builder;
	public final Notification notification = new Notification();
	public PendingIntent contentIntent;
	public RemoteViews contentView;
	public int priority;
	public int flags;

	public NotificationBuilder(Context context, String channelId) {
		builder = new NotificationCompat.Builder(context, channelId);
	}

	public final void addFlag(int flag) {
		flags |= flag;
	}

	public final void setStyle(NotificationCompat.DecoratedCustomViewStyle style) {
		builder.setStyle(style);
	}

	public final Notification build() {
		builder.setContentIntent(contentIntent).setSmallIcon(notification.icon).setWhen(notification.when)
				.setCustomContentView(contentView).setPriority(priority);
		Notification built = builder.build();
		built.flags |= flags;
		return built;
	}
}
