/*
 * Receives the loaded icon bitmap for a shortcut being built and finishes the shortcut in the
 * launcher activity. It wraps the bitmap as the activity's icon drawable, then asks the activity
 * to create the shortcut from the stored label, profile id and icon path.
 */
package app.overlay.shortcut;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import app.overlay.BitmapCallback;

import com.ixvinix.overlay.activity.shortcut.ShortcutCreateLauncherActivity;

import java.util.Objects;

public final class ShortcutIconTarget extends BitmapCallback {
	public final ShortcutCreateLauncherActivity activity;
	public final int profileId;
	public final String label;
	public final String iconPath;

	public ShortcutIconTarget(ShortcutCreateLauncherActivity activity, int profileId, String label, String iconPath) {
		this.activity = activity;
		this.profileId = profileId;
		this.label = label;
		this.iconPath = iconPath;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap) {
		final ShortcutCreateLauncherActivity activity = this.activity;
		final Resources resources = activity.getResources();
		// The icon is set on the activity before createShortcut is called, which is the order
		// needed if that call reads it.
		activity.icon = new BitmapDrawable(resources, bitmap);
		final String iconPath = this.iconPath;
		// A null path throws here, after the icon has already been replaced but before any
		// shortcut is created.
		Objects.requireNonNull(iconPath);
		activity.createShortcut(this.label, this.profileId, iconPath);
	}
}
