/*
 * Converts packed integer PCM samples in encodings 536870912 and 805306368 to 32-bit floats.
 * configure accepts those two encodings and encoding 4, and asks for output in encoding 4.
 * queueInput then reads each input sample little-endian, scales it to a float and writes the
 * float's bits to the output buffer.
 */
package app.overlay.util;

import com.google.android.exoplayer2.audio.AudioProcessor$UnhandledAudioFormatException;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class PcmToFloatProcessor extends BaseAudioProcessor {
    public static final int CANONICAL_NAN_BITS = Float.floatToIntBits(Float.NaN);

    /**
     * Input already in encoding 4 yields PcmFormat.NOT_SET rather than a new format; any other
     * encoding throws.
     */
    @Override
    public final PcmFormat configure(PcmFormat pcmFormat) throws AudioProcessor$UnhandledAudioFormatException {
        int encoding = pcmFormat.encoding;
        if (encoding == 536870912 || encoding == 805306368 || encoding == 4) {
            return encoding != 4 ? new PcmFormat(pcmFormat.sampleRate, pcmFormat.channelCount, 4) : PcmFormat.NOT_SET;
        }
        throw new AudioProcessor$UnhandledAudioFormatException(pcmFormat);
    }

    @Override
    public final void queueInput(ByteBuffer byteBuffer) {
        int position = byteBuffer.position();
        int limit = byteBuffer.limit();
        int size = limit - position;
        int encoding = inputAudioFormat.encoding;
        ByteBuffer output;
        // Each four-byte input sample becomes a four-byte float, so the output buffer is the same
        // size as the input.
        if (encoding != 536870912) {
            if (encoding == 805306368) {
                output = replaceOutputBuffer(size);
                while (position < limit) {
                    // little-endian 32-bit sample scaled into a float
                    int floatToIntBits = Float.floatToIntBits((float) (((byteBuffer.get(position) & 255) | ((byteBuffer.get(position + 1) & 255) << 8) | ((byteBuffer.get(position + 2) & 255) << 16) | ((byteBuffer.get(position + 3) & 255) << 24)) * 4.656612875245797E-10d));
                    if (floatToIntBits == CANONICAL_NAN_BITS) {
                        floatToIntBits = Float.floatToIntBits(0.0f);
                    }
                    output.putInt(floatToIntBits);
                    position += 4;
                }
            } else {
                throw new IllegalStateException();
            }
        } else {
            // Three input bytes become four output bytes: 9 bytes, which hold three samples, need
            // (9 / 3) * 4 = 12. Placing the bytes in the top 24 bits keeps the sign and puts both
            // widths on the same scale.
            output = replaceOutputBuffer((size / 3) * 4);
            while (position < limit) {
                // little-endian 24-bit sample widened to 32 bits, then scaled into a float
                int floatToIntBits = Float.floatToIntBits((float) ((((byteBuffer.get(position) & 255) << 8) | ((byteBuffer.get(position + 1) & 255) << 16) | ((byteBuffer.get(position + 2) & 255) << 24)) * 4.656612875245797E-10d));
                if (floatToIntBits == CANONICAL_NAN_BITS) {
                    floatToIntBits = Float.floatToIntBits(0.0f);
                }
                output.putInt(floatToIntBits);
                position += 3;
            }
        }
        ((Buffer) byteBuffer).position(byteBuffer.limit());
        ((Buffer) output).flip();
    }
}
