package app.overlay.util;

import android.media.AudioTrack;
import android.os.ConditionVariable;

// ExoPlayer's audio sink role as far as IntentHandlerThread kind 0 needs it: an AudioTrack is
// flushed and released on its own thread, and the condition opens when that is done.
public final class AudioTrackSink {
    public final ConditionVariable releaseCondition = new ConditionVariable(true);

    public void releaseAsync(AudioTrack audioTrack) {
        releaseCondition.close();
        new IntentHandlerThread(this, audioTrack).start();
    }
}
