/*
 * Implements one Function1 whose behaviour is picked by kind, with target and extra cast to
 * different types in each case. The cases cover apps tab menu clicks (blacklist, delete, settings,
 * set icon), launcher app info and uninstall, handing a list to the notifications view, and tally
 * counter menu actions. Further cases run on a database connection to insert media or session
 * URLs, or to update Tally rows. Each case casts its arguments unchecked, so callers must pair
 * kind with matching target and extra types. All cases return Unit except kind 5, which returns
 * the insert's result.
 */
package app.list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.click.AppsTabFragment;
import app.click.OverlayTaskRunnable;
import app.dialogs.BlacklistDialog;
import app.dialogs.UpgradeToProDialog;
import app.analytics.AnalyticsLogger;
import app.fragments.ProfileIconDialog;
import app.model.AppItem;
import app.model.IconEntry;
import app.model.OverlaySettings;
import app.model.item.ObjectRegistry;
import app.overlay.callbacks.OverlayRunnable;
import app.overlay.core.OverlayLabels;
import app.overlay.tasks.OverlayUtils;
import app.db.MediaDao;
import app.db.SessionUrlDao;
import app.db.TallyDao;
import app.db.EntityDeleteAdapter;
import com.ixvinix.overlay.OverlaysApp;
import com.ixvinix.overlay.R;
import com.ixvinix.overlay.activity.BaseActivity;
import com.ixvinix.overlay.activity.MainActivity;
import com.ixvinix.overlay.activity.ProfileOverlaysActivity;
import com.ixvinix.overlay.service.OverlayService;
import com.ixvinix.overlay.view.overlay.AppsListView;
import com.ixvinix.overlay.view.overlay.NotificationsHistoryView;
import com.ixvinix.overlay.view.overlay.TallyCounterView;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.b5_2;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.listeners.MainActivityListener;
import repository.OverlayRepository;
import menu.MenuItem2;
import sqlite.DatabaseConnection;
import statement.DatabaseCursor;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import app.service.OverlayServiceController;
import app.db.entity.CounterEntry;
import app.db.entity.Media;
import bindings.EventBuilder;

/** Shared callback for several action popups and database writes, selected by kind. */
public final class MenuActionHandler implements Function1 {

    /** 0 = apps tab menu, 1 = launcher app menu, 2 = notifications list, 3 = tally counter menu, 4-7 = database writes. */
    public final int kind;
    /**
     * Receiver cast per kind: AppsListAdapter, AppsListView, NotificationsHistoryView,
     * TallyCounterView, MediaDao, SessionUrlDao or TallyDao.
     */
    public final Object target;
    /**
     * Payload cast per kind: AppItem, IconEntry, String, CounterEntry, an ArrayList, a Media or a
     * CounterEntry array.
     */
    public final Object extra;

