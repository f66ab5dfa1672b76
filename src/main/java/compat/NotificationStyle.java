package compat;

import androidx.core.app.NotificationCompat;

/** The style of the service notification: the system frame around the custom content view. */
public class NotificationStyle extends NotificationCompat.DecoratedCustomViewStyle {
}
