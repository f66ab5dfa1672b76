/*
 * RandomSource subclass that supplies its randomness as the java.util.Random returned by
 * getRandom.
 */
package app.random;

import java.util.Random;

public abstract class RandomProvider extends RandomSource {
    public abstract Random getRandom();

    public RandomProvider() {
        super(0);
    }
}
