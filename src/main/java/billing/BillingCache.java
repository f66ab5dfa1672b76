/*
 * Holds three shared values for billing code: a default ConversionPath, a Slot and an
 * AtomicReference, each created once with the class.
 */
package billing;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import pipeline.ConversionPath;
import pipeline.ConversionStep;

import conversion.ResultConverter;

import cache.Slot;

public final class BillingCache {

    /**
     * Built only from Object.class, with one ConversionStep that has an empty list, a
     * ResultConverter(0) and a null last argument.
     */
    public static final ConversionPath defaultInfo = new ConversionPath(Object.class, Object.class, Object.class, Collections.singletonList(new ConversionStep(Object.class, Object.class, Object.class, Collections.EMPTY_LIST, new ResultConverter(0), null)), null);

    public final Slot cacheMap = new Slot(0);

    /**
     * Holds null until a caller stores a value.
     */
    public final AtomicReference reference = new AtomicReference();

}
