/*
 * Binder-capable callback with onResult, which takes a zze, and a no-argument onComplete.
 */
package app.ads.settings;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zze;

public interface ResultCallback extends IInterface
{
    void onResult(zze res);

    void onComplete();
}
