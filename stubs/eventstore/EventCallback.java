package eventstore;

/** Stand-in for datatransport's store function, written from MultiActionHandler: run with the open database. */
public interface EventCallback {
    Object apply(Object database);
}
