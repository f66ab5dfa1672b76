/*
 * Runs the pro-upgrade purchase flow and adds floating-app overlays. addOverlaysForIds turns each
 * numeric type into a type-4 AppItem saved through addFloatingApp, then builds overlay settings
 * from OverlayManager and shows them. onPurchaseStateChanged stores the requested upgradeState,
 * then reads the first entry of purchaseList: if it owns overlays_pro, the preference flag is set
 * through setUnusedFlag(true), and otherwise, in state 2, billing flow params are built and the
 * purchase is launched on hostActivity. onPurchaseError reports failures only while upgradeState
 * is 2 and then resets it to 0. Shared state lives in static fields, so billingConnector,
 * hostActivity and purchaseList must be set before these callbacks run.
 */
package app.model.item;

import manager.OverlayManager;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.ads.RewardListener;
import app.analytics.AnalyticsLogger;
import app.analytics.AppLogger;
import app.billing.PurchaseDetailsItem;
import app.billing.PurchaseRecord;
import checks.Checks;
import app.collections.ReadOnlyList;
import app.collections.ReadOnlyLists;
import repository.OverlayRepository;
import builders.AlertDialogBuilder;
import app.filters.ProductFilter;
import app.fragments.BluetoothWarningClickListener;
import app.model.AppItem;
import app.model.OverlaySettings;
import app.notifications.DelayedTask;
import helpers.OverlayPositions;
import app.overlay.core.OverlayLabels;
import app.overlay.core.OverlayPreferences;
import app.overlay.util.BillingResult2;
import app.service.OverlayServiceController;
import content.ContentHelper;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingFlowParams$Builder;
import com.android.billingclient.api.BillingFlowParams$ProductDetailsParams;
import com.android.billingclient.api.BillingFlowParams$ProductDetailsParams$Builder;
import com.android.billingclient.api.BillingFlowParams$SubscriptionUpdateParams;
import com.android.billingclient.api.BillingFlowParams$SubscriptionUpdateParams$Builder;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetails$SubscriptionOfferDetails;
import com.ixvinix.overlay.OverlaysApp;
import com.ixvinix.overlay.activity.MainActivity;
import com.google.android.gms.internal.ads.gq;
import com.google.android.gms.internal.ads.mj;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.play_billing.i2_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

/**
 * Implements RewardListener so one instance can take ad rewards; the purchase state it works on is
 * static and shared by all three instances.
 */
public class BillingUpgradeManager implements RewardListener {

    /**
     * The instance on which addOverlaysForIds and WidgetOverlayAdder call addFloatingApp.
     */
    public static final BillingUpgradeManager instance;
    public static final BillingUpgradeManager secondInstance;
    public static final BillingUpgradeManager thirdInstance;
    /**
     * Only element 0, cast to PurchaseRecord, is read; a null or empty list counts as not owning
     * the upgrade.
     */
    public static ArrayList purchaseList;

    /**
     * When null, onPurchaseStateChanged logs and returns right after storing the state, so no
     * ownership update or purchase launch happens.
     */
    public static gq billingConnector;
    /**
     * Used both for posting work to the UI thread and as the owner of the result dialogs.
     */
    public static FragmentActivity hostActivity;
    public static String pendingSku;
    /**
     * Values the code reacts to: 1 verifies an existing purchase and shows a result dialog, 2
     * starts a purchase and lets onPurchaseError show a message, 0 is written after an error has
     * been reported.
     */
    public static int upgradeState;
    /**
     * When true, the next onPurchaseError call only clears this flag and returns, so a single
     * error that follows a success is ignored.
     */
    public static boolean successfulPurchase;

    static {
        BillingUpgradeManager manager = new BillingUpgradeManager();
        instance = manager;
        secondInstance = new BillingUpgradeManager();
        thirdInstance = new BillingUpgradeManager();
    }

