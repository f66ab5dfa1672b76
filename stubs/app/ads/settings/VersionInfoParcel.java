package app.ads.settings;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel3.TypedParcelCreator;

/**
 * Stand-in for the ads SDK's version record, written from MobileAdsSettingManager and
 * TypedParcelCreator (kind 5, which reads it from a safe-parcel; nothing here parcels one).
 */
public final class VersionInfoParcel implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<VersionInfoParcel> CREATOR = new TypedParcelCreator(5);

    public final String afmaVersion;
    public final int buddyApkVersion;
    public final int clientJarVersion;
    public final boolean isClientJar;
    public final boolean isLiteSdk;

    public VersionInfoParcel() {
        this("", 0, 0, false, false);
    }

    public VersionInfoParcel(String afmaVersion, int buddyApkVersion, int clientJarVersion, boolean isClientJar, boolean isLiteSdk) {
        this.afmaVersion = afmaVersion;
        this.buddyApkVersion = buddyApkVersion;
        this.clientJarVersion = clientJarVersion;
        this.isClientJar = isClientJar;
        this.isLiteSdk = isLiteSdk;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeToParcel writes nothing here, so a parcelled copy loses these fields; the SDK's record
     * writes them into the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
