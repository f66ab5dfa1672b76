package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel3.TypedParcelCreator;

/**
 * Stand-in for play-services' SafeParcelResponse,
 * written from TypedParcelCreator, which builds it from a safe-parcel; nothing in this program
 * parcels one, so writeToParcel writes nothing.
 */
public class SafeParcelResponse implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<SafeParcelResponse> CREATOR = new TypedParcelCreator(4);

    public final int a;
    public final Parcel b;
    public final zan c;

    public SafeParcelResponse(int a, Parcel b, zan c) {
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
