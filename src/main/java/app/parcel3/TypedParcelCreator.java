/*
 * Builds objects from a Parcel for thirty parcelable types, chosen by an integer kind fixed when
 * the creator is made; newArray and createFromParcel use the same numbering, with 0 through 28
 * listed and every other value selecting VorbisComment. Most kinds decode a tagged layout: each
 * loop reads an int header, branches on the field id held in its low 16 bits, stores the value in
 * a local, and builds the object from those locals once the position reaches end. The other kinds
 * read a fixed sequence of values, call a constructor that takes the Parcel, or hand the parcel to
 * the type's own CREATOR. The instance keeps no state besides kind, so one creator can decode any
 * number of parcels in turn.
 */
package app.parcel3;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.j0_2;

import com.ixvinix.overlay.model.dto.AttachedProfile;
import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTable;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import com.google.android.exoplayer2.metadata.flac.PictureFrame;
import com.google.android.exoplayer2.metadata.flac.VorbisComment;
import app.ads.settings.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.zzbb;
import com.google.android.gms.appset.zza;
import com.google.android.gms.appset.zzc;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.zat;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.common.server.response.FastJsonResponse;
import com.google.android.gms.common.server.response.SafeParcelResponse;
import com.google.android.gms.common.server.response.zal;
import com.google.android.gms.common.server.response.zam;
import com.google.android.gms.common.server.response.zan;
import com.google.android.gms.common.stats.WakeLockEvent;
import com.google.android.gms.common.zzo;
import com.google.android.gms.common.zzq;
import com.google.android.gms.common.zzs;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zai;
import com.google.android.gms.signin.internal.zak;
import com.google.android.material.badge.BadgeState;
import com.google.firebase.perf.metrics.Counter;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.session.PerfSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class TypedParcelCreator implements Parcelable.Creator {

    /**
     * Selects the target type in both methods, so a given kind must map to the same class in
     * newArray and createFromParcel or a typed array would not match the objects placed in it.
     */
    public final int kind;

    /**
     * No range check is made: 29, 100 or -1 are all accepted and, through the default branches,
     * all yield VorbisComment.
     */
    public TypedParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Returns an array of the concrete element type with length i, so callers that cast it to the
     * real array type do not fail; i of 0 gives an empty array and a negative i throws
     * NegativeArraySizeException.
     */
    @Override
    public Object[] newArray(int i) {
        switch (kind) {
            case 0: return new zzbb[i];             // com.google.android.gms.ads.internal.util.zzbb
            case 1: return new zam[i];              // com.google.android.gms.common.server.response.zam
            case 2: return new zan[i];              // com.google.android.gms.common.server.response.zan
            case 3: return new zal[i];              // com.google.android.gms.common.server.response.zal
            case 4: return new SafeParcelResponse[i];
            case 5: return new VersionInfoParcel[i];
            case 6: return new WakeLockEvent[i];
            case 7: return new AttachedProfile[i];
            case 8: return new zza[i];              // com.google.android.gms.appset.zza
            case 9: return new zzc[i];              // com.google.android.gms.appset.zzc
            case 10: return new zaa[i];             // com.google.android.gms.signin.internal.zaa
            case 11: return new zag[i];             // com.google.android.gms.signin.internal.zag
            case 12: return new zai[i];             // com.google.android.gms.signin.internal.zai
            case 13: return new zak[i];             // com.google.android.gms.signin.internal.zak
            case 14: return new GoogleSignInAccount[i];
            case 15: return new GoogleSignInOptions[i];
            case 16: return new GoogleSignInOptionsExtensionParcelable[i];
            case 17: return new Counter[i];
            case 18: return new Trace[i];
            case 19: return new AppInfoTable[i];
            case 20: return new ConnectionResult[i];
            case 21: return new Feature[i];
            case 22: return new zzo[i];
            case 23: return new zzq[i];
            case 24: return new zzs[i];
            case 25: return new BadgeState.State[i];
            case 26: return new EventMessage[i];
            case 27: return new PerfSession[i];
            case 28: return new PictureFrame[i];
            // Reached by kind 29 and by any value outside 0 to 28, matching the default in
            // createFromParcel.
            default: return new VorbisComment[i];
        }
    }

    /**
     * Reads from the parcel's current position onward. Every local starts at zero, null or false,
     * so a field id missing from the parcel leaves that default in the constructed object.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        // Safe-parcel kinds read field headers up to the object's end and skip unknown field ids.
        switch (kind) {
            case 0:
            {
                String stringField1 = null;
                int intField2 = 0;
                int end = j0_2.P(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The cast to char keeps only the low 16 bits as the field id; a header of
                    // 0x00100002 gives c == 2. The upper bits play no part in choosing the branch,
                    // but the whole header is passed on to each read call.
                    char c = (char) header;
                    // Id 1 reads the string and id 2 the int; any other id, including 0, goes to
                    // the K call instead of being stored.
                    if (c != 1) {
                        if (c != 2) {
                            j0_2.K(header, parcel);
                        } else {
                            intField2 = j0_2.E(header, parcel);
                        }
                    } else {
                        stringField1 = j0_2.m(header, parcel);
                    }
                }
                // Runs only after the loop ends, using the same end value that bounded it; every
                // tagged case keeps this order before building its object.
                j0_2.s(end, parcel);
                // If neither id appeared, the object gets a null string and 0.
                return new zzbb(stringField1, intField2);
            }
            case 1:
            {
                int intField1 = 0;
                String stringField2 = null;
                FastJsonResponse.Field field = null;
                int end = j0_2.P(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        intField1 = j0_2.E(header, parcel);
                    } else if (c == 2) {
                        stringField2 = j0_2.m(header, parcel);
                    } else if (c != 3) {
                        j0_2.K(header, parcel);
                    } else {
                        // The nested value is decoded through FastJsonResponse.Field.CREATOR and
                        // cast, so the bytes under id 3 must hold that type.
                        field = (FastJsonResponse.Field) j0_2.k(parcel, header, FastJsonResponse.Field.CREATOR);
                    }
                }
                j0_2.s(end, parcel);
                return new zam(intField1, stringField2, field);
            }
            case 2:
            {
                int intField1 = 0;
                String stringField3 = null;
                ArrayList listField2 = null;
                int end = j0_2.P(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        intField1 = j0_2.E(header, parcel);
                    } else if (c == 2) {
                        // Elements are decoded with zal.CREATOR, which here is kind 3; that kind's
                        // list in turn holds zam elements, so one zan can nest three levels deep.
                        listField2 = j0_2.q(parcel, header, zal.CREATOR);
                    } else if (c != 3) {
                        j0_2.K(header, parcel);
                    } else {
                        stringField3 = j0_2.m(header, parcel);
                    }
                }
                j0_2.s(end, parcel);
                // The constructor takes the string before the list, although the list carries id 2
                // and the string id 3.
                return new zan(intField1, stringField3, listField2);
            }
            case 3:
            {
                String stringField2 = null;
                int intField1 = 0;
                ArrayList listField3 = null;
                int end = j0_2.P(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        intField1 = j0_2.E(header, parcel);
                    } else if (c == 2) {
                        stringField2 = j0_2.m(header, parcel);
                    } else if (c != 3) {
                        j0_2.K(header, parcel);
                    } else {
                        // Elements use zam.CREATOR, whose own field 3 nests a
                        // FastJsonResponse.Field.
                        listField3 = j0_2.q(parcel, header, zam.CREATOR);
                    }
                }
                j0_2.s(end, parcel);
                return new zal(intField1, stringField2, listField3);
            }
            case 4:
            {
                int intField1 = 0;
                zan parcelableField3 = null;
                Parcel parcelField2 = null;
                int end = j0_2.P(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        intField1 = j0_2.E(header, parcel);
                    } else if (c == 2) {
                        // Copy the raw bytes of the nested parcel into a parcel of its own.
                        int size = j0_2.H(header, parcel);
                        int dataPosition = parcel.dataPosition();
                        // A size of 0 leaves the nested parcel null rather than creating an empty
                        // one.
                        if (size == 0) {
                            parcelField2 = null;
                        } else {
                            Parcel copy = Parcel.obtain();
                            // Copies exactly size bytes from the saved position into a separate
                            // Parcel, so the object does not depend on the outer parcel after this
                            // call returns.
                            copy.appendFrom(parcel, dataPosition, size);
                            // Moves the outer position past the copied bytes so the next readInt
                            // lands on the following header; without this the nested bytes would
                            // be parsed as headers.
                            parcel.setDataPosition(dataPosition + size);
                            parcelField2 = copy;
                        }
                    } else if (c != 3) {
                        j0_2.K(header, parcel);
                    } else {
                        // The zan decoded here carries its own nested zal and zam lists.
                        parcelableField3 = (zan) j0_2.k(parcel, header, zan.CREATOR);
                    }
                }
                j0_2.s(end, parcel);
                // The nested parcel goes second and the zan third, the reverse of their ids 2 and
                // 3.
                return new SafeParcelResponse(intField1, parcelField2, parcelableField3);
            }
            case 5:
            {
                int intField3 = 0;
                int intField4 = 0;
                boolean boolField5 = false;
                boolean boolField6 = false;
                String stringField2 = null;
                int end = j0_2.P(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    // No branch handles id 1, so a field with that id is passed to the K call like
                    // any other unknown id.
                    if (c == 2) {
                        stringField2 = j0_2.m(header, parcel);
                    } else if (c == 3) {
                        intField3 = j0_2.E(header, parcel);
                    } else if (c == 4) {
                        intField4 = j0_2.E(header, parcel);
                    } else if (c == 5) {
                        boolField5 = j0_2.B(header, parcel);
                    } else if (c != 6) {
                        j0_2.K(header, parcel);
                    } else {
                        boolField6 = j0_2.B(header, parcel);
                    }
                }
                j0_2.s(end, parcel);
                // Argument order follows the ids 2 through 6 in sequence.
                return new VersionInfoParcel(stringField2, intField3, intField4, boolField5, boolField6);
            }
            case 6:
            {
                int intField1 = 0;
                int intField5 = 0;
                int intField11 = 0;
                int intField14 = 0;
                String stringField4 = null;
                ArrayList listField6 = null;
                String stringField12 = null;
                String stringField10 = null;
                String stringField13 = null;
                String stringField17 = null;
                long longField2 = 0;
                long longField8 = 0;
                long longField16 = 0;
                float floatField15 = 0.0f;
                int end = j0_2.P(parcel);
                boolean boolField18 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Ids 3, 7 and 9 have no case and fall to the default along with every other
                    // unlisted id.
                    switch ((char) header) {
                        case 1: intField1 = j0_2.E(header, parcel); break;
                        case 2: longField2 = j0_2.F(header, parcel); break;
                        case 4: stringField4 = j0_2.m(header, parcel); break;
                        case 5: intField5 = j0_2.E(header, parcel); break;
                        case 6: listField6 = j0_2.o(header, parcel); break;
                        case 8: longField8 = j0_2.F(header, parcel); break;
                        case 10: stringField10 = j0_2.m(header, parcel); break;
                        case 11: intField11 = j0_2.E(header, parcel); break;
                        case 12: stringField12 = j0_2.m(header, parcel); break;
                        case 13: stringField13 = j0_2.m(header, parcel); break;
                        case 14: intField14 = j0_2.E(header, parcel); break;
                        case 15: floatField15 = j0_2.C(header, parcel); break;
                        case 16: longField16 = j0_2.F(header, parcel); break;
                        case 17: stringField17 = j0_2.m(header, parcel); break;
                        case 18: boolField18 = j0_2.B(header, parcel); break;
                        default: j0_2.K(header, parcel); break;
                    }
                }
                j0_2.s(end, parcel);
                // Arguments are not in id order: for example intField11 is third and stringField4
                // fourth, so any new field must be placed by the constructor's signature, not by
                // its id.
                return new WakeLockEvent(intField1, longField2, intField11, stringField4, intField5, listField6, stringField12, longField8, intField14, stringField10, stringField13, floatField15, longField16, stringField17, boolField18);
            }
            case 7:
            {
                // Unlike the tagged cases, this reads four values back to back with no headers or
                // end bound, so their order must match the writer exactly.
                AttachedProfile attachedProfile = new AttachedProfile();
                attachedProfile.profileId = parcel.readInt();
                attachedProfile.action = parcel.readInt();
                attachedProfile.profileName = parcel.readString();
                // Stored as an int; 1 or any positive value gives true, while 0 or a negative
                // value gives false.
                attachedProfile.exitAction = parcel.readInt() > 0;
                return attachedProfile;
            }
            case 8:
            {
                String stringField1 = null;
                String stringField2 = null;
                int end = j0_2.P(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        // Both ids hold strings; swapping them would still parse but would
                        // silently swap the two values.
                        stringField1 = j0_2.m(header, parcel);
                    } else if (c == 2) {
                        stringField2 = j0_2.m(header, parcel);
                    } else {
                        j0_2.K(header, parcel);
                    }
                }
                j0_2.s(end, parcel);
                // Either string stays null when its id is absent.
                return new zza(stringField1, stringField2);
            }
            case 9:
            {
                String stringField1 = null;
                int intField2 = 0;
                int end = j0_2.P(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        stringField1 = j0_2.m(header, parcel);
                    } else if (c == 2) {
                        // An absent id 2 leaves the int at 0.
                        intField2 = j0_2.E(header, parcel);
                    } else {
                        j0_2.K(header, parcel);
                    }
                }
                j0_2.s(end, parcel);
                return new zzc(stringField1, intField2);
            }
            case 10:
            {
                int intField1 = 0;
                int intField2 = 0;
                Intent intent = null;
                int end = j0_2.P(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        intField1 = j0_2.E(header, parcel);
                    } else if (c == 2) {
                        intField2 = j0_2.E(header, parcel);
                    } else if (c != 3) {
                        j0_2.K(header, parcel);
                    } else {
                        // The Intent is decoded with the platform Intent.CREATOR under id 3.
                        intent = (Intent) j0_2.k(parcel, header, Intent.CREATOR);
                    }
                }
                j0_2.s(end, parcel);
                return new zaa(intField1, intField2, intent);
            }
            case 11:
            {
                String stringField2 = null;
                ArrayList listField1 = null;
                int end = j0_2.P(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        // The list arrives under id 1 but is passed second to the constructor,
                        // after the string from id 2.
                        listField1 = j0_2.o(header, parcel);
                    } else if (c == 2) {
                        stringField2 = j0_2.m(header, parcel);
                    } else {
                        j0_2.K(header, parcel);
                    }
                }
                j0_2.s(end, parcel);
                return new zag(stringField2, listField1);
            }
            case 12:
            {
                zat parcelableField2 = null;
                int intField1 = 0;
                int end = j0_2.P(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        intField1 = j0_2.E(header, parcel);
                    } else if (c != 2) {
                        j0_2.K(header, parcel);
                    } else {
                        // Only id 2 is read as a nested zat; everything other than ids 1 and 2
                        // goes to the K call.
                        parcelableField2 = (zat) j0_2.k(parcel, header, zat.CREATOR);
                    }
                }
                j0_2.s(end, parcel);
                // A missing id 2 yields a zai holding a null zat.
                return new zai(intField1, parcelableField2);
            }
            case 13:
            {
                int intField1 = 0;
                ConnectionResult connectionResult = null;
                zav parcelableField3 = null;
                int end = j0_2.P(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        intField1 = j0_2.E(header, parcel);
                    } else if (c == 2) {
                        // Id 2 is decoded by ConnectionResult.CREATOR, the class that kind 20 of
                        // this creator also builds.
                        connectionResult = (ConnectionResult) j0_2.k(parcel, header, ConnectionResult.CREATOR);
                    } else if (c != 3) {
                        j0_2.K(header, parcel);
                    } else {
                        // Id 3 nests a zav decoded with its own CREATOR.
                        parcelableField3 = (zav) j0_2.k(parcel, header, zav.CREATOR);
                    }
                }
                j0_2.s(end, parcel);
                return new zak(intField1, connectionResult, parcelableField3);
            }
            case 14:
            {
                int intField1 = 0;
                String stringField2 = null;
                String stringField3 = null;
                String stringField4 = null;
                String stringField5 = null;
                Uri uri = null;
                String stringField7 = null;
                String stringField9 = null;
                ArrayList scopes = null;
                String stringField11 = null;
                String stringField12 = null;
                long longField8 = 0;
                int end = j0_2.P(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1: intField1 = j0_2.E(header, parcel); break;
                        case 2: stringField2 = j0_2.m(header, parcel); break;
                        case 3: stringField3 = j0_2.m(header, parcel); break;
                        case 4: stringField4 = j0_2.m(header, parcel); break;
                        case 5: stringField5 = j0_2.m(header, parcel); break;
                        // The photo Uri is decoded with the platform Uri.CREATOR; when id 6 is
                        // absent it stays null.
                        case 6: uri = (Uri) j0_2.k(parcel, header, Uri.CREATOR); break;
                        case 7: stringField7 = j0_2.m(header, parcel); break;
                        case 8: longField8 = j0_2.F(header, parcel); break;
                        case 9: stringField9 = j0_2.m(header, parcel); break;
                        // Each element of this list is read with Scope.CREATOR.
                        case 10: scopes = j0_2.q(parcel, header, Scope.CREATOR); break;
                        case 11: stringField11 = j0_2.m(header, parcel); break;
                        case 12: stringField12 = j0_2.m(header, parcel); break;
                        default: j0_2.K(header, parcel); break;
                    }
                }
                j0_2.s(end, parcel);
                // Arguments follow ids 1 through 12 in order, with the long from id 8 between the
                // strings from ids 7 and 9.
                return new GoogleSignInAccount(intField1, stringField2, stringField3, stringField4, stringField5, uri, stringField7, longField8, stringField9, scopes, stringField11, stringField12);
            }
            case 15:
            {
                Account account = null;
                ArrayList scopes = null;
                String stringField7 = null;
                String stringField8 = null;
                boolean boolField4 = false;
                boolean boolField5 = false;
                boolean boolField6 = false;
                String stringField10 = null;
                int intField1 = 0;
                List<GoogleSignInOptionsExtensionParcelable> extensions = null;
                int end = j0_2.P(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1: intField1 = j0_2.E(header, parcel); break;
                        case 2: scopes = j0_2.q(parcel, header, Scope.CREATOR); break;
                        // Id 3 holds a platform Account decoded with Account.CREATOR.
                        case 3: account = (Account) j0_2.k(parcel, header, Account.CREATOR); break;
                        case 4: boolField4 = j0_2.B(header, parcel); break;
                        case 5: boolField5 = j0_2.B(header, parcel); break;
                        case 6: boolField6 = j0_2.B(header, parcel); break;
                        case 7: stringField7 = j0_2.m(header, parcel); break;
                        case 8: stringField8 = j0_2.m(header, parcel); break;
                        // The list elements use the same type that kind 16 of this creator builds.
                        case 9: extensions = j0_2.q(parcel, header, GoogleSignInOptionsExtensionParcelable.CREATOR); break;
                        case 10: stringField10 = j0_2.m(header, parcel); break;
                        default: j0_2.K(header, parcel); break;
                    }
                }
                j0_2.s(end, parcel);
                // Index the extension parcelables by their key field.
                HashMap extensionMap = new HashMap<>();
                // When id 9 is absent the map stays empty rather than null, so the constructor
                // always receives a map.
                if (extensions != null) {
                    for (GoogleSignInOptionsExtensionParcelable extension : extensions) {
                        // If two elements share the same key, the later one replaces the earlier
                        // in the map.
                        extensionMap.put(extension.y, extension);
                    }
                }
                // The map goes in place of the raw list, while the remaining arguments follow ids
                // 1 through 8 and then 10.
                return new GoogleSignInOptions(intField1, scopes, account, boolField4, boolField5, boolField6, stringField7, stringField8, extensionMap, stringField10);
            }
            case 16:
            {
                int intField1 = 0;
                int intField2 = 0;
                Bundle bundle = null;
                int end = j0_2.P(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        intField1 = j0_2.E(header, parcel);
                    } else if (c == 2) {
                        intField2 = j0_2.E(header, parcel);
                    } else if (c != 3) {
                        j0_2.K(header, parcel);
                    } else {
                        // Id 3 holds a Bundle; it stays null if the field is missing.
                        bundle = j0_2.f(header, parcel);
                    }
                }
                j0_2.s(end, parcel);
                // Arguments follow ids 1, 2 and 3 in order.
                return new GoogleSignInOptionsExtensionParcelable(intField1, intField2, bundle);
            }
            case 17:
                // Counter's own constructor reads all of its data from the parcel, so no headers
                // are read here.
                return new Counter(parcel);
            case 18:
                // Trace's constructor reads from the parcel as well; the second argument is fixed
                // at false for this path.
                return new Trace(parcel, false);
            case 19:
            {
                // The string comes first in the parcel even though the constructor takes it
                // second.
                String str = parcel.readString();
                // A null string throws NullPointerException here, before the int is read.
                Objects.requireNonNull(str);
                int controlCode = parcel.readInt();
                return new AppInfoTable(controlCode, str);
            }
            case 20:
            {
                String stringField4 = null;
                int intField1 = 0;
                int intField2 = 0;
                PendingIntent pendingIntent = null;
                int end = j0_2.P(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        intField1 = j0_2.E(header, parcel);
                    } else if (c == 2) {
                        intField2 = j0_2.E(header, parcel);
                    } else if (c == 3) {
                        // The resolution PendingIntent is decoded with the platform
                        // PendingIntent.CREATOR.
                        pendingIntent = (PendingIntent) j0_2.k(parcel, header, PendingIntent.CREATOR);
                    } else if (c != 4) {
                        j0_2.K(header, parcel);
                    } else {
                        stringField4 = j0_2.m(header, parcel);
                    }
                }
                j0_2.s(end, parcel);
                // Arguments follow ids 1 through 4 in order.
                return new ConnectionResult(intField1, intField2, pendingIntent, stringField4);
            }
            case 21:
            {
                String stringField1 = null;
                int intField2 = 0;
                // Starts at -1, not 0, so a Feature with no id 3 gets -1 for this long.
                long longField3 = -1;
                int end = j0_2.P(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        stringField1 = j0_2.m(header, parcel);
                    } else if (c == 2) {
                        intField2 = j0_2.E(header, parcel);
                    } else if (c != 3) {
                        j0_2.K(header, parcel);
                    } else {
                        longField3 = j0_2.F(header, parcel);
                    }
                }
                j0_2.s(end, parcel);
                // The long from id 3 is passed before the int from id 2.
                return new Feature(stringField1, longField3, intField2);
            }
            case 22:
            {
                String stringField1 = null;
                boolean boolField2 = false;
                boolean boolField3 = false;
                IBinder binder = null;
                boolean boolField5 = false;
                boolean boolField6 = false;

                int end = j0_2.P(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1: stringField1 = j0_2.m(header, parcel); break;
                        case 2: boolField2 = j0_2.B(header, parcel); break;
                        case 3: boolField3 = j0_2.B(header, parcel); break;
                        // Id 4 yields an IBinder instead of a parcelable; the other ids are a
                        // string and four booleans.
                        case 4: binder = j0_2.D(header, parcel); break;
                        case 5: boolField5 = j0_2.B(header, parcel); break;
                        case 6: boolField6 = j0_2.B(header, parcel); break;
                        default: j0_2.K(header, parcel); break;
                    }
                }
                j0_2.s(end, parcel);
                // The binder sits between the two pairs of booleans, matching ids 1 through 6.
                return new zzo(stringField1, boolField2, boolField3, binder, boolField5, boolField6);
            }
            case 23:
            {
                String stringField2 = null;
                boolean boolField1 = false;
                int intField4 = 0;
                int intField3 = 0;

                int end = j0_2.P(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        boolField1 = j0_2.B(header, parcel);
                    } else if (c == 2) {
                        stringField2 = j0_2.m(header, parcel);
                    } else if (c == 3) {
                        intField3 = j0_2.E(header, parcel);
                    } else if (c != 4) {
                        j0_2.K(header, parcel);
                    } else {
                        intField4 = j0_2.E(header, parcel);
                    }
                }
                j0_2.s(end, parcel);
                // Arguments run ids 3, 4, 2, 1, the reverse of the read order, so each int lands
                // by its id, not by its position in the parcel.
                return new zzq(intField3, intField4, stringField2, boolField1);
            }
            case 24:
            {
                String stringField1 = null;
                boolean boolField3 = false;
                IBinder binder = null;
                boolean boolField4 = false;
                int end = j0_2.P(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        stringField1 = j0_2.m(header, parcel);
                    } else if (c == 2) {
                        // Id 2 holds the binder, placing it second here, while in kind 22 it is
                        // fourth.
                        binder = j0_2.D(header, parcel);
                    } else if (c == 3) {
                        boolField3 = j0_2.B(header, parcel);
                    } else if (c != 4) {
                        j0_2.K(header, parcel);
                    } else {
                        boolField4 = j0_2.B(header, parcel);
                    }
                }
                j0_2.s(end, parcel);
                // The constructor takes ids 1, 2, 3 and 4 in order.
                return new zzs(stringField1, binder, boolField3, boolField4);
            }
            case 25:
                // Material keeps State's fields private; its own CREATOR reads the same fixed
                // sequence of values.
                return BadgeState.State.CREATOR.createFromParcel(parcel);
            case 26:
                // Decoding is left entirely to EventMessage's own CREATOR.
                return EventMessage.CREATOR.createFromParcel(parcel);
            case 27:
                // PerfSession's constructor reads its fields directly from the parcel.
                return new PerfSession(parcel);
            case 28:
                // Delegates to PictureFrame's CREATOR, like the default branch below.
                return PictureFrame.CREATOR.createFromParcel(parcel);
            default:
                // Reached by kind 29 and any other unlisted value, matching newArray's default.
                return VorbisComment.CREATOR.createFromParcel(parcel);
        }
    }
}
