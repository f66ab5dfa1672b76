/*
 * Singleton whose read returns the int from androidx.window.layout a_2.a().
 */
package app.ui.window;

public final class PrimaryLayoutValue {
    public static final PrimaryLayoutValue INSTANCE = new PrimaryLayoutValue();

    public final int read() {
        return androidx.window.layout.a_2.a();
    }
}
