package app.state;

// One colour of a palette with how many pixels have it (Palette.Swatch's role); SelectionState
// keeps the one with the highest priority as its peak.
public class TouchMode {
    public final int rgb;
    public final int priority;

    public TouchMode(int rgb, int priority) {
        this.rgb = rgb;
        this.priority = priority;
    }
}
