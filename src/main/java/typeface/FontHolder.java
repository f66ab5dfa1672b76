package typeface;

// A pending font request and the callback that waits for it; SerialTask kind 25 delivers the font.
public final class FontHolder {
    public Object callback;

    public FontHolder(Object callback) {
        this.callback = callback;
    }
}
