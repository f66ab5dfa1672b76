package tint;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/** Tints the overlay holder's button drawables (callers pass a mutated drawable). */
public final class TintUtils {
	private TintUtils() {
	}

	public static void setTint(Drawable drawable, int color) {
		DrawableCompat.setTint(drawable, color);
	}
}
