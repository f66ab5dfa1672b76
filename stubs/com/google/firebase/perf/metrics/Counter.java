package com.google.firebase.perf.metrics;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel3.TypedParcelCreator;

/**
 * Stand-in for Firebase Performance's trace counter, written from TypedParcelCreator (kind 17):
 * a name and a count, in that order in the parcel.
 */
public class Counter implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<Counter> CREATOR = new TypedParcelCreator(17);

    public final String name;
    public long count;

    public Counter(Parcel parcel) {
        name = parcel.readString();
        count = parcel.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(count);
    }
}
