package parcel;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the ads SDK's id-list helper, written from SplashStartupTask: the comma-separated
 * ids as a list.
 */
public final class ParcelUtils {
    private ParcelUtils() {
    }

    public static List<String> splitIds(String ids) {
        return Arrays.asList(ids.split(","));
    }
}
