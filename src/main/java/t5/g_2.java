package t5;

/** A key of OverlayDispatcher's grouped map (Glide's pooled key role): a() hands it back to its pool. */
public interface g_2 {
    void a();
}
