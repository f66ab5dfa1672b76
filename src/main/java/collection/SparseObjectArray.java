package collection;

/**
 * The element store of StackViewModel: the values in use and how many there are.
 */
public final class SparseObjectArray {
    public int size;
    public Object[] values = new Object[0];
}
