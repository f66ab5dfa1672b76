package app.parcel;

import androidx.collection.ArrayMap;

/**
 * A versioned-parcel reader and writer (androidx VersionedParcel role): the three maps are shared
 * with every child cursor it creates; a record is found by its key.
 */
public abstract class ParcelCursor {
    public final ArrayMap keySlot;
    public final ArrayMap valueSlot;
    public final ArrayMap childSlot;

    public ParcelCursor(ArrayMap keySlot, ArrayMap valueSlot, ArrayMap childSlot) {
        this.keySlot = keySlot;
        this.valueSlot = valueSlot;
        this.childSlot = childSlot;
    }

    public abstract ParcelCursor createChild();

    public abstract boolean seekKey(int key);

    public abstract void writeKey(int key);
}
