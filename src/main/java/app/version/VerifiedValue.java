/*
 * Successful state of a value-check chain. require tests the held value with a predicate and
 * returns this when it passes. On failure it returns a FailedValue built from the value, the text
 * str, the stored message and the mode. compute gives back the value unchanged.
 */
package app.version;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.internal.ads.ty0;

import functions.Predicate;

import spec.OverlayServiceController;

public final class VerifiedValue extends OverlayServiceController {
    public final Object value;
    public final int verificationMode;
    public final VerificationMessage message;

    public VerifiedValue(Object obj, int i, VerificationMessage verificationMessage) {
        Intrinsics.checkNotNullParameter(obj, "value");
        ty0.p(i, "verificationMode");
        this.value = obj;

        this.verificationMode = i;
        this.message = verificationMessage;
    }

    @Override
    public final OverlayServiceController require(String str, Predicate predicate) {
        Object value = this.value;
        // The predicate must return a Boolean; the cast throws on anything else. Chained require
        // calls keep returning this until one fails.
        if (((Boolean) predicate.invoke(value)).booleanValue()) {
            return this;
        }
        return new FailedValue(value, str, this.message, this.verificationMode);
    }

    @Override
    public final Object compute() {
        return this.value;
    }
}
