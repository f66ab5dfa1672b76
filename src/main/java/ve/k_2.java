package ve;

import java.util.LinkedHashSet;

// Kotlin's set builder under its shrunk name (written from QueryFunction kind 4): values are
// added in order, then the set is handed on as built.
public final class k_2 extends LinkedHashSet<Object> {
}
