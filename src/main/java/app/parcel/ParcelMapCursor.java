/*
 * Reads and writes a Parcel as a sequence of records, each made of an int length, an int key and a
 * payload, within the range from dataStart to dataEnd. writeKey opens records and back-fills the
 * length of the previous one. seekKey steps forward record by record using those lengths.
 * createChild opens a nested cursor over the same Parcel that shares the three slot maps.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

public final class ParcelMapCursor extends ParcelCursor {

    public final Parcel parcel;
    public final int dataStart;
    public final int dataEnd;
    public int readPosition;
    public final String indent;

    /**
     * Records the position of each key's length field, so writeKey can go back and fill it in.
     */
    public final SparseIntArray keyPositions = new SparseIntArray();
    public int openKey = -1;
    public int currentKey = -1;

    public ParcelMapCursor(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap(0), new ArrayMap(0), new ArrayMap(0));
    }

    public ParcelMapCursor(Parcel parcel, int dataStart, int dataEnd, String indent, ArrayMap keySlot,
                           ArrayMap valueSlot, ArrayMap childSlot) {
        super(keySlot, valueSlot, childSlot);
        this.parcel = parcel;
        this.dataStart = dataStart;
        this.dataEnd = dataEnd;
        readPosition = dataStart;
        this.indent = indent;
    }

    @Override
    public final ParcelMapCursor createChild() {
        return new ParcelMapCursor(parcel, parcel.dataPosition(),
                readPosition == dataStart ? dataEnd : readPosition, indent + "  ",
                keySlot, valueSlot, childSlot);
    }

    // Each record is stored as [length][key][payload]; skips records until the key is found
    // or a key ordered after it is reached.
    @Override
    public final boolean seekKey(int key) {
        while (readPosition < dataEnd) {
            if (currentKey == key) return true;
            // Keys compare as decimal strings, not as numbers: seeking 10 after reading 9 stops
            // here, since "9" sorts after "10".
            if (String.valueOf(currentKey).compareTo(String.valueOf(key)) > 0) return false;
            int keyStart = readPosition;
            parcel.setDataPosition(keyStart);
            int length = parcel.readInt();
            currentKey = parcel.readInt();
            // The stored length counts from the length field, so adding it to the record start
            // lands on the next record.
            readPosition += length;
        }
        return currentKey == key;
    }

    // Writes the length of the previously opened record, then opens a new one with a placeholder length.
    @Override
    public final void writeKey(int key) {
        if (openKey >= 0) {
            int openPosition = keyPositions.get(openKey);
            int here = parcel.dataPosition();
            parcel.setDataPosition(openPosition);
            // For example, a record opened at 100 whose payload ends at 120 gets length 20, header
            // included.
            parcel.writeInt(here - openPosition);
            parcel.setDataPosition(here);
        }
        openKey = key;
        keyPositions.put(key, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(key);
    }
}
