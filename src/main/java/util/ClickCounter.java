package util;

/**
 * A tap count shared between a settings screen and the listener it hands it to.
 */
public final class ClickCounter {
    public int count;
}
