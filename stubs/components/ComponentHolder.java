package components;

import callbacks.ResultCallback;

/** Stand-in for a Firebase Component, written from MultiActionHandler: the factory that builds it. */
public final class ComponentHolder {
    public final ResultCallback factory;

    public ComponentHolder(ResultCallback factory) {
        this.factory = factory;
    }
}
