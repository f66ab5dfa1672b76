/*
 * Rebuilds parcelled objects from Android Parcels, with one integer code chosen at construction
 * fixing which class every call produces. createFromParcel and newArray switch on that same code,
 * so codes 0 to 28 map to the same class in both, and every other value, negative ones included,
 * falls to the default branch. Most cases hand the Parcel to the class's own Parcel constructor.
 * The others read primitives in a fixed order, or walk a sequence of tagged fields bounded by an
 * end position.
 */
package app.parcel;

import android.app.PendingIntent;
import android.media.MediaDescription;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;

import androidx.fragment.app.IconHolder;
import androidx.versionedparcelable.ParcelImpl;

import com.google.android.exoplayer2.metadata.id3.ApicFrame;
import com.google.android.exoplayer2.metadata.id3.BinaryFrame;
import com.google.android.exoplayer2.metadata.id3.ChapterFrame;
import com.google.android.exoplayer2.metadata.id3.ChapterTocFrame;
import com.google.android.exoplayer2.metadata.id3.CommentFrame;
import com.google.android.exoplayer2.metadata.id3.GeobFrame;
import com.google.android.exoplayer2.metadata.id3.InternalFrame;
import com.google.android.exoplayer2.metadata.id3.MlltFrame;
import com.google.android.exoplayer2.metadata.id3.PrivFrame;
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame;
import com.google.android.exoplayer2.metadata.id3.UrlLinkFrame;
import com.google.android.exoplayer2.metadata.mp4.MdtaMetadataEntry;
import com.google.android.exoplayer2.metadata.mp4.MotionPhotoMetadata;
import com.google.android.exoplayer2.metadata.mp4.SlowMotionData;
import com.google.android.exoplayer2.metadata.mp4.SmtaMetadataEntry;
import com.google.android.exoplayer2.metadata.scte35.PrivateCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceInsertCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceNullCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceScheduleCommand;
import com.google.android.exoplayer2.metadata.scte35.TimeSignalCommand;
import com.google.android.gms.ads.internal.AdsInternalOptions;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.firebase.perf.util.Timer;

import java.util.ArrayList;

