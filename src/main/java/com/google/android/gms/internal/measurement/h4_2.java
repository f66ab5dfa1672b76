package com.google.android.gms.internal.measurement;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import math.CalculationResult;

/**
 * View lookups, settings-provider Uris, calculator operations and other small helpers shared by
 * the app's screens. Subclassed by plain state holders, which pass a kind number.
 */
public class h4_2 {
    /** Authority of MultiProvider, which serves the settings. */
    public static final String AUTHORITY = "com.ixvinix.overlay.provider";

    public h4_2(int kind) {
    }

    /**
     * The view with this id among the descendants of view (not view itself), or null; as view
     * binding's findChildViewById.
     */
    public static View f(int id, View view) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The MultiProvider Uri of one setting: type 1 string, 2 integer, 3 long, 4 boolean. Boolean
     * Uris carry the default as 1 or 0 in a fourth segment, which the provider answers with when
     * the key is unset.
     */
    public static Uri c(int type, Object defaultValue, String key) {
        String typeName;
        switch (type) {
            case 1:
                typeName = "string";
                break;
            case 2:
                typeName = "integer";
                break;
            case 3:
                typeName = "long";
                break;
            default:
                typeName = "boolean";
                break;
        }
        Uri.Builder builder = new Uri.Builder().scheme("content").authority(AUTHORITY)
                .appendPath(typeName).appendPath("key").appendPath(key);
        if (type == 4) {
            boolean on = Boolean.TRUE.equals(defaultValue)
                    || (defaultValue instanceof Number && ((Number) defaultValue).intValue() == 1);
            builder.appendPath(on ? "1" : "0");
        }
        return builder.build();
    }

    /**
     * Applies a calculator operation to the operands; root and factorial use only the first.
     * Null for an unknown operation or one with no value (division by zero, factorial of a
     * negative or fractional number).
     */
    public static CalculationResult h(String operator, double first, double second) {
        if (operator == null) {
            return null;
        }
        switch (operator) {
            case "plus":
                return new CalculationResult(first + second);
            case "minus":
                return new CalculationResult(first - second);
            case "multiply":
                return new CalculationResult(first * second);
            case "divide":
                return second == 0 ? null : new CalculationResult(first / second);
            case "percent":
                return new CalculationResult(first * second / 100);
            case "power":
                return new CalculationResult(Math.pow(first, second));
            case "root":
                return new CalculationResult(Math.sqrt(first));
            case "plus_minus":
                return new CalculationResult(-first);
            case "factorial": {
                if (first < 0 || first != Math.floor(first)) {
                    return null;
                }
                double result = 1;
                for (int i = 2; i <= (int) first; i++) {
                    result *= i;
                }
                return new CalculationResult(result);
            }
            default:
                return null;
        }
    }

    /**
     * Decodes the image at path (a picked content or file URI, or a plain file path), sampled down
     * by powers of two to about the given size so that a large photo does not fill the heap.
     */
    public static Bitmap d(int height, int width, String path) throws java.io.IOException {
        Uri uri = Uri.parse(path);
        if (uri.getScheme() == null) {
            uri = Uri.fromFile(new java.io.File(path));
        }
        android.content.ContentResolver resolver = a4_2.f().getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (java.io.InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sample = 1;
        if (height > 0 && width > 0) {
            while (options.outHeight / (sample * 2) >= height && options.outWidth / (sample * 2) >= width) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        try (java.io.InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * The value of a future that has completed, waiting through interrupts and restoring the
     * interrupt flag afterwards.
     */
    public static Object i(Future<?> future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
