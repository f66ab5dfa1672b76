package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel3.TypedParcelCreator;

/**
 * Stand-in for play-services' verification request zzo,
 * written from TypedParcelCreator, which builds it from a safe-parcel; nothing in this program
 * parcels one, so writeToParcel writes nothing.
 */
public class zzo implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<zzo> CREATOR = new TypedParcelCreator(22);

    public final String a;
    public final boolean b;
    public final boolean c;
    public final android.os.IBinder d;
    public final boolean e;
    public final boolean f;

    public zzo(String a, boolean b, boolean c, android.os.IBinder d, boolean e, boolean f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
