package collect;

import java.util.Collection;

// A frozen copy of a list: later changes to the source do not show in it.
public final class FrozenList extends ArrayBackedList {
    private FrozenList(Object[] items) {
        super(items);
    }

    public static FrozenList copyOf(Collection<?> source) {
        return source instanceof FrozenList ? (FrozenList) source : new FrozenList(source.toArray());
    }
}
