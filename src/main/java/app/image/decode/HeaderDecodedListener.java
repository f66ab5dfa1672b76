/*
 * Applies a Glide load's size and decode options to an Android ImageDecoder once the image header
 * is read, the point where the decoder accepts settings. The constructor copies the requested size
 * and four options; onHeaderDecoded then picks hardware or software allocation, the memory policy,
 * a target size scaled by the downsample strategy, and a target color space.
 */
package app.image.decode;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.PreferredColorSpace;

import compat.ImageDecoders;

import graphics.ColorSpaces;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;

public final class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
  public final HardwareConfigState hardwareConfigState = HardwareConfigState.getInstance();
  public final int requestedWidth;
  public final int requestedHeight;
  public final DecodeFormat decodeFormat;
  public final DownsampleStrategy strategy;
  public final boolean isHardwareConfigAllowed;
  public final PreferredColorSpace preferredColorSpace;

  public HeaderDecodedListener(int width, int height, Options options) {
    requestedWidth = width;
    requestedHeight = height;
    decodeFormat = (DecodeFormat)options.get(Downsampler.DECODE_FORMAT);
    strategy = (DownsampleStrategy)options.get(DownsampleStrategy.OPTION);
    Option hardwareOption = Downsampler.ALLOW_HARDWARE_CONFIG;
    // An unset option reads as null, which counts as false here instead of failing on unboxing.
    isHardwareConfigAllowed = options.get(hardwareOption) != null && (Boolean)options.get(hardwareOption);
    preferredColorSpace = (PreferredColorSpace)options.get(Downsampler.PREFERRED_COLOR_SPACE);
  }

  public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
    if (hardwareConfigState.isHardwareConfigAllowed(requestedWidth, requestedHeight, isHardwareConfigAllowed, false)) {
      ImageDecoders.allocateHardware(decoder);
    }
    else {
      ImageDecoders.allocateSoftware(decoder);
    }
    // Only PREFER_RGB_565 switches to the low-RAM policy; other formats keep the decoder's
    // default.
    if (decodeFormat == DecodeFormat.PREFER_RGB_565) {
      ImageDecoders.useLowRamPolicy(decoder);
    }
    decoder.setOnPartialImageListener(new PartialImageListener());
    Size size = info.getSize();
    int width = requestedWidth;
    int targetWidth = width;
    // Integer.MIN_VALUE is Glide's original-size marker, so that side takes the source dimension;
    // requesting MIN_VALUE by 500 on a 4000 by 3000 image targets 4000 by 500.
    if (width == Integer.MIN_VALUE) {
      targetWidth = size.getWidth();
    }
    int height = requestedHeight;
    int targetHeight = height;
    if (height == Integer.MIN_VALUE) {
      targetHeight = size.getHeight();
    }
    // One factor scales both sides, keeping the aspect ratio; 0.25 on 4000 by 3000 rounds to 1000
    // by 750.
    float scaleFactor = strategy.getScaleFactor(size.getWidth(), size.getHeight(), targetWidth, targetHeight);
    int resizeWidth = Math.round((float)size.getWidth() * scaleFactor);
    int resizeHeight = Math.round((float)size.getHeight() * scaleFactor);
    if (Log.isLoggable("ImageDecoder", 2)) {
      size.getWidth();
      size.getHeight();
    }
    decoder.setTargetSize(resizeWidth, resizeHeight);
    PreferredColorSpace colorSpace = preferredColorSpace;
    if (colorSpace != null) {
      int sdkInt = Build.VERSION.SDK_INT;
      // Below API 26 no target color space is set; API 26 and 27 always get sRGB.
      if (sdkInt >= 28) {

        // Display P3 only when requested and the source image is wide gamut.
        ColorSpace.Named named = ColorSpace.Named.SRGB;
        // A source with no reported color space, or a narrow one, stays sRGB even when P3 was
        // asked for.
        if (colorSpace == PreferredColorSpace.DISPLAY_P3 && info.getColorSpace() != null
            && info.getColorSpace().isWideGamut()) {
          named = ColorSpace.Named.DISPLAY_P3;
        }

        decoder.setTargetColorSpace(ColorSpace.get(named));
      } else if (sdkInt >= 26) {

        ColorSpace.Named named = ColorSpace.Named.SRGB;
        decoder.setTargetColorSpace(ColorSpaces.srgb());
      }
    }
  }
}
