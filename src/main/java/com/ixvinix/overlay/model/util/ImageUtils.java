package com.ixvinix.overlay.model.util;

import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Image helpers of the camera overlay.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    /**
     * The rotation that shows the photo upright, from its EXIF orientation; identity when the file
     * has none or cannot be read.
     */
    public static Matrix getRotationMatrix(String filePath) {
        Matrix matrix = new Matrix();
        try {
            int orientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) matrix.postRotate(90);
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) matrix.postRotate(180);
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) matrix.postRotate(270);
        } catch (IOException ignored) {
        }
        return matrix;
    }
}
