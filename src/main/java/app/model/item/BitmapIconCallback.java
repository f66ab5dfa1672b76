/*
 * Receives a loaded bitmap for a profile icon, wraps it in a BitmapDrawable held in the static
 * field b4_2.c using the application resources, then hands the profile onward.
 */
package app.model.item;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import app.model.AppItem;
import app.overlay.BitmapCallback;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.b4_2;

public final class BitmapIconCallback extends BitmapCallback {
    public final boolean saveProfile;
    public final AppItem profile;

    public BitmapIconCallback(AppItem appItem, boolean z) {
        this.saveProfile = z;
        this.profile = appItem;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        b4_2.c = new BitmapDrawable(a4_2.f().getResources(), bitmap);
        AppItem appItem = this.profile;
        // saveProfile picks the call: the whole AppItem goes to b4_2.f, otherwise its id as a
        // string and its title go to b4_2.g.
        if (this.saveProfile) {
            b4_2.f(appItem);
            return;
        }
        String valueOf = String.valueOf(appItem.id);
        String title = appItem.title;
        b4_2.g(valueOf, title);
    }
}
