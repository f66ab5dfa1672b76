package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel3.TypedParcelCreator;

/**
 * Stand-in for play-services' field-map entry zam,
 * written from TypedParcelCreator, which builds it from a safe-parcel; nothing in this program
 * parcels one, so writeToParcel writes nothing.
 */
public class zam implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<zam> CREATOR = new TypedParcelCreator(1);

    public final int a;
    public final String b;
    public final FastJsonResponse.Field c;

    public zam(int a, String b, FastJsonResponse.Field c) {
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
