package audio;

import android.media.AudioManager;

// Told of audio focus changes for the player (the platform's focus-change listener, under the
// name the player wrapper casts to).
public interface AudioFocusListener extends AudioManager.OnAudioFocusChangeListener {
}
