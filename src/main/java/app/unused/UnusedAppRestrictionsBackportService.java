/*
 * Binder interface for the backport service, whose DESCRIPTOR turns each '$' of the literal into
 * '.' at initialization.
 */
package app.unused;

import android.os.IInterface;

public interface UnusedAppRestrictionsBackportService extends IInterface {
    public static final String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportService".replace('$', '.');
}
