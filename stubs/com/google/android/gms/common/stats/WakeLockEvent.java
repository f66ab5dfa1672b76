package com.google.android.gms.common.stats;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel3.TypedParcelCreator;

/**
 * Stand-in for play-services' WakeLockEvent,
 * written from TypedParcelCreator, which builds it from a safe-parcel; nothing in this program
 * parcels one, so writeToParcel writes nothing.
 */
public class WakeLockEvent implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<WakeLockEvent> CREATOR = new TypedParcelCreator(6);

    public final int a;
    public final long b;
    public final int c;
    public final String d;
    public final int e;
    public final java.util.ArrayList f;
    public final String g;
    public final long h;
    public final int i;
    public final String j;
    public final String k;
    public final float l;
    public final long m;
    public final String n;
    public final boolean o;

    public WakeLockEvent(int a, long b, int c, String d, int e, java.util.ArrayList f, String g, long h, int i, String j, String k, float l, long m, String n, boolean o) {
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
        this.m = m;
        this.n = n;
        this.o = o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeToParcel writes nothing in this stub, unlike play-services, whose WakeLockEvent writes
     * its recorded fields into the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
