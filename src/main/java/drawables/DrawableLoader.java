package drawables;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

/** Loads a drawable resource for the given theme (null for none). */
public final class DrawableLoader {
	private DrawableLoader() {
	}

	public static Drawable getDrawable(Resources resources, int id, Resources.Theme theme) {
		return ResourcesCompat.getDrawable(resources, id, theme);
	}
}
