/*
 * Singleton whose read returns the int from androidx.window.layout a_2.t().
 */
package app.ui.window;

public final class SecondaryLayoutValue {
    public static final SecondaryLayoutValue INSTANCE = new SecondaryLayoutValue();

    public final int read() {
        return androidx.window.layout.a_2.t();
    }
}
