package playback;

// One analytics event kind sent to listeners (ExoPlayer's listener-event lambda role); the code
// picks the listener callback.
public final class EventAction {
    public final int code;

    public EventAction(int code) {
        this.code = code;
    }
}
