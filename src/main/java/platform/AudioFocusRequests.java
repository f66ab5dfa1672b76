package platform;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

// Builds audio focus requests (API 26+): a request for full focus.
public final class AudioFocusRequests {
    private AudioFocusRequests() {
    }

    public static AudioFocusRequest.Builder newBuilder() {
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
    }
}
