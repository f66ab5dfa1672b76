/*
 * RandomProvider whose getRandom casts the object returned by randomHolder.get to
 * java.util.Random, throwing ClassCastException for any other type.
 */
package app.random;

import com.google.android.gms.internal.ads.p7_2;

import java.util.Random;

public final class SecureRandomProvider extends RandomProvider {
    public final p7_2 randomHolder = new p7_2(9);

    @Override // app.random.RandomProvider
    public final Random getRandom() {
        Object obj = this.randomHolder.get();
        return (Random) obj;
    }
}
