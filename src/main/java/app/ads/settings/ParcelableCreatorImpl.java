/*
 * Rebuilds thirteen parcelable value types from a Parcel, picking the class by the type index
 * fixed at construction: 0 through 11 each map to one class, and any other index falls to zzy.
 * Every case runs the same loop. It reads an int header, keys on its low 16 bits, stores the
 * matching value in a local, and stops once the parcel position reaches the bound returned by
 * j0_2.P. The object is built from those locals after the loop. newArray applies the same index
 * mapping, so the two switches must change together. Fields that never arrive keep null, zero or
 * false.
 */
package app.ads.settings;

import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.j0_2;

import com.google.android.gms.ads.internal.client.zzc;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzef;
import com.google.android.gms.ads.internal.client.zzfb;
import com.google.android.gms.ads.internal.client.zzft;
import com.google.android.gms.ads.internal.client.zzfv;
import com.google.android.gms.ads.internal.client.zzfx;
import com.google.android.gms.ads.internal.client.zzga;
import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.client.zzs;
import com.google.android.gms.ads.internal.client.zzu;
import com.google.android.gms.ads.internal.client.zzw;
import com.google.android.gms.ads.internal.client.zzy;

import java.util.ArrayList;

/**
 * Instances hold no state besides type, so one instance per index can serve any number of parcels.
 */
public final class ParcelableCreatorImpl implements Parcelable.Creator
{
    /**
     * Index map: 0 zzc, 1 zzef, 2 zze, 3 zzfb, 4 zzft, 5 zzfv, 6 zzfx, 7 zzga, 8 zzm, 9 zzs, 10
     * zzu, 11 zzw. Any other value, including 12 or a negative number, selects zzy.
     */
    public final int type;

