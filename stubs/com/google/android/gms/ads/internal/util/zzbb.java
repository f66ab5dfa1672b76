package com.google.android.gms.ads.internal.util;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel3.TypedParcelCreator;

/**
 * Stand-in for the ads SDK's parcel record zzbb,
 * written from TypedParcelCreator, which builds it from a safe-parcel; nothing in this program
 * parcels one, so writeToParcel writes nothing.
 */
public class zzbb implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<zzbb> CREATOR = new TypedParcelCreator(0);

    public final String a;
    public final int b;

    public zzbb(String a, int b) {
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