    public MenuActionHandler(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object p1) {
        Object obj = p1;
        // Every kind above 6 falls into default and runs the Tally update, not only 7.
        switch (kind) {
            case 0: {
                MenuItem2 p1a = (MenuItem2) obj;
                Intrinsics.checkNotNullParameter(p1a, "item");
                AppItem appItem = (AppItem) extra;
                AppsListAdapter appsListAdapter = (AppsListAdapter) target;
                switch (p1a.id) {
                    case R.id.menu_actions_blacklist: {
                        AppsTabFragment appsTabFragment = appsListAdapter.host;
                        appsTabFragment.getClass();
                        AnalyticsLogger.instance.logContentSelected("apps tab", -1, "app overflow blacklist");
                        // Blacklisting is gated in order. When reportProUsage returns false, the
                        // upgrade dialog opens with source "blacklist". When the accessibility
                        // service is off, the accessibility observer and dialog are shown instead.
                        // Otherwise the blacklist dialog opens.
                        if (!OverlayUtils.reportProUsage(appsTabFragment.requireContext())) {
                            UpgradeToProDialog upgradeToProDialog = new UpgradeToProDialog();
                            Bundle bundle = new Bundle();
                            bundle.putString("upgrade_to_pro_source_arg", "blacklist");
                            upgradeToProDialog.setArguments(bundle);
                            FragmentManager childFragmentManager = appsTabFragment.getChildFragmentManager();
                            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "getChildFragmentManager(...)");
                            upgradeToProDialog.show(childFragmentManager, "dialog");
                            break;
                        }
                        if (!OverlayUtils.isAccessibilityServiceEnabled(appsTabFragment.requireContext())) {
                            MainActivityListener mainActivityListener = appsTabFragment.mainActivityListener;
                            // With no mainActivityListener attached, control falls through to the
                            // blacklist dialog even though the service check failed.
                            if (mainActivityListener != null) {
                                // The listener is cast to MainActivity, so it must be one.
                                BaseActivity baseActivity = (MainActivity) mainActivityListener;
                                baseActivity.registerAccessibilityObserver(MainActivity.class);
                                OverlayUtils.showAccessibilityDialog(baseActivity, true);
                                break;
                            }
                        }
                        BlacklistDialog blacklistDialog = new BlacklistDialog();
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("profileIdArgument", appItem.id);
                        int i = appItem.eventType;
                        // Custom apps and types 0, 114, 7 and 8 use the stored profile title.
                        // Every other type uses the overlay name from OverlayLabels.
                        if (appItem.customApp || i == 0 || i == 114 || i == 7 || i == 8) {
                            bundle2.putString("profileTitleArgument", OverlayRepository.getProfileTitle(appItem.id));
                        } else {
                            bundle2.putString("profileTitleArgument", OverlayLabels.getOverlayName(appItem.eventType, true));
                        }
                        blacklistDialog.setArguments(bundle2);
                        FragmentManager childFragmentManager2 = appsTabFragment.getChildFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(childFragmentManager2, "getChildFragmentManager(...)");
                        blacklistDialog.show(childFragmentManager2, "dialog");
                        break;
                    }
                    case R.id.menu_actions_delete: {
                        AppsTabFragment appsTabFragment2 = appsListAdapter.host;
                        appsTabFragment2.getClass();
                        AnalyticsLogger.instance.logContentSelected("apps tab", -1, "app overflow delete");
                        // Deletion runs in this order. First, an intent with
                        // ACTION_MULTIPLE_GLOBALS, a one-id list and action 1 goes to e_2.w. Then
                        // the repository profile, the controller profiles and the blacklist rows
                        // for that id are removed, and finally the tab is refreshed.
                        ArrayList arrayList = CollectionsKt.arrayListOf(new Integer[]{appItem.id});
                        OverlaysApp overlaysApp = OverlaysApp.instance;
                        Context appContext = a4_2.f();
                        Intent intent = new Intent(OverlayService.ACTION_MULTIPLE_GLOBALS);
                        intent.putExtra(OverlayService.EXTRA_PROFILE_ID, arrayList);
                        intent.putExtra(OverlayService.EXTRA_PROFILE_ACTION, 1);
                        com.bumptech.glide.e_2.w(appContext, intent);
                        OverlayRepository.deleteProfile(appItem.id);
                        OverlayServiceController.removeProfiles(androidx.fragment.app.j0_2.z(new Integer[]{appItem.id}));
                        b5_2.deleteBlacklistRows(androidx.fragment.app.j0_2.z(new Integer[]{appItem.id}));
                        appsTabFragment2.refreshApps();
                        break;
                    }
                    case R.id.menu_actions_settings: {
                        AppsTabFragment appsTabFragment3 = appsListAdapter.host;
                        appsTabFragment3.getClass();
                        AnalyticsLogger.instance.logContentSelected("apps tab", -1, "app overflow settings");
                        // Type 114 opens ProfileOverlaysActivity for the profile. Other types
                        // record the id in settingsProfileId and open preferences for the first
                        // loaded overlay, so loadOverlays must return at least one entry.
                        if (appItem.eventType == 114) {
                            Intent intent2 = new Intent(appsTabFragment3.getContext(), ProfileOverlaysActivity.class);
                            intent2.putExtra(ProfileOverlaysActivity.EXTRA_PROFILE_ID, appItem.id);
                            appsTabFragment3.startActivity(intent2);
                        } else {
                            int i2 = appItem.id;
                            appsTabFragment3.settingsProfileId = i2;
                            Object obj2 = OverlayServiceController.loadOverlays(i2, false, false).get(0);
                            Intrinsics.checkNotNullExpressionValue(obj2, "get(...)");
                            appsTabFragment3.openPreferences((OverlaySettings) obj2, false);
                        }
                        break;
                    }
                    case R.id.menu_actions_set_icon: {
                        Fragment fragment = appsListAdapter.host;
                        fragment.getClass();
                        AnalyticsLogger.instance.logContentSelected("apps tab", -1, "app overflow minimizer");
                        ProfileIconDialog profileIconDialog = new ProfileIconDialog();
                        Bundle bundle3 = new Bundle();
                        // Only a key from ObjectRegistry goes into the arguments, not the AppItem
                        // itself, so the dialog must look the item up by that key.
                        bundle3.putString("icon_dialog_profile_key", ObjectRegistry.INSTANCE.store(appItem));
                        profileIconDialog.setArguments(bundle3);
                        FragmentManager childFragmentManager3 = fragment.getChildFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(childFragmentManager3, "getChildFragmentManager(...)");
                        profileIconDialog.show(childFragmentManager3, "setIconDialog");
                        break;
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                MenuItem2 p1b = (MenuItem2) obj;
                int i3 = AppsListView.NO_FLAGS;
                Intrinsics.checkNotNullParameter(p1b, "item");
                IconEntry iconEntry = (IconEntry) extra;
                AppsListView appsListView = (AppsListView) target;
                switch (p1b.id) {
                    case R.id.menu_launcher_info: {
                        Context context = appsListView.getContext();
                        Intent intent3 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // activityName is appended after "package:", so it must hold the package
                        // name for the details screen to open.
                        intent3.setData(Uri.parse("package:" + iconEntry.activityName));
                        // 268435456 is FLAG_ACTIVITY_NEW_TASK, which is needed when starting an
                        // activity from a context that may not be an Activity.
                        intent3.setFlags(268435456);
                        context.startActivity(intent3);
                        appsListView.closePopup();
                        break;
                    }
                    case R.id.menu_launcher_uninstall: {
                        Context context2 = appsListView.getContext();
                        Intent intent4 = new Intent("android.intent.action.UNINSTALL_PACKAGE");
                        // The same URI and flag rules as the info entry apply to the uninstall
                        // request.
                        intent4.setData(Uri.parse("package:" + iconEntry.activityName));
                        intent4.setFlags(268435456);
                        context2.startActivity(intent4);
                        appsListView.closePopup();
                        break;
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                List p1c = (List) obj;
                int i4 = NotificationsHistoryView.DEFAULT_VALUE;
                Intrinsics.checkNotNull(p1c);
                ((NotificationsHistoryView) target).loadNotificationList((String) extra, p1c);
                return Unit.INSTANCE;
            }
            case 3: {
                MenuItem2 p1d = (MenuItem2) obj;
                int i5 = TallyCounterView.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(p1d, "item");
                TallyCounterView tallyCounterView = (TallyCounterView) target;
                CounterEntry counterEntry = (CounterEntry) extra;
                int itemId = p1d.id;
                // Delete and reset run on new threads. Rename and set only change the view's input
                // state and record counterEntry in selectedEntry. Any other item id does nothing.
                if (itemId != R.id.menu_counter_delete) {
                    if (itemId != R.id.menu_counter_rename) {
                        if (itemId == R.id.menu_counter_reset) {
                            new Thread(new OverlayTaskRunnable(22, tallyCounterView, counterEntry)).start();
                        } else if (itemId == R.id.menu_counter_set) {
                            // Set mode turns on numericInput, shows the container (0 is VISIBLE),
                            // and sets the hint and number input type (2 is
                            // InputType.TYPE_CLASS_NUMBER). The field is prefilled with the
                            // current count, so a count of 5 shows "5".
                            tallyCounterView.numericInput = true;
                            EventBuilder eventBuilder = tallyCounterView.binding;
                            // Each binding read throws UninitializedPropertyAccessException if
                            // binding is still null, so the view must have set it before this menu
                            // is used.
                            if (eventBuilder == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((LinearLayout) eventBuilder.container).setVisibility(0);
                            EventBuilder eventBuilder2 = tallyCounterView.binding;
                            if (eventBuilder2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            String string = tallyCounterView.getContext().getString(R.string.tally_value_hint);
                            ((AppCompatEditText) eventBuilder2.inputField).setHint(string);
                            EventBuilder eventBuilder3 = tallyCounterView.binding;
                            if (eventBuilder3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((AppCompatEditText) eventBuilder3.inputField).setInputType(2);
                            EventBuilder eventBuilder4 = tallyCounterView.binding;
                            if (eventBuilder4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            String valueOf = String.valueOf(counterEntry.count);
                            ((AppCompatEditText) eventBuilder4.inputField).setText(valueOf);
                            tallyCounterView.selectedEntry = counterEntry;
                        }
                    } else {
                        // Rename reuses the add field but prefills it with the counter's current
                        // name.
                        tallyCounterView.showAddField();
                        EventBuilder eventBuilder5 = tallyCounterView.binding;
                        if (eventBuilder5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String str = counterEntry.name;
                        ((AppCompatEditText) eventBuilder5.inputField).setText(str);
                        tallyCounterView.selectedEntry = counterEntry;
                    }
                } else {
                    new Thread(new OverlayRunnable(counterEntry, 3)).start();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                DatabaseConnection _connection = (DatabaseConnection) obj;
                Intrinsics.checkNotNullParameter(_connection, "_connection");
                ((MediaDao) target).mediaInsertAdapter.insert(_connection, (ArrayList) extra);
                return Unit.INSTANCE;
            }
            case 5: {
                DatabaseConnection _connection2 = (DatabaseConnection) obj;
                Intrinsics.checkNotNullParameter(_connection2, "_connection");
                // Returns insertAndReturnId's result unchanged; this is the only case that does
                // not return Unit.
                return ((MediaDao) target).mediaInsertAdapter.insertAndReturnId(_connection2, (Media) extra);
            }
            case 6: {
                DatabaseConnection _connection3 = (DatabaseConnection) obj;
                Intrinsics.checkNotNullParameter(_connection3, "_connection");
                ((SessionUrlDao) target).sessionUrlInsertAdapter.insert(_connection3, (ArrayList) extra);
                return Unit.INSTANCE;
            }
            default: {
                DatabaseConnection _connection4 = (DatabaseConnection) obj;
                Intrinsics.checkNotNullParameter(_connection4, "_connection");
                EntityDeleteAdapter entityDeleteAdapter = ((TallyDao) target).tallyUpdateAdapter;
                CounterEntry[] counterEntryArr = (CounterEntry[]) extra;
                // One prepared statement serves every element. tid is bound both as a SET column
                // and in WHERE, and OR ABORT makes a constraint conflict fail the statement.
                DatabaseCursor _stmt = _connection4.prepare("UPDATE OR ABORT `Tally` SET `name` = ?,`tid` = ?,`count` = ?,`overlayId` = ? WHERE `tid` = ?");
                try {
                    int length = counterEntryArr.length;
                    int i6 = 0;
                    // An index past the end is turned into NoSuchElementException, matching
                    // iterator behaviour.
                    while (i6 < length) {
                        CounterEntry elem;
                        try {
                            elem = counterEntryArr[i6];
                            i6++;
                        } catch (ArrayIndexOutOfBoundsException e) {
                            throw new NoSuchElementException(e.getMessage());
                        }
                        // Null elements are skipped. An empty array updates nothing but still
                        // passes the statement to b5_2.closeFinally.
                        if (elem != null) {
                            // Calling reset after step clears the statement so it can be bound
                            // again for the next element. changedRowCount runs once per updated
                            // element.
                            entityDeleteAdapter.bind(_stmt, elem);
                            _stmt.step();
                            _stmt.reset();
                            b5_2.changedRowCount(_connection4);
                        }
                    }
                } catch (Throwable e) {
                    // On failure, b5_2.closeFinally receives the statement and the throwable
                    // before the throwable is rethrown. On success it receives null, so it runs exactly once
                    // on either path.
                    try {
                        throw e;
                    } finally {
                        b5_2.closeFinally(_stmt, e);
                    }
                }
                b5_2.closeFinally(_stmt, null);
                return Unit.INSTANCE;
            }
        }
    }
}
