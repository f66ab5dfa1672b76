package androidx.fragment.app;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import s2.a_2;
import s2.c_2;

/**
 * Readers of the safe-parcel format (a header int per field: id in the low 16 bits, size in the
 * high 16 bits or in a following int when those are all ones), plus small collection and SQL
 * helpers that the shrinker put beside them.
 */
public final class j0_2 {
    private j0_2() {
    }

    /**
     * The apps behind the given active media sessions, in the same order, for the player controls
     * (DataLoadTask kind 1). A null list gives an empty one; an app without a label shows its package.
     */
    public static ArrayList w(java.util.List list, android.content.pm.PackageManager packageManager,
            android.content.res.Resources resources) {
        ArrayList apps = new ArrayList();
        if (list == null) {
            return apps;
        }
        for (Object item : list) {
            android.media.session.MediaController controller = (android.media.session.MediaController) item;
            String packageName = controller.getPackageName();
            String appName = packageName;
            try {
                appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                // keeps the package name
            }
            apps.add(new com.ixvinix.overlay.media.MediaAppDetails(packageName, appName,
                    android.support.v4.media.session.MediaSessionCompat.Token.fromToken(controller.getSessionToken())));
        }
        return apps;
    }

    /** The size of the field whose header was just read. */
    public static int H(int header, Parcel parcel) {
        if ((header & 0xFFFF0000) != 0xFFFF0000) {
            return (header >> 16) & 0xFFFF;
        }
        return parcel.readInt();
    }

    /** Reads the object header and returns the position where the object ends. */
    public static int P(Parcel parcel) {
        int header = parcel.readInt();
        int size = H(header, parcel);
        int start = parcel.dataPosition();
        if ((char) header != 0x4F45) {
            throw new BadParcelableException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        if (end < start || end > parcel.dataSize()) {
            throw new BadParcelableException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    /** Checks that reading stopped exactly at the object's end. */
    public static void s(int end, Parcel parcel) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Overread allowed size end=" + end);
        }
    }

    /** Skips a field this reader does not know. */
    public static void K(int header, Parcel parcel) {
        int size = H(header, parcel);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    private static void expectSize(Parcel parcel, int header, int expected) {
        int size = H(header, parcel);
        if (size != expected) {
            throw new BadParcelableException("Expected size " + expected + " got " + size
                    + " (0x" + Integer.toHexString(size) + ")");
        }
    }

    public static int E(int header, Parcel parcel) {
        expectSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static boolean B(int header, Parcel parcel) {
        expectSize(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    public static long F(int header, Parcel parcel) {
        expectSize(parcel, header, 8);
        return parcel.readLong();
    }

    public static float C(int header, Parcel parcel) {
        expectSize(parcel, header, 4);
        return parcel.readFloat();
    }

    public static String m(int header, Parcel parcel) {
        int size = H(header, parcel);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        parcel.setDataPosition(position + size);
        return value;
    }

    public static IBinder D(int header, Parcel parcel) {
        int size = H(header, parcel);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        IBinder value = parcel.readStrongBinder();
        parcel.setDataPosition(position + size);
        return value;
    }

    public static Bundle f(int header, Parcel parcel) {
        int size = H(header, parcel);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle value = parcel.readBundle();
        parcel.setDataPosition(position + size);
        return value;
    }

    public static ArrayList<String> o(int header, Parcel parcel) {
        int size = H(header, parcel);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList<String> value = parcel.createStringArrayList();
        parcel.setDataPosition(position + size);
        return value;
    }

    public static <T extends Parcelable> T k(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = H(header, parcel);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(position + size);
        return value;
    }

    public static <T> ArrayList<T> q(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = H(header, parcel);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList<T> value = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(position + size);
        return value;
    }

    public static <T> T[] p(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = H(header, parcel);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T[] value = parcel.createTypedArray(creator);
        parcel.setDataPosition(position + size);
        return value;
    }

    /** A mutable set of the given elements, as Kotlin's hashSetOf. */
    @SafeVarargs
    public static <T> HashSet<T> z(T... elements) {
        HashSet<T> set = new HashSet<>(elements.length);
        Collections.addAll(set, elements);
        return set;
    }

    /** Finishes a set builder: the read-only result, as Kotlin's SetBuilder.build. */
    public static <T> Set<T> a(Set<T> builder) {
        return builder.isEmpty() ? Collections.<T>emptySet() : Collections.unmodifiableSet(builder);
    }

    /** Runs one SQL statement on a database connection, as Room's SQLite.execSQL. */
    public static void t(a_2 connection, String sql) {
        c_2 statement = connection.Y(sql);
        try {
            statement.V();
        } finally {
            statement.close();
        }
    }
}
