package com.ixvinix.overlay.media;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.MediaSessionCompat;

import app.parcel2.MultiTypeCreator;

/**
 * An app with an active media session, as the player controls (type 36) find them: package I,
 * app name y and session token J, which the controls connect to. Parceled in that order.
 */
public final class MediaAppDetails implements Parcelable {
    public static final Parcelable.Creator CREATOR = new MultiTypeCreator(19);

    public final String I;
    public final String y;
    public final MediaSessionCompat.Token J;

    public MediaAppDetails(String packageName, String appName, MediaSessionCompat.Token token) {
        this.I = packageName;
        this.y = appName;
        this.J = token;
    }

    public MediaAppDetails(Parcel parcel) {
        this.I = parcel.readString();
        this.y = parcel.readString();
        this.J = parcel.readParcelable(MediaSessionCompat.Token.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(I);
        parcel.writeString(y);
        parcel.writeParcelable(J, flags);
    }
}
