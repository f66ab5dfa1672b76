/*
 * Base type for random sources. It holds a shared default instance and a provider that is chosen
 * once, when the class initializes.
 */
package app.random;

import platform.PlatformVersion;

import platformrandom.PlatformRandomProvider;

public abstract class RandomSource {
    public static final DefaultPlaceholder defaultInstance = new DefaultPlaceholder();
    public static final RandomProvider provider;

    // Choose the provider by the platform API level
    static {
        Integer num = PlatformVersion.apiLevel;
        // An unknown API level, or a level of 34 or above, selects PlatformRandomProvider; any
        // lower level selects SecureRandomProvider.
        provider = (num == null || (num.intValue() >= 34)) ? new PlatformRandomProvider() : new SecureRandomProvider();
    }

    public RandomSource() {
    }

    public RandomSource(int i) {
    }
}
