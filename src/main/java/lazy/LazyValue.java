package lazy;

import provider.Supplier;

/**
 * A value made on first use by its supplier and kept (the database's lazy DAOs).
 */
public final class LazyValue implements kotlin.Lazy<Object> {
    private Supplier supplier;
    private volatile Object value;
    private volatile boolean initialized;

    public LazyValue(Supplier supplier) {
        this.supplier = supplier;
    }

    @Override
    public Object getValue() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    value = supplier.create();
                    initialized = true;
                    supplier = null;
                }
            }
        }
        return value;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }
}
