/*
 * Sends ad requests across binder. loadAd places the given zzm into a parcel obtained from J1
 * using db_2.c, then hands that parcel to the inherited i2 with code 1.
 */
package app.ads.settings;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.internal.ads.bb_2;
import com.google.android.gms.internal.ads.db_2;

public final class AdRequestServiceProxy extends bb_2 implements AdRequestService
{
    public AdRequestServiceProxy(IBinder iBinder0, String s, int what) {
        super(iBinder0, s, what);
    }

    @Override
    public final void loadAd(zzm adRequest) {
        Parcel p0 = J1();
        db_2.c(p0, adRequest);
        i2(1, p0);
    }
}
