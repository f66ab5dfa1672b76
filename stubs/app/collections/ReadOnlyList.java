package app.collections;

import java.util.AbstractList;
import java.util.List;

/**
 * Stand-in for the billing library's immutable list (shrunk name), written from its caller
 * BillingUpgradeManager.
 */
public final class ReadOnlyList extends AbstractList {
    private final List items;

    public ReadOnlyList(List items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
