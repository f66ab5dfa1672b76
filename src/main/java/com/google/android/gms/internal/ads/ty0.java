package com.google.android.gms.internal.ads;

/**
 * Small helpers the shrinker outlined into this package, written from their call sites
 * (OverlayActionTask, VerifiedValue, StopwatchClickListener, q3.OverlayDispatcher,
 * PlayerOverlayView, DrawerArrowDrawable).
 */
public final class ty0 {
    private ty0() {
    }

    /** Null check of an enum passed as an int (0 stands for null). */
    public static void p(int value, String name) {
        if (value == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /** A StringBuilder holding the five parts in order. */
    public static StringBuilder m(String a, String b, String c, String d, String e) {
        StringBuilder builder = new StringBuilder();
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
        builder.append(e);
        return builder;
    }

    /** The two strings joined. */
    public static String k(String a, String b) {
        return a + b;
    }

    /** A StringBuilder capacity grown by the length of text. */
    public static int g(int capacity, Object text) {
        return capacity + String.valueOf(text).length();
    }

    /** (a - b) * t + b: lerp(b, a, t). */
    public static float c(float a, float b, float t, float base) {
        return (a - b) * t + base;
    }
}
