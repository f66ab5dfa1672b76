package com.google.android.gms.appset;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel3.TypedParcelCreator;

/**
 * Stand-in for play-services appset's request parcel zza,
 * written from TypedParcelCreator, which builds it from a safe-parcel; nothing in this program
 * parcels one, so writeToParcel writes nothing.
 */
public class zza implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<zza> CREATOR = new TypedParcelCreator(8);

    public final String a;
    public final String b;

    public zza(String a, String b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
