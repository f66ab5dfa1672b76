package app.state;

// The default palette colour filter (Palette.DEFAULT_FILTER's role): leaves out near-black,
// near-white and the red-orange band near skin tones.
public final class EmptyState {
    public boolean isAllowed(int rgb, float[] hsl) {
        boolean black = hsl[2] <= 0.05f;
        boolean white = hsl[2] >= 0.95f;
        boolean nearRedILine = hsl[0] >= 10f && hsl[0] <= 37f && hsl[1] <= 0.82f;
        return !black && !white && !nearRedILine;
    }
}
