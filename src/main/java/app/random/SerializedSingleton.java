/*
 * Serialization form of the default random source: readResolve returns
 * RandomSource.defaultInstance in place of the deserialized object.
 */
package app.random;

import java.io.Serializable;

public final class SerializedSingleton implements Serializable {
    public static final SerializedSingleton INSTANCE = new SerializedSingleton();

    private final Object readResolve() {
        return RandomSource.defaultInstance;
    }
}
