/*
 * Serializable RandomSource whose writeReplace writes SerializedSingleton.INSTANCE, which reads
 * back as the shared default instance.
 */
package app.random;

import java.io.Serializable;

public final class DefaultPlaceholder extends RandomSource implements Serializable {
    private final Object writeReplace() {
        return SerializedSingleton.INSTANCE;
    }

    public DefaultPlaceholder() {
        super(0);
    }
}
