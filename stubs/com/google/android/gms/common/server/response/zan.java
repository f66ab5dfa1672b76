package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel3.TypedParcelCreator;

/**
 * Stand-in for play-services' field-mapping dictionary zan,
 * written from TypedParcelCreator, which builds it from a safe-parcel; nothing in this program
 * parcels one, so writeToParcel writes nothing.
 */
public class zan implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<zan> CREATOR = new TypedParcelCreator(2);

    public final int a;
    public final String b;
    public final java.util.ArrayList c;

    public zan(int a, String b, java.util.ArrayList c) {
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
