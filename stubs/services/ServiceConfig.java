package services;

/** Stand-in for a Firebase component registration, written from MultiActionHandler: the key it is registered under. */
public final class ServiceConfig {
    public final Object key;

    public ServiceConfig(Object key) {
        this.key = key;
    }
}
