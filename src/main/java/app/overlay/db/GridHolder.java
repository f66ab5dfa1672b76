package app.overlay.db;

/** A prepared statement wrapped before OverlayMenuHandler kind 2 hands it to a binding kind. */
public final class GridHolder {
    public final Object statement;

    public GridHolder(Object statement) {
        this.statement = statement;
    }
}
