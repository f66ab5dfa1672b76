package compat;

import android.graphics.ImageDecoder;

/**
 * ImageDecoder settings the header listener picks: where the bitmap memory lives and how little
 * memory decoding may use.
 */
public final class ImageDecoders {

    private ImageDecoders() {
    }

    public static void allocateHardware(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
    }

    public static void allocateSoftware(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    public static void useLowRamPolicy(ImageDecoder decoder) {
        decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
    }
}
