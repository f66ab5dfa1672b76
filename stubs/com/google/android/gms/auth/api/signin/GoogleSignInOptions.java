package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel3.TypedParcelCreator;

/**
 * Stand-in for play-services auth's GoogleSignInOptions,
 * written from TypedParcelCreator, which builds it from a safe-parcel; nothing in this program
 * parcels one, so writeToParcel writes nothing.
 */
public class GoogleSignInOptions implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<GoogleSignInOptions> CREATOR = new TypedParcelCreator(15);

    public final int a;
    public final java.util.ArrayList b;
    public final android.accounts.Account c;
    public final boolean d;
    public final boolean e;
    public final boolean f;
    public final String g;
    public final String h;
    public final java.util.HashMap i;
    public final String j;

    public GoogleSignInOptions(int a, java.util.ArrayList b, android.accounts.Account c, boolean d, boolean e, boolean f, String g, String h, java.util.HashMap i, String j) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeToParcel writes nothing in this stub, unlike play-services, whose GoogleSignInOptions
     * writes its fields into the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
