/*
 * Handles clicks from the apps tab's dialogs, choosing a branch by kind. Kind 0 takes an AppItem
 * payload and, when the pro rewarded ad is loaded and the fragment has an activity, sends an
 * intent, wraps an AdRewardTask for the item into the rewarded ad and calls it with the activity.
 * Any other kind treats the payload as an IconPickerAdapter, takes the tapped entry, logs the
 * choice, starts a LoadAppsJob for it and refreshes the fragment's app list.
 */
package app.click;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.ixvinix.overlay.OverlaysApp;
import com.google.android.gms.internal.ads.bp;
import com.google.android.gms.internal.measurement.a4_2;

import app.analytics.AnalyticsLogger;
import app.list.IconPickerAdapter;
import app.model.AppItem;
import app.model.IconEntry;
import app.model.item.AdManager;
import app.model.item.AdRewardTask;
import app.model.item.AdType;
import app.model.item.BillingUpgradeManager;
import app.model.item.LoadAppsJob;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object payload;
    /**
     * Branch selector: 0 means the payload is an AppItem, and any other value means it is an
     * IconPickerAdapter, so the creator must pair them or the casts in onClick fail.
     */
    public final int kind;
    public final AppsTabFragment owner;

    public DialogClickListener(AppsTabFragment owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AppsTabFragment fragment = owner;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                float hiddenTranslation = AppsTabFragment.HIDDEN_TRANSLATION;
                AdManager adManager = AdManager.instance;
                FragmentActivity activity = fragment.p();
                // A detached fragment has no activity, and the ad call below takes one, so the
                // click then does nothing.
                if (activity != null) {
                    AppItem item = (AppItem) payload;
                    AdRewardTask listener = new AdRewardTask(1, item, fragment);
                    if (AdManager.isAdLoaded(AdType.PRO_REWARD)) {
                        OverlaysApp app = OverlaysApp.instance;
                        com.bumptech.glide.e_2.w(a4_2.f(), new Intent("com.ixvinix.overylay.config.Consts.NOTIFY_APPS_DATA_INTENT"));
                        bp rewardedAd = AdManager.rewardedAd;
                        if (rewardedAd != null) {
                            com.google.ads.mediation.d_2 adMobListener = new com.google.ads.mediation.d_2(listener);
                            rewardedAd.c.x = adMobListener;
                        }
                        if (rewardedAd != null) {
                            rewardedAd.b(activity, new BillingUpgradeManager());
                        }
                    }
                }
                break;
            default:
                IconPickerAdapter adapter = (IconPickerAdapter) payload;
                // which is the index of the tapped row and is used directly, so the third row
                // reads items.get(2).
                IconEntry iconEntry = (IconEntry) adapter.items.get(which);
                if_.g_2.d("getItem(...)", iconEntry);
                AnalyticsLogger.instance.logContentSelected("apps tab", -1, "app create overlay app");

                qf.r0 dispatcher = qf.r0.x;
                xf.d_2 ioDispatcher = qf.e0_2.a;
                LoadAppsJob job = new LoadAppsJob(iconEntry, null);
                qf.w_2.k(dispatcher, vf.n_2.a, job, 2);
                fragment.refreshApps();
                break;
        }
    }
}
