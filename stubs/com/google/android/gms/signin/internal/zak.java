package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel3.TypedParcelCreator;

/**
 * Stand-in for play-services sign-in's response parcel zak,
 * written from TypedParcelCreator, which builds it from a safe-parcel; nothing in this program
 * parcels one, so writeToParcel writes nothing.
 */
public class zak implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<zak> CREATOR = new TypedParcelCreator(13);

    public final int a;
    public final com.google.android.gms.common.ConnectionResult b;
    public final com.google.android.gms.common.internal.zav c;

    public zak(int a, com.google.android.gms.common.ConnectionResult b, com.google.android.gms.common.internal.zav c) {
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
