package colors;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Resolves a colour resource against the context's theme. */
public final class ContextColors {
	private ContextColors() {
	}

	public static int getColor(Context context, int id) {
		return ContextCompat.getColor(context, id);
	}
}
