package graphics;

import android.graphics.ColorSpace;

/**
 * The colour space images are decoded to when no wide gamut is wanted.
 */
public final class ColorSpaces {

    private ColorSpaces() {
    }

    public static ColorSpace srgb() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }
}
