package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel3.TypedParcelCreator;

/**
 * Stand-in for play-services' ConnectionResult,
 * written from TypedParcelCreator, which builds it from a safe-parcel; nothing in this program
 * parcels one, so writeToParcel writes nothing.
 */
public class ConnectionResult implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<ConnectionResult> CREATOR = new TypedParcelCreator(20);

    public final int a;
    public final int b;
    public final android.app.PendingIntent c;
    public final String d;

    // BackgroundTask: a result with only a status code.
    public ConnectionResult(int b) {
        this(1, b, null, null);
    }

    public ConnectionResult(int a, int b, android.app.PendingIntent c, String d) {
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