    /**
     * Every element must be a Number, and each one becomes the eventType of a new type-4 AppItem.
     * For example, 22 is saved, stored with setTimerProfile, built as overlay type 22 with -1 as
     * the second argument, centred and shown; 105 goes to the other profile setter and is built
     * from type 11 with 105 as the variant.
     */
    public static void addOverlaysForIds(ArrayList identifiers) {
        for (Number value : (ArrayList<Number>) identifiers) {
            int eventType = value.intValue();
            AppItem appItem = new AppItem();
            appItem.type = 4;
            appItem.eventType = eventType;
            // Saving comes first so that the returned profile id exists when the preference
            // setters below store it.
            int profileId = instance.addFloatingApp(appItem);
            if (eventType == 22) {
                OverlayPreferences.setTimerProfile(profileId);
            } else if (eventType == 105) {
                OverlayPreferences.setYoutubeProfile(profileId);
            }

            OverlaySettings targetSettings = null;
            // these types are built as variants of type 11
            if (eventType == 105 ||
                    eventType == 111 ||
                    eventType == 108 ||
                    eventType == 109) {
                OverlaysApp.Companion.getClass();
                targetSettings = OverlayManager.getInstance(a4_2.f())
                        .buildOverlayData(11, eventType, null, false);
            } else {
                OverlaysApp.Companion.getClass();
                targetSettings = OverlayManager.getInstance(a4_2.f())
                        .buildOverlayData(eventType, -1, null, false);
            }

            // Every type except 20 has its offsets centred before the overlay is shown.
            targetSettings.isFloatingApp = true;
            if (eventType != 20) {
                OverlayPositions.centerOffsets(targetSettings);
            }

            OverlayServiceController.showOverlay(targetSettings);
        }
    }

    /**
     * Builds the type list in a fixed order, adding some entries only when the device reports a
     * feature or the SDK level fits, then reverses it. On a device with all features and API 28
     * the result starts with 14, 15, 3 and ends with 35, 30, 11.
     */
    public static ArrayList getAvailableOverlayTypes() {
        ArrayList items = new ArrayList();

        items.add(11);
        items.add(30);
        items.add(35);
        items.add(32);
        items.add(31);
        items.add(108);
        items.add(39);

        // Location support adds types 109, 28 and 3; 17 is only listed below API 29 (Q) and 27
        // only from API 28 (P).
        if (a4_2.f().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_LOCATION)) {
            items.add(109);
        }

        items.add(34);
        items.add(36);
        items.add(23);
        items.add(21);
        items.add(22);
        items.add(18);
        items.add(19);
        items.add(24);

