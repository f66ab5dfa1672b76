/*
 * Holds the resource id of the string that discoverComponents compares bundle values against.
 */
package app.startup;

public abstract class StartupResources {
    public static final int androidx_startup;

    static {
        androidx_startup = 2131951659;
    }
}
