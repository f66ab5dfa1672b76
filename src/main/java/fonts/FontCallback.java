package fonts;

import android.graphics.Typeface;

// Told when a requested font has loaded (ResourcesCompat.FontCallback role).
public interface FontCallback {
    void onFontLoaded(Typeface typeface);
}
