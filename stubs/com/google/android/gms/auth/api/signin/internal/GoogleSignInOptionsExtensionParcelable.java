package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel3.TypedParcelCreator;

/**
 * Stand-in for play-services auth's sign-in option extension (y is its type, the key callers index by),
 * written from TypedParcelCreator, which builds it from a safe-parcel; nothing in this program
 * parcels one, so writeToParcel writes nothing.
 */
public class GoogleSignInOptionsExtensionParcelable implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<GoogleSignInOptionsExtensionParcelable> CREATOR = new TypedParcelCreator(16);

    public final int x;
    public final int y;
    public final android.os.Bundle z;

    public GoogleSignInOptionsExtensionParcelable(int x, int y, android.os.Bundle z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
