package androidx.lifecycle;

import java.math.BigInteger;

import app.version.Version;
import kotlin.jvm.functions.Function0;

/**
 * A lazily computed value; kind 1 is a version's ordering key (major, minor and patch, 32 bits
 * apart).
 */
public final class k0_2 implements Function0<Object> {
    private final Object owner;
    private final int kind;

    public k0_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind != 1) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        Version version = (Version) owner;
        return BigInteger.valueOf(version.major).shiftLeft(32).or(BigInteger.valueOf(version.minor))
                .shiftLeft(32).or(BigInteger.valueOf(version.patch));
    }
}
