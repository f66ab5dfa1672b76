package com.google.firebase.perf.session;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel3.TypedParcelCreator;

/**
 * Stand-in for Firebase Performance's session, written from its callers (TypedParcelCreator kind
 * 27, the notifications BackgroundTask): a session id and whether the session is verbose.
 */
public class PerfSession implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<PerfSession> CREATOR = new TypedParcelCreator(27);

    public final String sessionId;
    public final boolean isVerbose;

    public PerfSession(Parcel parcel) {
        sessionId = parcel.readString();
        isVerbose = parcel.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sessionId);
        dest.writeByte((byte) (isVerbose ? 1 : 0));
    }
}
