package app.data;

/**
 * A pair the settings screen hands to AdManager: the fragment that asks for the overlay-settings
 * banner and the layout the banner goes into once it has loaded.
 */
public final class DatabaseOpener {
    public final Object owner;
    public final Object container;

    public DatabaseOpener(Object owner, Object container) {
        this.owner = owner;
        this.container = container;
    }
}
