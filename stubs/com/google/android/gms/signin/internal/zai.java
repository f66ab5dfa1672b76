package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel3.TypedParcelCreator;

/**
 * Stand-in for play-services sign-in's request parcel zai,
 * written from TypedParcelCreator, which builds it from a safe-parcel; nothing in this program
 * parcels one, so writeToParcel writes nothing.
 */
public class zai implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<zai> CREATOR = new TypedParcelCreator(12);

    public final int a;
    public final com.google.android.gms.common.internal.zat b;

    public zai(int a, com.google.android.gms.common.internal.zat b) {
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
