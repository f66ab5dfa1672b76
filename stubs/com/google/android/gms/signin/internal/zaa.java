package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel3.TypedParcelCreator;

/**
 * Stand-in for play-services sign-in's result parcel zaa,
 * written from TypedParcelCreator, which builds it from a safe-parcel; nothing in this program
 * parcels one, so writeToParcel writes nothing.
 */
public class zaa implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<zaa> CREATOR = new TypedParcelCreator(10);

    public final int a;
    public final int b;
    public final android.content.Intent c;

    public zaa(int a, int b, android.content.Intent c) {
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
