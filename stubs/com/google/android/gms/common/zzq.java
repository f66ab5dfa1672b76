package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel3.TypedParcelCreator;

/**
 * Stand-in for play-services' verification result zzq,
 * written from TypedParcelCreator, which builds it from a safe-parcel; nothing in this program
 * parcels one, so writeToParcel writes nothing.
 */
public class zzq implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<zzq> CREATOR = new TypedParcelCreator(23);

    public final int a;
    public final int b;
    public final String c;
    public final boolean d;

    public zzq(int a, int b, String c, boolean d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
