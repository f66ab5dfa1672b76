/*
 * Runs one of several unrelated jobs, picked by the action code, and reads payload, value and
 * target differently for each job. Action 0 loads a URL into a profile's browser overlay, 1
 * forwards a result, 2 runs session database work for a tab list, 3 records fetched purchases, and
 * any other code notifies registered listeners. Each branch casts the untyped fields to its own
 * types, so whoever builds the task must pair the action code with matching objects, or run throws
 * ClassCastException.
 */
package overlay.tasks;

import android.app.Activity;

import app.analytics.AppLogger;
import app.db.OverlayQueryTask;
import app.db.SessionUrlDao;
import app.list.MenuActionHandler;
import app.model.item.BillingUpgradeManager;
import app.notifications.DelayedTask;
import app.overlay.core.OverlayPreferences;
import app.overlay.db2.DatabaseHolder;
import results.ResultForwarder;

import com.ixvinix.overlay.model.room.AppDatabase;
import com.ixvinix.overlay.service.OverlayService;
import com.ixvinix.overlay.view.OverlayHolder;
import com.ixvinix.overlay.view.overlay.BrowserView;
import com.google.android.gms.internal.ads.gq;
import com.google.android.gms.internal.ads.ty0;
import com.google.android.gms.internal.measurement.b4_2;

import checks.Checks;

import app.billing.PurchaseRecord;

import util.ListenerHolder;
import util.ResultCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class OverlayActionTask implements Runnable {

    public final int action;
    public final int value;
    public final Object payload;
    public final Object target;

    /**
     * Shortcut for action 2: value is the match id, payload is the tab list, and target is the
     * BrowserView passed to the log call.
     */
    public OverlayActionTask(int matchId, ArrayList tabs, BrowserView view) {
        this.action = 2;
        this.value = matchId;
        this.payload = tabs;
        this.target = view;
    }

    public OverlayActionTask(Object payload, int value, Object target, int action) {
        this.action = action;
        this.payload = payload;
        this.value = value;
        this.target = target;
    }

    @Override
    public final void run() {

        AppLogger logger = AppLogger.INSTANCE;

        switch (action) {
            case 0:
                OverlayService service = (OverlayService) payload;
                int id = value;
                service.loadProfileOverlays(id, true);
                // The search runs after loadProfileOverlays. Only the first holder of type 11 for
                // this profile gets the URL; that break leaves the loop, and the next one leaves
                // the switch.
                for (OverlayHolder holder : service.overlayHolders) {
                    if (holder.overlayData.profileId == id && holder.overlayData.type == 11) {
                        BrowserView view = (BrowserView) holder.contentView;
                        String url = (String) target;
                        view.currentController.loadUrl(url);
                        break;
                    }
                }
                break;

            case 1:
                ResultForwarder prevVal = (ResultForwarder) payload;
                // value is passed on as the result code, and target must be Serializable.
                prevVal.receiver.onResult(value, (Serializable) target);
                break;

            case 2:
                int matchId = value;
                ArrayList tabs = (ArrayList) payload;
                AppDatabase db = DatabaseHolder.appDatabase;
                SessionUrlDao dao = db.sessionUrlDao();

                // The OverlayQueryTask for matchId runs even when tabs is empty. The
                // MenuActionHandler step that follows runs only for a non-empty list.
                OverlayQueryTask query = new OverlayQueryTask(matchId, 2);
                b4_2.m(dao.database, false, true, query);

                if (!tabs.isEmpty()) {
                    logger.info(com.bumptech.glide.e_2.F((BrowserView) target), "Inserting " + tabs.size() + " tabs as session");
                    SessionUrlDao notificationDao = db.sessionUrlDao();

                    MenuActionHandler handler = new MenuActionHandler(6, notificationDao, tabs);
                    b4_2.m(notificationDao.database, false, true, handler);
                }
                break;

            case 3:
                gq anotherVal = (gq) payload;
                BillingUpgradeManager manager = (BillingUpgradeManager) anotherVal.i;
                int productType = value;
                ArrayList purchases = (ArrayList) target;
                // Only product type 1 is handled; after this call, any other type does nothing
                // more.
                ty0.p(productType, "productType");
                if (productType == 1) {
                    // The static list is replaced before the empty check, so an empty fetch still
                    // overwrites earlier purchases.
                    BillingUpgradeManager.purchaseList = purchases;
                    boolean successfulPurchase = false;
                    if (!purchases.isEmpty()) {
                        ArrayList list = BillingUpgradeManager.purchaseList;
                        Checks.checkNotNull(list);
                        // Pro status depends only on the first purchase, whose productId must
                        // equal "overlays_pro". Later entries are ignored, and an empty list gives
                        // false.
                        successfulPurchase = Checks.areEqual(((PurchaseRecord) list.get(0)).productId, "overlays_pro");
                    }

                    OverlayPreferences.setUnusedFlag(successfulPurchase);
                    Activity activity = BillingUpgradeManager.hostActivity;
                    Checks.checkNotNull(activity);
                    // hostActivity must be non-null here. DelayedTask(2) runs on that activity's
                    // UI thread, not on the thread running this task.
                    activity.runOnUiThread(new DelayedTask(2));
                    BillingUpgradeManager.successfulPurchase = successfulPurchase;
                    String simpleName = com.bumptech.glide.e_2.F(manager);
                    logger.info(simpleName, "PurchasedProductsFetched - " + BillingUpgradeManager.successfulPurchase);
                    return;
                }
                break;

            default:
                // The set's iterator works on a snapshot, so listeners added or removed during the
                // callbacks do not disturb this loop.
                CopyOnWriteArraySet set = (CopyOnWriteArraySet) payload;
                for (Object obj: set) {
                    ListenerHolder params = (ListenerHolder) obj;
                    if (!params.released) {
                        // Released holders are skipped. A value of -1 records no flag, but the
                        // holder is still marked pending and target's ResultCallback is still
                        // invoked with its listener.
                        if (value != -1) {
                            params.flags.add(value);
                        }
                        params.hasPendingEvent = true;
                        ResultCallback res = (ResultCallback) target;
                        res.invoke(params.listener);
                    }
                }

                break;

        }

    }

}
