package com.ixvinix.overlay.media;

import android.os.Parcel;
import android.support.v4.media.session.MediaSessionCompat;

/**
 * An app with an active media session, as the player controls (type 36) find them: package I,
 * app name y and session token J, which the controls connect to. MultiTypeCreator (kind 19) reads
 * one back from a parcel in that order.
 */
public final class MediaAppDetails {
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
}
