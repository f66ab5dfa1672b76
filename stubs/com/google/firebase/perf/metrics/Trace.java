package com.google.firebase.perf.metrics;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel3.TypedParcelCreator;

/**
 * Stand-in for Firebase Performance's Trace, written from TypedParcelCreator (kind 18): its name
 * and start and end times; isDataOnly marks a copy that is not sent. No trace is recorded here.
 */
public class Trace implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<Trace> CREATOR = new TypedParcelCreator(18);

    public final String name;
    public final long startTimeMicros;
    public final long endTimeMicros;
    public final boolean isDataOnly;

    public Trace(Parcel parcel, boolean isDataOnly) {
        name = parcel.readString();
        startTimeMicros = parcel.readLong();
        endTimeMicros = parcel.readLong();
        this.isDataOnly = isDataOnly;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(startTimeMicros);
        dest.writeLong(endTimeMicros);
    }
}
