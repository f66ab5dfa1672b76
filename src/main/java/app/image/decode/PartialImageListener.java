package app.image.decode;

import android.graphics.ImageDecoder;

/**
 * A partly decoded image is an error: returning false makes the decoder throw instead of handing
 * back an incomplete bitmap.
 */
public final class PartialImageListener implements ImageDecoder.OnPartialImageListener {

    @Override
    public boolean onPartialImage(ImageDecoder.DecodeException e) {
        return false;
    }
}
