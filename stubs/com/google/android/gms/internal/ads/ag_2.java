package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's background-initialization switches (shrunk name ag), written from
 * SplashStartupTask: both are off, so initialization runs on the calling thread.
 */
public final class ag_2 {
    public static final Flag a = new Flag(Boolean.FALSE);
    public static final Flag b = new Flag(Boolean.FALSE);

    private ag_2() {
    }

    public static final class Flag {
        private final Object value;

        Flag(Object value) {
            this.value = value;
        }

        /** The flag's value. */
        public Object o() {
            return value;
        }
    }
}
