package platformrandom;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import app.random.RandomProvider;

/** Random numbers from the platform's per-thread generator. */
public final class PlatformRandomProvider extends RandomProvider {

    @Override
    public Random getRandom() {
        return ThreadLocalRandom.current();
    }
}
