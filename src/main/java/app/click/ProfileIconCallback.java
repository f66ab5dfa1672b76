/*
 * Applies a loaded bitmap to an OverlaySettingsFragment when fragment.E() returns true. It shows
 * the bitmap on the set-icon preference and stores it on the fragment's overlay. For overlay type
 * 102 it also renames the linked profile to profileTitle, clears the profile's stored icon, saves
 * the profile and broadcasts a profile query intent. onBitmapCleared drops the overlay's icon.
 */
package app.click;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import app.model.AppItem;
import app.model.OverlaySettings;
import app.overlay.BitmapCallback;
import com.bumptech.glide.e_2;
import repository.OverlayRepository;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileIconCallback extends BitmapCallback
{
    /**
     * Written into the profile's appPackage field, but only for type 102 overlays.
     */
    public final String profileTitle;
    public final OverlaySettingsFragment fragment;

    public ProfileIconCallback(OverlaySettingsFragment fragment, String profileTitle)
    {
        this.fragment = fragment;
        this.profileTitle = profileTitle;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap)
    {
        // When E() returns false the bitmap is discarded and nothing changes.
        if (fragment.E())
        {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(fragment.z(), bitmap);
            Preference preference = fragment.mSetIcon;
            if (preference != null)
            {
                preference.setIcon(bitmapDrawable);
                // Only type 102 writes back to the profile repository. Other types update just the
                // preference and the overlay.
                if (fragment.overlayTypeId == 102)
                {
                    OverlaySettings overlay = fragment.overlay;
                    // Throws if the fragment has no overlay at this point.
                    Intrinsics.checkNotNull(overlay);
                    AppItem profile = OverlayRepository.getProfile(overlay.profileId);
                    // A profileId with no stored profile skips the save and the broadcast.
                    if (profile != null)
                    {
                        profile.appPackage = profileTitle;
                        profile.icon = null;
                        OverlayRepository.saveProfile(profile);
                        FragmentActivity activity = fragment.p();
                        if (activity != null)
                            e_2.w(activity, new Intent("com.ixvinix.overylay.config.Consts.QUERY_PROFILES_INTENT"));
                    }
                }
                OverlaySettings overlaySettings = fragment.overlay;
                if (overlaySettings != null)
                    overlaySettings.icon = bitmapDrawable;
            }
            else
            {
                Intrinsics.throwUninitializedPropertyAccessException("mSetIcon");
                throw null;
            }
        }
    }

    @Override
    public final void onBitmapCleared()
    {
        OverlaySettings overlaySettings = fragment.overlay;
        // Clears only the overlay's icon. The preference keeps whatever icon it last showed.
        if (overlaySettings != null)
            overlaySettings.icon = null;
    }
}
