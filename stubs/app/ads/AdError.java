package app.ads;

/**
 * Stand-in for Google Mobile Ads' AdError as the app names it, written from its callers (the ad
 * listeners read code and message).
 */
public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
