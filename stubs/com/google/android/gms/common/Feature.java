package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel3.TypedParcelCreator;

/**
 * Stand-in for play-services' Feature,
 * written from TypedParcelCreator, which builds it from a safe-parcel; nothing in this program
 * parcels one, so writeToParcel writes nothing.
 */
public class Feature implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<Feature> CREATOR = new TypedParcelCreator(21);

    public final String a;
    public final long b;
    public final int c;

    public Feature(String a, long b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
