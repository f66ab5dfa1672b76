package com.google.android.gms.appset;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel3.TypedParcelCreator;

/**
 * Stand-in for play-services appset's result parcel zzc,
 * written from TypedParcelCreator, which builds it from a safe-parcel; nothing in this program
 * parcels one, so writeToParcel writes nothing.
 */
public class zzc implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<zzc> CREATOR = new TypedParcelCreator(9);

    public final String a;
    public final int b;

    public zzc(String a, int b) {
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
