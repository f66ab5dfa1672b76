package app.util;

/**
 * Carries the statement binder of a tally row query: service is the OverlayMenuHandler (binding
 * kind) that binds the query's arguments before the rows are read.
 */
public final class ErrorHandler {

    public final Object service;

    public ErrorHandler(Object service) {
        this.service = service;
    }
}
