/*
 * Holds two fixed strings and exposes them both locally, through getX and getY, and to binder
 * callers: E4 answers code 1 with x and code 2 with y, writing a no-exception marker before each.
 * asInterface turns an IBinder into an IMuteThisAdReason. It returns the local object when
 * queryLocalInterface finds one, and otherwise wraps the binder in MuteThisAdReasonProxy.
 */
package app.ads.settings;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.cb_2;

public final class MuteThisAdReason extends cb_2 implements IMuteThisAdReason
{
    public final String x;
    public final String y;

    public MuteThisAdReason(String x, String y) {
        super("com.google.android.gms.ads.internal.client.IMuteThisAdReason");
        this.x = x;
        this.y = y;
    }

    public static IMuteThisAdReason asInterface(IBinder iBinder) {
        // A null binder gives a null result rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMuteThisAdReason");
        if (queryLocalInterface instanceof IMuteThisAdReason) {
            return (IMuteThisAdReason) queryLocalInterface;
        }
        return new MuteThisAdReasonProxy(iBinder, "com.google.android.gms.ads.internal.client.IMuteThisAdReason", 0);
    }

    @Override  // com.google.android.gms.internal.ads.cb_2
    public final boolean E4(int code, Parcel i1, Parcel i2) {
        // Codes other than 1 and 2 return false and write nothing to the reply parcel.
        switch(code) {
            case 1: {
                i2.writeNoException();
                i2.writeString(x);
                return true;
            }
            case 2: {
                i2.writeNoException();
                i2.writeString(y);
                return true;
            }
            default:
            {
                return false;
            }
        }
    }

    @Override
    public final String getX() {
        return x;
    }

    @Override
    public final String getY() {
        return y;
    }
}