    public ParcelableCreatorImpl(int type)
    {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // Worked key example: a header of 0x00050003 cast to char gives 3, so in case 3 it reaches
        // the string branch. The upper 16 bits of a header never affect which branch runs.
        switch (this.type)
        {
            case 0: {
                // The loop compares dataPosition against this value, so it marks the end of this
                // object's data. Fields are read up to that point in whatever order they arrive.
                int p = j0_2.P(parcel);
                String s1 = null;
                String s = null;
                // A repeated field id overwrites the value read earlier, because each branch only
                // assigns its local.
                while (parcel.dataPosition() < p) {
                    // The whole int is kept, because each read call below is given the full
                    // header, not just the id.
                    int readFieldHeader = parcel.readInt();
                    switch ((char) readFieldHeader) {
                        case 1: {
                            // Field 1 becomes the first constructor argument and field 2 the
                            // second.
                            s1 = j0_2.m(readFieldHeader, parcel);
                            break;
                        }
                        case 2: {
                            s = j0_2.m(readFieldHeader, parcel);
                            break;
                        }
                        default: {
                            // Ids this case does not store go to K together with the parcel, and
                            // nothing is assigned for them.
                            j0_2.K(readFieldHeader, parcel);
                        }
                    }
                }
                // Called with the same bound once the loop has ended and before the object is
                // constructed. Every case follows this order.
                j0_2.s(p, parcel);
                // An empty payload yields zzc(null, null).
                return new zzc(s1, s);
            }
            // Only field 2 is kept, read as an int. Field 1 and every other id go to the default
            // path, so a payload without field 2 gives zzef(0).
            case 1: {

                int p2 = j0_2.P(parcel);
                int version2 = 0;
                while (parcel.dataPosition() < p2) {
                    int readFieldHeader2 = parcel.readInt();
                    if(((char)readFieldHeader2) == 2)
                    {
                        version2 = j0_2.E(readFieldHeader2, parcel);
                    }
                    else
                    {
                        j0_2.K(readFieldHeader2, parcel);
                    }
                }
                j0_2.s(p2, parcel);
                return new zzef(version2);
            }
            // Field 4 is itself a zze read through zze.CREATOR, so a zze can contain another zze
            // to any depth the sender wrote. Field 5 is kept as a raw IBinder.
            case 2: {

                int p4 = j0_2.P(parcel);
                String s15 = null;
                String s14 = null;
                zze zze3 = null;
                IBinder iBinder3 = null;
                int version3 = 0;
                while (parcel.dataPosition() < p4) {
                    int readFieldHeader3 = parcel.readInt();
                    switch ((char) readFieldHeader3) {
                        case 1: {
                            version3  = j0_2.E(readFieldHeader3, parcel);
                            break;
                        }
                        case 2: {
                            s15 = j0_2.m(readFieldHeader3, parcel);
                            break;
                        }
                        case 3: {
                            s14 = j0_2.m(readFieldHeader3, parcel);
                            break;
                        }
                        case 4: {
                            zze3 = (zze) j0_2.k(parcel, readFieldHeader3, zze.CREATOR);
                            break;
                        }
                        case 5: {
                            iBinder3 = j0_2.D(readFieldHeader3, parcel);
                            break;
                        }
                        default: {
                            j0_2.K(readFieldHeader3, parcel);
                        }
                    }
                }
                j0_2.s(p4, parcel);
                // Arguments follow field numbers 1 to 5. A missing field 4 or 5 leaves a null
                // nested zze or a null binder.
                return new zze(version3, s15, s14, zze3, iBinder3);
            }
            // Two ints and then a string. With no fields present the result is zzfb(0, 0, null).
            case 3: {

                int p1 = j0_2.P(parcel);
                String s6 = null;
                int version1 = 0;
                int version11 = 0;
                while (parcel.dataPosition() < p1) {
                    int readFieldHeader4 = parcel.readInt();
                    switch ((char) readFieldHeader4) {
                        case 1: {
                            version1 = j0_2.E(readFieldHeader4, parcel);
                            break;
                        }
                        case 2: {
                            version11 = j0_2.E(readFieldHeader4, parcel);
                            break;
                        }
                        case 3: {
                            s6 = j0_2.m(readFieldHeader4, parcel);
                            break;
                        }
                        default: {
                            j0_2.K(readFieldHeader4, parcel);
                        }
                    }
                }
                j0_2.s(p1, parcel);
                return new zzfb(version1, version11, s6);
            }
            // Field 3 embeds a whole zzm parsed through its CREATOR. The ints at fields 2 and 4
            // sit on either side of it in the constructor call, matching field order.
            case 4: {
                int p3 = j0_2.P(parcel);
                String s11 = null;
                zzm zzm3 = null;
                int version31 = 0;
                int version32 = 0;
                while (parcel.dataPosition() < p3) {
                    int readFieldHeader5 = parcel.readInt();
                    switch ((char) readFieldHeader5) {
                        case 1: {
                            s11 = j0_2.m(readFieldHeader5, parcel);
                            break;
                        }
                        case 2: {
                            version31 = j0_2.E(readFieldHeader5, parcel);
                            break;
                        }
                        case 3: {
                            zzm3 = (zzm) j0_2.k(parcel, readFieldHeader5, zzm.CREATOR);
                            break;
                        }
                        case 4: {
                            version32 = j0_2.E(readFieldHeader5, parcel);
                            break;
                        }
                        default: {
                            j0_2.K(readFieldHeader5, parcel);
                        }
                    }
                }
                j0_2.s(p3, parcel);
                // Example: a payload with only field 2 = 7 gives zzft(null, 7, null, 0).
                return new zzft(s11, version31, zzm3, version32);
            }
            // Two ints from fields 1 and 2 become a zzf, the type that
            // AdsSettingsService.setVideoOptions takes.
            case 5: {

                int p5 = j0_2.P(parcel);
                int version4 = 0;
                int version5 = 0;
                while (parcel.dataPosition() < p5) {
                    int readFieldHeader6 = parcel.readInt();
                    switch ((char) readFieldHeader6) {
                        case 1: {
                            version4 = j0_2.E(readFieldHeader6, parcel);
                            break;
                        }
                        case 2: {
                            version5 = j0_2.E(readFieldHeader6, parcel);
                            break;
                        }
                        default: {
                            j0_2.K(readFieldHeader6, parcel);
                        }
                    }
                }
                j0_2.s(p5, parcel);
                return new zzfv(version4, version5);
            }
            // Only field 15 is stored; every other id, including 1, takes the default path. A
            // payload without field 15 gives zzfx(null).
            case 6: {

                int p6 = j0_2.P(parcel);
                String s4 = null;
                while (parcel.dataPosition() < p6) {
                    int readFieldHeader7 = parcel.readInt();
                    // The char cast keeps only the low 16 bits, so a header whose low half is 15
                    // matches whatever its upper half holds.
                    if ((char) readFieldHeader7 == 15) {
                        s4 = j0_2.m(readFieldHeader7, parcel);
                    } else {
                        j0_2.K(readFieldHeader7, parcel);
                    }
                }
                j0_2.s(p6, parcel);
                return new zzfx(s4);
            }
            // Three booleans from fields 2, 3 and 4. Field 1 has no branch and falls to the
            // default path.
            case 7: {

                int p7 = j0_2.P(parcel);
                boolean z4 = false;
                boolean z3 = false;
                boolean z2 = false;
                while (parcel.dataPosition() < p7) {
                    int readFieldHeader8 = parcel.readInt();
                    switch ((char) readFieldHeader8) {
                        case 2: {
                            z4 = j0_2.B(readFieldHeader8, parcel);
                            break;
                        }
                        case 3: {
                            z3 = j0_2.B(readFieldHeader8, parcel);
                            break;
                        }
                        case 4: {
                            z2 = j0_2.B(readFieldHeader8, parcel);
                            break;
                        }
                        default: {
                            j0_2.K(readFieldHeader8, parcel);
                        }
                    }
                }
                j0_2.s(p7, parcel);
                // With no fields present, all three flags stay false.
                return new zzga(z4, z3, z2);
            }
            // The largest layout, with 26 fields. Locals are declared in a different order from
            // the fields, but the constructor call passes them in field order 1 through 26. A new
            // field therefore needs both a branch here and a place in the argument list at its
            // number.
            case 8: {
                int p8 = j0_2.P(parcel);
                long l2 = 0;
                Bundle bundle5 = null;
                ArrayList arrayList1 = null;
                String s17 = null;
                zzfx zzfx6 = null;
                Location location3 = null;
                String s16 = null;
                Bundle bundle6 = null;
                Bundle bundle7 = null;
                ArrayList arrayList2 = null;
                String s19 = null;
                String s20 = null;
                zzc zzc7 = null;
                String s21 = null;
                ArrayList arrayList3 = null;
                String s18 = null;
                long l1 = 0;
                int version8 = 0;
                int version12 = 0;
                boolean z5 = false;
                int version13 = 0;
                boolean z6 = false;
                boolean z7 = false;
                int version14 = 0;
                int version15 = 0;
                int version16 = 0;
                while (parcel.dataPosition() < p8) {
                    int readFieldHeader9 = parcel.readInt();
                    switch ((char) readFieldHeader9) {
                        // Field 1 is the first constructor argument even though its local is
                        // declared well after others.
                        case 1: {
                            version12 = j0_2.E(readFieldHeader9, parcel);
                            break;
                        }
                        case 2: {
                            // Fields 2 and 26 are the only long values in this layout, and they
                            // are stored in separate locals.
                            l2 = j0_2.F(readFieldHeader9, parcel);
                            break;
                        }
                        case 3: {
                            bundle5 = j0_2.f(readFieldHeader9, parcel);
                            break;
                        }
                        case 4: {
                            version8 = j0_2.E(readFieldHeader9, parcel);
                            break;
                        }
                        case 5: {
                            arrayList1 = j0_2.o(readFieldHeader9, parcel);
                            break;
                        }
                        case 6: {
                            z5 = j0_2.B(readFieldHeader9, parcel);
                            break;
                        }
                        case 7: {
                            version13 = j0_2.E(readFieldHeader9, parcel);
                            break;
                        }
                        case 8: {
                            z6 = j0_2.B(readFieldHeader9, parcel);
                            break;
                        }
                        case 9: {
                            s17 = j0_2.m(readFieldHeader9, parcel);
                            break;
                        }
                        // The char literal '\n' is 10, so this branch handles field 10, read as a
                        // zzfx through its CREATOR, the same layout that case 6 parses.
                        case '\n': {
                            zzfx6 = (zzfx) j0_2.k(parcel, readFieldHeader9, zzfx.CREATOR);
                            break;
                        }
                        case 11: {
                            // Field 11 is a platform Location, parsed through Location.CREATOR.
                            location3 = (Location) j0_2.k(parcel, readFieldHeader9, Location.CREATOR);
                            break;
                        }
                        // '\f' is 12, so this branch handles field 12, a string.
                        case '\f': {
                            s16 = j0_2.m(readFieldHeader9, parcel);
                            break;
                        }
                        // '\r' is 13, so this branch handles field 13, the second of three Bundle
                        // fields (3, 13, 14).
                        case '\r': {
                            bundle6 = j0_2.f(readFieldHeader9, parcel);
                            break;
                        }
                        case 14: {
                            bundle7 = j0_2.f(readFieldHeader9, parcel);
                            break;
                        }
                        case 15: {
                            arrayList2 = j0_2.o(readFieldHeader9, parcel);
                            break;
                        }
                        case 16: {
                            s19 = j0_2.m(readFieldHeader9, parcel);
                            break;
                        }
                        case 17: {
                            s20 = j0_2.m(readFieldHeader9, parcel);
                            break;
                        }
                        case 18: {
                            z7 = j0_2.B(readFieldHeader9, parcel);
                            break;
                        }
                        case 19: {
                            // Field 19 nests a zzc, the two-string layout that case 0 parses.
                            zzc7 = (zzc) j0_2.k(parcel, readFieldHeader9, zzc.CREATOR);
                            break;
                        }
                        case 20: {
                            version14 = j0_2.E(readFieldHeader9, parcel);
                            break;
                        }
                        case 21: {
                            s21 = j0_2.m(readFieldHeader9, parcel);
                            break;
                        }
                        case 22: {
                            arrayList3 = j0_2.o(readFieldHeader9, parcel);
                            break;
                        }
                        case 23: {
                            version15 = j0_2.E(readFieldHeader9, parcel);
                            break;
                        }
                        case 24: {
                            s18 = j0_2.m(readFieldHeader9, parcel);
                            break;
                        }
                        case 25: {
                            version16 = j0_2.E(readFieldHeader9, parcel);
                            break;
                        }
                        case 26: {
                            l1 = j0_2.F(readFieldHeader9, parcel);
                            break;
                        }
                        default: {
                            j0_2.K(readFieldHeader9, parcel);
                        }
                    }
                }
                j0_2.s(p8, parcel);
                // Example: a payload with only field 1 = 8 and field 26 = 5000 yields zzm(8, 0,
                // null, 0, null, false, 0, false, null, ..., 0, 5000), with every argument in
                // between at its default.
                return new zzm(version12, l2, bundle5, version8, arrayList1, z5, version13, z6, s17, zzfx6, location3, s16, bundle6, bundle7, arrayList2, s19, s20, z7, zzc7, version14, s21, arrayList3, version15, s18, version16, l1);
            }
            // Fields 2 through 16 map in order onto the fifteen constructor arguments. There is no
            // field 1, so a header with id 1 goes to the default path.
            case 9: {
                int p9 = j0_2.P(parcel);
                String s50 = null;
                int version50 = 0;
                int version51 = 0;
                boolean b8 = false;
                int version52 = 0;
                int version53 = 0;
                zzs[] array2 = null;
                boolean b9 = false;
                boolean b10 = false;
                boolean b11 = false;
                boolean b12 = false;
                boolean b13 = false;
                boolean b14 = false;
                boolean b15 = false;
                boolean b16 = false;
                while (parcel.dataPosition() < p9) {
                    int readFieldHeader10 = parcel.readInt();
                    switch ((char) readFieldHeader10) {
                        case 2: {
                            s50 = j0_2.m(readFieldHeader10, parcel);
                            break;
                        }
                        case 3: {
                            version50 = j0_2.E(readFieldHeader10, parcel);
                            break;
                        }
                        case 4: {
                            version51 = j0_2.E(readFieldHeader10, parcel);
                            break;
                        }
                        case 5: {
                            b8 = j0_2.B(readFieldHeader10, parcel);
                            break;
                        }
                        case 6: {
                            version52 = j0_2.E(readFieldHeader10, parcel);
                            break;
                        }
                        case 7: {
                            version53 = j0_2.E(readFieldHeader10, parcel);
                            break;
                        }
                        case 8: {
                            // Field 8 is an array of zzs read with zzs.CREATOR, so a zzs can hold
                            // instances of its own type. When the field is absent the array stays
                            // null, not empty.
                            array2 = (zzs[])j0_2.p(parcel, readFieldHeader10, zzs.CREATOR);
                            break;
                        }
                        case 9: {
                            b9 = j0_2.B(readFieldHeader10, parcel);
                            break;
                        }
                        case 10: {
                            b10 = j0_2.B(readFieldHeader10, parcel);
                            break;
                        }
                        case 11: {
                            b11 = j0_2.B(readFieldHeader10, parcel);
                            break;
                        }
                        case 12: {
                            b12 = j0_2.B(readFieldHeader10, parcel);
                            break;
                        }
                        case 13: {
                            b13 = j0_2.B(readFieldHeader10, parcel);
                            break;
                        }
                        case 14: {
                            b14 = j0_2.B(readFieldHeader10, parcel);
                            break;
                        }
                        case 15: {
                            b15 = j0_2.B(readFieldHeader10, parcel);
                            break;
                        }
                        case 16: {
                            b16 = j0_2.B(readFieldHeader10, parcel);
                            break;
                        }
                        default: {
                            j0_2.K(readFieldHeader10, parcel);
                        }
                    }
                }
                j0_2.s(p9, parcel);
                // Nine booleans (fields 5 and 9 to 16) default to false, and the four ints default
                // to 0.
                return new zzs(s50, version50, version51, b8, version52, version53, array2, b9, b10, b11, b12, b13, b14, b15, b16);
            }
            // Here argument order differs from field order: field 4, the long, is passed third and
            // field 3, the string, is passed last.
            case 10: {

                int p10 = j0_2.P(parcel);
                long l1 = 0;
                String s23 = null;
                int version34 = 0;
                int version35 = 0;
                while (parcel.dataPosition() < p10) {
                    int readFieldHeader11 = parcel.readInt();
                    switch ((char) readFieldHeader11) {
                        case 1: {
                            version34 = j0_2.E(readFieldHeader11, parcel);
                            break;
                        }
                        case 2: {
                            version35 = j0_2.E(readFieldHeader11, parcel);
                            break;
                        }
                        case 3: {
                            s23 = j0_2.m(readFieldHeader11, parcel);
                            break;
                        }
                        case 4: {
                            l1 = j0_2.F(readFieldHeader11, parcel);
                            break;
                        }
                        default: {
                            j0_2.K(readFieldHeader11, parcel);
                        }
                    }
                }
                j0_2.s(p10, parcel);
                // Example: fields 1 = 2, 3 = "a", 4 = 90 give zzu(2, 0, 90, "a").
                return new zzu(version34, version35, l1, s23);
            }
            // Field 2 is a long and field 3 nests a zze. Field 4 is a Bundle, and fields 5 to 8
            // are four strings passed in order after it.
            case 11: {
                int p11 = j0_2.P(parcel);
                String s7 = null;
                zze zze1 = null;
                Bundle bundle8 = null;
                String s8 = null;
                String s9 = null;
                String s10 = null;
                String s26 = null;
                long l = 0;
                while (parcel.dataPosition() < p11) {
                    int readFieldHeader12 = parcel.readInt();
                    switch ((char) readFieldHeader12) {
                        case 1: {
                            s7 = j0_2.m(readFieldHeader12, parcel);
                            break;
                        }
                        case 2: {
                            l = j0_2.F(readFieldHeader12, parcel);
                            break;
                        }
                        case 3: {
                            zze1 = (zze) j0_2.k(parcel, readFieldHeader12, zze.CREATOR);
                            break;
                        }
                        case 4: {
                            bundle8 = j0_2.f(readFieldHeader12, parcel);
                            break;
                        }
                        case 5: {
                            s8 = j0_2.m(readFieldHeader12, parcel);
                            break;
                        }
                        case 6: {
                            s9 = j0_2.m(readFieldHeader12, parcel);
                            break;
                        }
                        case 7: {
                            s10 = j0_2.m(readFieldHeader12, parcel);
                            break;
                        }
                        case 8: {
                            s26 = j0_2.m(readFieldHeader12, parcel);
                            break;
                        }
                        default: {
                            j0_2.K(readFieldHeader12, parcel);
                        }
                    }
                }
                j0_2.s(p11, parcel);
                // Arguments follow field numbers 1 through 8. With no fields present the result is
                // zzw(null, 0, null, null, null, null, null, null).
                return new zzw(s7, l, zze1, bundle8, s8, s9, s10, s26);
            }
            // Parses exactly like case 1, one int from field 2, but builds a zzy. An unknown index
            // such as 12 or -1 therefore still yields an object instead of failing.
            default: {

                int p2 = j0_2.P(parcel);
                int version2 = 0;
                while (parcel.dataPosition() < p2) {
                    int readFieldHeader2 = parcel.readInt();
                    if(((char)readFieldHeader2) == 2)
                    {
                        version2 = j0_2.E(readFieldHeader2, parcel);
                    }
                    else
                    {
                        j0_2.K(readFieldHeader2, parcel);
                    }
                }
                j0_2.s(p2, parcel);
                return new zzy(version2);
            }
        }
    }

    @Override
    public final Object[] newArray(int size)
    {
        switch (this.type)
        {
            case 0: {
                return new zzc[size];
            }
            case 1: {
                return new zzef[size];
            }
            case 2: {
                return new zze[size];
            }
            case 3: {
                return new zzfb[size];
            }
            case 4: {
                return new zzft[size];
            }
            case 5: {
                return new zzfv[size];
            }
            case 6: {
                return new zzfx[size];
            }
            case 7: {
                return new zzga[size];
            }
            case 8: {
                return new zzm[size];
            }
            case 9: {
                return new zzs[size];
            }
            case 10: {
                return new zzu[size];
            }
            case 11: {
                return new zzw[size];
            }
            // Unknown indexes get zzy arrays, matching the default branch of createFromParcel.
            default: {
                return new zzy[size];
            }
        }
    }
}