// Shared Parcelable creator; the type selects which class is built.
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Set once per instance and never changed, so a given creator always yields the same class.
     */
    public final int type;

    /**
     * No range check is made; a code outside 0 to 28 is accepted and later handled by the default
     * branches.
     */
    public ParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Copies the field into a local so the switch and its cases read one value.
        int type = this.type;
        switch (type) {
            case 0:return new ParcelImpl(parcel);
            case 1:return new ApicFrame(parcel);
            case 2:return new BinaryFrame(parcel);
            case 3:return new ChapterFrame(parcel);
            case 4:return new ChapterTocFrame(parcel);
            case 5:return new CommentFrame(parcel);
            case 6:return new GeobFrame(parcel);
            case 7:return new InternalFrame(parcel);
            case 8:return new MlltFrame(parcel);
            case 9:return new PrivFrame(parcel);
            case 10:return new TextInformationFrame(parcel);
            case 11:return new UrlLinkFrame(parcel);
            // The two longs are read in the order they are passed, so they must have been written
            // in that same order.
            case 12:return new Timer(parcel.readLong(), parcel.readLong());
            case 13:return new MediaBrowserCompat.MediaItem(parcel);
            // Reads a platform MediaDescription first and then converts it to the compat form, so
            // the stored bytes follow the platform layout.
            case 14:return MediaDescriptionCompat.fromMediaDescription(MediaDescription.CREATOR.createFromParcel(parcel));
            case 15:return new MediaMetadataCompat(parcel);
            case 16:return new RatingCompat(parcel.readInt(), parcel.readFloat());
            case 17:return new MdtaMetadataEntry(parcel);
            case 18:return new MotionPhotoMetadata(parcel);
            // Segment's class loader is given to readList so the list elements can be rebuilt as
            // Segment objects.
            case 19:ArrayList segments = new ArrayList();
                parcel.readList(segments, SlowMotionData.Segment.class.getClassLoader());
                return new SlowMotionData(segments);
            case 20:long firstLong = parcel.readLong();
                long secondLong = parcel.readLong();
                int intValue = parcel.readInt();
                return new SlowMotionData.Segment(firstLong, intValue, secondLong);
            case 21:return new SmtaMetadataEntry(parcel);
            case 22:return new PrivateCommand(parcel);
            case 23:return new SpliceInsertCommand(parcel);
            // Reads nothing from the Parcel, since this command has no fields to restore.
            case 24:return new SpliceNullCommand();
            case 25:return new SpliceScheduleCommand(parcel);
            case 26:return new TimeSignalCommand(parcel.readLong(), parcel.readLong());
            // The returned value is the end position of this object's data and bounds the field
            // loop below.
            case 27:int adEnd = IconHolder.validateObjectHeader(parcel);
                // Fields absent from the Parcel keep these defaults (false, 0, 0.0f, null), so a
                // sender that omits a field still yields an object.
                boolean booleanField2 = false;
                boolean booleanField3 = false;
                boolean booleanField5 = false;
                int intField7 = 0;
                boolean booleanField8 = false;
                boolean booleanField9 = false;
                boolean booleanField10 = false;
                float floatField6 = 0.0f;
                String stringField4 = null;
                while (parcel.dataPosition() < adEnd) {
                    int readInt = parcel.readInt();
                    // Casting to char keeps only the low 16 bits as the field id; for example
                    // 0x00080003 gives id 3, and the full int is still passed to the reader.
                    char fieldId = (char) readInt;
                    if (fieldId == 2) {
                        booleanField2 = IconHolder.readBoolean(readInt, parcel);
                    } else if (fieldId == 3) {
                        booleanField3 = IconHolder.readBoolean(readInt, parcel);
                    } else if (fieldId == 4) {
                        stringField4 = IconHolder.createString(readInt, parcel);
                    } else if (fieldId == 5) {
                        booleanField5 = IconHolder.readBoolean(readInt, parcel);
                    } else if (fieldId == 6) {
                        floatField6 = IconHolder.readFloat(readInt, parcel);
                    } else if (fieldId == 7) {
                        intField7 = IconHolder.readInt(readInt, parcel);
                    } else if (fieldId == 8) {
                        booleanField8 = IconHolder.readBoolean(readInt, parcel);
                    } else if (fieldId == 9) {
                        booleanField9 = IconHolder.readBoolean(readInt, parcel);
                    } else if (fieldId != 10) {
                        IconHolder.skipUnknownField(readInt, parcel);
                    } else {
                        booleanField10 = IconHolder.readBoolean(readInt, parcel);
                    }
                }
                // Called once the position reaches adEnd, with the same bound that guarded the
                // loop.
                IconHolder.ensureAtEnd(adEnd, parcel);
                // Arguments are in field-id order 2 to 10, matching the locals filled above.
                return new AdsInternalOptions(booleanField2, booleanField3, stringField4, booleanField5, floatField6, intField7, booleanField8, booleanField9, booleanField10);
            // Same tagged-field walk: id 1 sets the flag and id 2 sets the status, and any other
            // id goes to skipUnknownField.
            case 28:int availabilityEnd = IconHolder.validateObjectHeader(parcel);
                boolean availabilityFlag = false;
                int availabilityStatus = 0;
                while (parcel.dataPosition() < availabilityEnd) {
                    int readInt = parcel.readInt();
                    char fieldId = (char) readInt;
                    if (fieldId == 1) {
                        availabilityFlag = IconHolder.readBoolean(readInt, parcel);
                    } else if (fieldId != 2) {
                        IconHolder.skipUnknownField(readInt, parcel);
                    } else {
                        availabilityStatus = IconHolder.readInt(readInt, parcel);
                    }
                }
                IconHolder.ensureAtEnd(availabilityEnd, parcel);
                // The constructor takes the status before the flag, the reverse of their field
                // ids.
                return new ModuleAvailabilityResponse(availabilityStatus, availabilityFlag);
            // Reached for every code other than 0 to 28, and it builds a response holding at most
            // one PendingIntent.
            default:int intentEnd = IconHolder.validateObjectHeader(parcel);
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < intentEnd) {
                    int readInt = parcel.readInt();
                    if (((char) readInt) != 1) {
                        IconHolder.skipUnknownField(readInt, parcel);
                    } else {
                        // Only field id 1 is decoded, using PendingIntent.CREATOR; if it is absent
                        // the response holds null.
                        pendingIntent = (PendingIntent) IconHolder.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                    }
                }
                IconHolder.ensureAtEnd(intentEnd, parcel);
                return new ModuleInstallIntentResponse(pendingIntent);
        }
    }

    /**
     * Maps codes to array types exactly as createFromParcel maps them to classes, so arrays built
     * here can hold that method's results.
     */
    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:return new ParcelImpl[i];
            case 1:return new ApicFrame[i];
            case 2:return new BinaryFrame[i];
            case 3:return new ChapterFrame[i];
            case 4:return new ChapterTocFrame[i];
            case 5:return new CommentFrame[i];
            case 6:return new GeobFrame[i];
            case 7:return new InternalFrame[i];
            case 8:return new MlltFrame[i];
            case 9:return new PrivFrame[i];
            case 10:return new TextInformationFrame[i];
            case 11:return new UrlLinkFrame[i];
            case 12:return new Timer[i];
            case 13:return new MediaBrowserCompat.MediaItem[i];
            case 14:return new MediaDescriptionCompat[i];
            case 15:return new MediaMetadataCompat[i];
            case 16:return new RatingCompat[i];
            case 17:return new MdtaMetadataEntry[i];
            case 18:return new MotionPhotoMetadata[i];
            case 19:return new SlowMotionData[i];
            case 20:return new SlowMotionData.Segment[i];
            case 21:return new SmtaMetadataEntry[i];
            case 22:return new PrivateCommand[i];
            case 23:return new SpliceInsertCommand[i];
            case 24:return new SpliceNullCommand[i];
            case 25:return new SpliceScheduleCommand[i];
            case 26:return new TimeSignalCommand[i];
            case 27:return new AdsInternalOptions[i];
            case 28:return new ModuleAvailabilityResponse[i];
            // Matches the default in createFromParcel, so unknown codes also get
            // ModuleInstallIntentResponse arrays; a negative size throws
            // NegativeArraySizeException.
            default:return new ModuleInstallIntentResponse[i];
        }
    }
}
