package jb;

import java.util.ArrayDeque;

/** The pool OverlayDispatcher's lock map (kind 10) returns released locks to; y holds them. */
public final class d_2 {
    public final ArrayDeque<Object> y = new ArrayDeque<>();

    public d_2(int kind, byte marker) {
    }
}
