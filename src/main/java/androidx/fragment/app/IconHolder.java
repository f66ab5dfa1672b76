/*
 * Reads objects from a Parcel laid out as length-prefixed fields. A reader first calls
 * validateObjectHeader to get the object's end position, then reads each field's header int itself
 * and passes it to a typed reader or to skipField, and finally checks with ensureAtEnd that the
 * parcel stopped exactly at that end. The typed readers share only the parcel's position: each one
 * reads the field's length through fieldSize and leaves the parcel just past the field's data. A
 * bad object id, a length out of range or a wrong fixed width raises ParseException.
 */
package androidx.fragment.app;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

// The safe-parcel reader of play-services under the shrunk name the merged creators call it by:
// an object is a header (id 0x4F45 and its length) followed by fields, each a header whose low
// 16 bits are the field id and whose high 16 bits are the length, or 0xFFFF and a length int.
public final class IconHolder {
    /**
     * validateObjectHeader throws unless the header's low 16 bits equal this.
     */
    private static final int OBJECT_HEADER = 0x4F45;

    private IconHolder() {
    }

    public static final class ParseException extends RuntimeException {
        public ParseException(String message, Parcel parcel) {
            // The position and size are added to the message so the failing offset can be found.
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }

    /** The length of the field whose header is given; the parcel is then at its data. */
    public static int fieldSize(int header, Parcel parcel) {
        // For example, header 0x00080003 gives length 8 for field 3. Header 0xFFFF0003 reads the
        // next int as the length, which moves the parcel past that int.
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : parcel.readInt();
    }

    /** Reads the object header and gives the position where the object ends. */
    public static int validateObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        // The length is read before the id is checked, so in the long form start already points
        // past the length int.
        int size = fieldSize(header, parcel);
        int start = parcel.dataPosition();
        if ((header & 0xFFFF) != OBJECT_HEADER) {
            throw new ParseException("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
        }
        int end = start + size;
        // end < start catches a negative length or an int overflow. For start 12 and size 40, end
        // is 52, which must not pass dataSize.
        if (end < start || end > parcel.dataSize()) {
            throw new ParseException("Size read is invalid start=" + start + " end=" + end, parcel);
        }
        return end;
    }

    // The creators' other names for validateObjectHeader.
    public static int readHeaderEnd(Parcel parcel) {
        return validateObjectHeader(parcel);
    }

    public static void ensureAtEnd(int end, Parcel parcel) {
        // A creator that read fewer or more bytes than the object's declared length fails here.
        if (parcel.dataPosition() != end) {
            throw new ParseException("Overread allowed size end=" + end, parcel);
        }
    }

    public static void checkEnd(int end, Parcel parcel) {
        ensureAtEnd(end, parcel);
    }

    public static void skipField(int header, Parcel parcel) {
        // The field's data is jumped over by its length whatever its id, so fields the reader does
        // not know leave the parcel aligned.
        parcel.setDataPosition(parcel.dataPosition() + fieldSize(header, parcel));
    }

    public static void skipUnknownField(int header, Parcel parcel) {
        skipField(header, parcel);
    }

    private static void checkSize(int header, Parcel parcel, int expected) {
        // Fixed-width readers fail unless the declared length matches; an int field declared with
        // length 8 throws.
        int size = fieldSize(header, parcel);
        if (size != expected) {
            throw new ParseException("Expected size " + expected + " got " + size + " (0x" + Integer.toHexString(size) + ")", parcel);
        }
    }

    public static int readInt(int header, Parcel parcel) {
        checkSize(header, parcel, 4);
        return parcel.readInt();
    }

    public static boolean readBoolean(int header, Parcel parcel) {
        checkSize(header, parcel, 4);
        // Any nonzero int counts as true.
        return parcel.readInt() != 0;
    }

    public static long readLong(int header, Parcel parcel) {
        checkSize(header, parcel, 8);
        return parcel.readLong();
    }

    public static Long readLongObject(int header, Parcel parcel) {
        int size = fieldSize(header, parcel);
        // A zero length means the value is absent, which gives null instead of 0.
        if (size == 0) {
            return null;
        }
        if (size != 8) {
            throw new ParseException("Expected size 8 got " + size, parcel);
        }
        return parcel.readLong();
    }

    public static float readFloat(int header, Parcel parcel) {
        checkSize(header, parcel, 4);
        return parcel.readFloat();
    }

    public static String createString(int header, Parcel parcel) {
        int size = fieldSize(header, parcel);
        // start is taken after fieldSize, so start + size is the field's end.
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        // The position is reset to the field's end instead of being left where readString stopped,
        // so padding inside the field is skipped.
        parcel.setDataPosition(start + size);
        return value;
    }

    public static String readString(int header, Parcel parcel) {
        return createString(header, parcel);
    }

    public static IBinder readBinder(int header, Parcel parcel) {
        int size = fieldSize(header, parcel);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        IBinder binder = parcel.readStrongBinder();
        parcel.setDataPosition(start + size);
        return binder;
    }

    public static Bundle readBundle(int header, Parcel parcel) {
        int size = fieldSize(header, parcel);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle bundle = parcel.readBundle();
        // As with strings, the declared length, not the bundle's own reading, decides where the
        // next field starts.
        parcel.setDataPosition(start + size);
        return bundle;
    }

    public static int[] readIntArray(int header, Parcel parcel) {
        int size = fieldSize(header, parcel);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        int[] values = parcel.createIntArray();
        parcel.setDataPosition(start + size);
        return values;
    }

    public static Parcelable createParcelable(Parcel parcel, int header, Parcelable.Creator<?> creator) {
        int size = fieldSize(header, parcel);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // The creator reads from the shared parcel, and its stopping point is then replaced by the
        // field's declared end.
        Parcelable value = (Parcelable) creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    public static Parcelable readParcelable(Parcel parcel, int header, Parcelable.Creator<?> creator) {
        return createParcelable(parcel, header, creator);
    }

    public static Object[] readTypedArray(Parcel parcel, int header, Parcelable.Creator<?> creator) {
        int size = fieldSize(header, parcel);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Object[] values = parcel.createTypedArray(creator);
        parcel.setDataPosition(start + size);
        return values;
    }

    public static ArrayList readTypedList(Parcel parcel, int header, Parcelable.Creator<?> creator) {
        int size = fieldSize(header, parcel);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // An empty field (length 0) gives null, not an empty list.
        ArrayList values = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(start + size);
        return values;
    }
}
