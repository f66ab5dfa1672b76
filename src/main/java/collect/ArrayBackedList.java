package collect;

import java.util.AbstractList;
import java.util.Arrays;

// A read-only list over a copied array (ExoPlayer's immutable list role).
public class ArrayBackedList extends AbstractList<Object> {
    private final Object[] items;

    public ArrayBackedList(Object[] items) {
        this.items = Arrays.copyOf(items, items.length);
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
