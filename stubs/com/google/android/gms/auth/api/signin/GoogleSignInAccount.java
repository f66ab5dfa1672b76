package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel3.TypedParcelCreator;

/**
 * Stand-in for play-services auth's GoogleSignInAccount,
 * written from TypedParcelCreator, which builds it from a safe-parcel; nothing in this program
 * parcels one, so writeToParcel writes nothing.
 */
public class GoogleSignInAccount implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<GoogleSignInAccount> CREATOR = new TypedParcelCreator(14);

    public final int a;
    public final String b;
    public final String c;
    public final String d;
    public final String e;
    public final android.net.Uri f;
    public final String g;
    public final long h;
    public final String i;
    public final java.util.ArrayList j;
    public final String k;
    public final String l;

    public GoogleSignInAccount(int a, String b, String c, String d, String e, android.net.Uri f, String g, long h, String i, java.util.ArrayList j, String k, String l) {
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
        this.k = k;
        this.l = l;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeToParcel writes nothing in this stub, unlike play-services, whose GoogleSignInAccount
     * writes its fields into the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
