package d9;

/**
 * The media player's controller holder that TypedWrapper.onMediaPlayersFound fills: I is the
 * context, K the MediaControllerCompat it connects, L the player's MediaControllerCompat.Callback.
 */
public class o_2 {
    public Object I;
    public Object K;
    public Object L;
}