        if (a4_2.f().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_LOCATION)) {
            items.add(28);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            items.add(17);
        }

        // A camera adds type 6, a camera flash adds 13 and telephony adds 15.
        if (a4_2.f().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            items.add(6);
        }

        items.add(25);
        items.add(26);
        items.add(20);
        items.add(29);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            items.add(27);
        }

        items.add(12);

        if (a4_2.f().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            items.add(13);
        }

        items.add(2);
        items.add(1);
        items.add(37);
        items.add(38);

        if (a4_2.f().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_LOCATION)) {
            items.add(3);
        }

        if (a4_2.f().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            items.add(15);
        }

        items.add(14);

        Collections.reverse(items);
        return items;
    }

    @Override
    public void onUserEarnedReward(mj rewardItem) {
        // Lets the next gated launch through (AppsTabFragment.onAppClicked), and nothing is shown here.
        AppLogger.instance.info(com.bumptech.glide.e_2.F(this), "User earned reward");
        AdManager.profileAdLoaded = true;
    }

    /**
     * Returns the profile id from OverlayRepository.saveAppItem. A result of -1 is retried once
     * after ContentHelper.appendSuffix alters the title, and the second result is returned as it
     * is, even if it is -1 again. The id is then handed to OverlayManager together with setting
     * its suppressed flag.
     */
    public int addFloatingApp(AppItem appItem) {
        int profileId = OverlayRepository.saveAppItem(appItem);
        if (profileId == -1) {
            appItem.title = ContentHelper.appendSuffix(appItem.title, " ");
            profileId = OverlayRepository.saveAppItem(appItem);
        }

        AppLogger.instance.info(com.bumptech.glide.e_2.F(this),
                "Added floating app ".concat(OverlayLabels.getOverlayName(appItem.eventType, false)));

        OverlaysApp.Companion.getClass();
        OverlayManager.getInstance(a4_2.f()).suppressed = true;
        OverlayManager.getInstance(a4_2.f()).profileId = profileId;
        return profileId;
    }

    /**
     * Logs the response code, then, unless successfulPurchase absorbs this call, clears
     * MainActivity.suppressLeaveHint and the preference flag and posts DelayedTask(2) on the UI
     * thread. Only state 2 maps the code to an analytics label and a message: code 2 logs "upgrade
     * purchase fail internet" and shows "No internet connection", while an unlisted code such as 6
     * is passed itself to the analytics call under "upgrade purchase fail error".
     */
    public void onPurchaseError(gq connector, BillingResult2 billingResult) {
        Checks.checkParameterNotNull("billingConnector", connector);
        AppLogger logger = AppLogger.instance;
        String simpleName = com.bumptech.glide.e_2.F(this);
        int responseCode = billingResult.responseCode;
        logger.info(simpleName, "Billing error " + responseCode);

        if (successfulPurchase) {
            logger.info(com.bumptech.glide.e_2.F(this),
                    "Setting successfulPurchase false");
            successfulPurchase = false;
            return;
        }

        MainActivity.suppressLeaveHint = false;
        OverlayPreferences.setUnusedFlag(false);

        Activity activity = hostActivity;
        Checks.checkNotNull(activity);
        activity.runOnUiThread(new DelayedTask(2));

        // Errors outside state 2 end here without a message and leave upgradeState unchanged.
        if (upgradeState != 2) {
            return;
        }

        String message;
        if (responseCode == 1) {
            AnalyticsLogger.instance.logContentSelected("upgrade flow", -1, "upgrade purchase fail user cancel");
            message = "Upgrade failed";
        } else if (responseCode == 2) {
            AnalyticsLogger.instance.logContentSelected("upgrade flow", -1, "upgrade purchase fail internet");
            message = "No internet connection";
        } else if (responseCode == 3) {
            AnalyticsLogger.instance.logContentSelected("upgrade flow", -1, "upgrade purchase fail no play store");
            message = "No Play store";
        } else if (responseCode == 5) {
            AnalyticsLogger.instance.logContentSelected("upgrade flow", -1, "upgrade purchase fail my bad");
            message = "Upgrade failed";
        } else if (responseCode == 7) {
            AnalyticsLogger.instance.logContentSelected("upgrade flow", -1, "upgrade purchase fail already pro");
            message = "Upgrade failed";
        } else {
            AnalyticsLogger.instance.logContentSelected("upgrade flow", responseCode, "upgrade purchase fail error");
            message = "Upgrade failed";
        }

        String finalMessage = message;
        try {
            Activity errorActivity = hostActivity;
            Checks.checkNotNull(errorActivity);
            errorActivity.runOnUiThread(new PurchaseResultRunnable(finalMessage, 0));
        } catch (Exception ignored) {
            // Ignore UI display failures
        }

        // After this reset, later errors return at the state check until a new state 2 is set.
        upgradeState = 0;
    }

    /** OverlayRunnable's name for onPurchaseError (the connector lost its service). */
    public void notifyResult(gq connector, BillingResult2 billingResult) {
        onPurchaseError(connector, billingResult);
    }

    /**
     * The state is stored before anything else, so onPurchaseError sees it even when this method
     * returns early.
     */
    public void onPurchaseStateChanged(int state) {
        upgradeState = state;
        AppLogger.instance.info(com.bumptech.glide.e_2.F(this), "State is " + upgradeState);

        if (billingConnector == null) {
            AppLogger.instance.info(com.bumptech.glide.e_2.F(this),
                    "ProVerifier died, re-connect");
            return;
        }

        // Ownership is decided by Checks.checkEquals between the first record's productId and
        // overlays_pro.
        boolean hasPurchase = purchaseList != null && !purchaseList.isEmpty();
        boolean ownsPremium = false;

        if (hasPurchase) {
            ArrayList products = purchaseList;
            Checks.checkNotNull(products);
            PurchaseRecord record = (PurchaseRecord) products.get(0);
            ownsPremium = Checks.checkEquals(record.productId, "overlays_pro");
        }

        // In state 1 an owned upgrade also shows a confirmation dialog; in state 2 it ends the
        // method without launching a purchase.
        if (ownsPremium) {
            OverlayPreferences.setUnusedFlag(true);

            Activity activity = hostActivity;
            Checks.checkNotNull(activity);
            activity.runOnUiThread(new DelayedTask(2));

            AnalyticsLogger.instance.logContentSelected("upgrade flow", -1, "upgrade verify success");

            if (upgradeState == 1) {
                FragmentActivity activity1 = hostActivity;
                Checks.checkNotNull(activity1);

                AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity1).setTitle("Pro verified!");
                dialogBuilder.params.message = "Thank you for supporting Overlays. You can now start using all available features.";
                dialogBuilder.setPositiveButton(android.R.string.ok, new BluetoothWarningClickListener(1)).create().show();
                return;
            }
        } else {
            OverlayPreferences.setUnusedFlag(false);

            if (upgradeState == 2) {
                gq connector = billingConnector;
                Checks.checkNotNull(connector);

                FragmentActivity activity = hostActivity;

                // A purchase is launched only when connector.b("overlays_pro") is true and some
                // entry of connector.d passes ProductFilter(1); otherwise the method ends with no
                // message.
                if (connector.b("overlays_pro")) {
                    Optional product = connector.d.stream().filter(new ProductFilter(1)).findFirst();
                    if (!product.isPresent()) {
                        return;
                    }
                    ProductDetails details = ((PurchaseDetailsItem) product.get()).details;

                    List offerDetails = details.h;
                    ReadOnlyList productArgs;

                    // For "subs" products with an offer list, the token comes from the first
                    // subscription offer and replaces any token taken from details.a(); other
                    // products keep only the details.a() value. In both cases a null details or
                    // token throws NullPointerException.
                    if (details.d.equals("subs") && offerDetails != null) {
                        BillingFlowParams$ProductDetailsParams$Builder detailsBuilder = new BillingFlowParams$ProductDetailsParams$Builder(0);
                        detailsBuilder.a = details;
                        if (details.a() != null) {
                            details.a().getClass();
                            detailsBuilder.b = details.a().d;
                        }

                        detailsBuilder.b = ((ProductDetails$SubscriptionOfferDetails) offerDetails.get(0)).b;
                        if (detailsBuilder.a == null) {
                            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                        }

                        if (detailsBuilder.b == null) {
                            throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
                        }

                        productArgs = ReadOnlyLists.of(new BillingFlowParams$ProductDetailsParams(detailsBuilder));
                    } else {
                        BillingFlowParams$ProductDetailsParams$Builder detailsBuilder = new BillingFlowParams$ProductDetailsParams$Builder(0);
                        detailsBuilder.a = details;
                        if (details.a() != null) {
                            details.a().getClass();
                            detailsBuilder.b = details.a().d;
                        }

                        if (detailsBuilder.a == null) {
                            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                        }

                        if (detailsBuilder.b == null) {
                            throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
                        }

                        productArgs = ReadOnlyLists.of(new BillingFlowParams$ProductDetailsParams(detailsBuilder));
                    }

                    BillingFlowParams$Builder paramsBuilder = new BillingFlowParams$Builder(0);
                    BillingFlowParams$SubscriptionUpdateParams$Builder updateParamsBuilder = new BillingFlowParams$SubscriptionUpdateParams$Builder(0);
                    // Setting this flag to true lets the old-purchase check further down pass
                    // without any token.
                    updateParamsBuilder.a = true;

                    paramsBuilder.b = updateParamsBuilder;
                    paramsBuilder.a = new ArrayList(productArgs);

                    boolean isEmpty = paramsBuilder.a.isEmpty();
                    if (isEmpty) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }

                    // Each product after the first must share its type unless it is
                    // play_pass_subs; with one product the loop only checks for null.
                    BillingFlowParams$ProductDetailsParams firstProduct = (BillingFlowParams$ProductDetailsParams) paramsBuilder.a.get(0);
                    for (int idx = 0; idx < paramsBuilder.a.size(); idx++) {
                        BillingFlowParams$ProductDetailsParams item =
                                (BillingFlowParams$ProductDetailsParams) paramsBuilder.a.get(idx);

                        if (item == null) {
                            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                        }

                        if (idx != 0) {
                            ProductDetails d = item.a;
                            if (!d.d.equals(firstProduct.a.d) &&
                                    !d.d.equals("play_pass_subs")) {
                                throw new IllegalArgumentException("All products should have same ProductType.");
                            }
                        }
                    }

                    // Package names must equal the first product's unless either product is
                    // play_pass_subs.
                    String packageName = firstProduct.a.b.optString("packageName");
                    Iterator iterator = paramsBuilder.a.iterator();

                    while (iterator.hasNext()) {
                        BillingFlowParams$ProductDetailsParams detailsParams =
                                (BillingFlowParams$ProductDetailsParams) iterator.next();

                        boolean invalid = !firstProduct.a.d.equals("play_pass_subs") &&
                                !detailsParams.a.d.equals("play_pass_subs") &&
                                !packageName.equals(detailsParams.a.b
                                        .optString("packageName"));

                        if (invalid) {
                            throw new IllegalArgumentException("All products must have the same package name.");
                        }
                    }

                    BillingFlowParams params = new BillingFlowParams(0);
                    // True only when the list has products and the first one's packageName is not
                    // empty.
                    params.a = !isEmpty &&
                            !((BillingFlowParams$ProductDetailsParams) paramsBuilder.a.get(0))
                                    .a.b.optString("packageName").isEmpty();

                    BillingFlowParams$SubscriptionUpdateParams$Builder updateBuilder =
                            paramsBuilder.b;
                    updateBuilder.getClass();

                    // Both old-purchase values are null here, so conflicting is false and missing
                    // is true; the first check cannot throw, and the second is skipped because
                    // updateBuilder.a is true.
                    boolean conflicting = !TextUtils.isEmpty(null) ||
                            !TextUtils.isEmpty(null);

                    boolean missing = TextUtils.isEmpty(null);

                    if (conflicting && !missing) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }

                    if (!updateBuilder.a && !conflicting && missing) {
                        throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");
                    }

                    params.b = new BillingFlowParams$SubscriptionUpdateParams(0);
                    params.d = new ArrayList();

                    params.c = paramsBuilder.a != null
                            ? i2_2.k(paramsBuilder.a)
                            : com.google.android.gms.internal.play_billing.b_2.K;
                    // launch the purchase flow
                    ((BillingClient) connector.h).d(activity, params);
                    return;
                }
            } else if (upgradeState == 1) {
                AnalyticsLogger.instance.logContentSelected("upgrade flow", -1, "upgrade verify fail");

                Activity activity = hostActivity;
                if (activity != null && !activity.isFinishing()) {
                    FragmentActivity activity1 = hostActivity;
                    Checks.checkNotNull(activity1);

                    AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity1).setTitle("Pro not purchased yet");
                    dialogBuilder.params.message = "It seems you have yet to buy Overlays Pro. If you did, please make sure the associated email is logged in and set as selected account on your Play Store.";
                    AlertDialogBuilder buttonBuilder = dialogBuilder.setPositiveButton(android.R.string.ok, new BluetoothWarningClickListener(1));
                    DialogDismissListener cancelListener = new DialogDismissListener(0);
                    buttonBuilder.params.onDismissListener = cancelListener;

                    buttonBuilder.create().show();
                }
            }
        }
    }
}
