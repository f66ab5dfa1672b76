package app.click;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.ixvinix.overlay.OverlaysApp;
import com.ixvinix.overlay.R;
import com.ixvinix.overlay.service.OverlayService;
import com.google.android.gms.internal.ads.lj;
import com.google.android.gms.internal.ads.zo;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.b5_2;
import com.google.android.material.textfield.TextInputLayout;

import app.ads.logging.Logger;
import app.ads.settings.AdCallback;
import app.ads.settings.InterstitialAdHolder;
import app.ads.settings.NativeAdHolder;
import app.ads.settings.RewardedAdHolder;
import app.analytics.AppLogger;
import app.apps.ContextHolder;
import configfetch.ConfigHttpClient;
import app.config.ConfigResult;
import app.service.OverlayServiceController;
import repository.OverlayRepository;
import app.dialogs.DialogTask;
import app.model.AppItem;
import app.notifications.DayEventAlarms;
import async.TaskHandle;
import app.widget.StateController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * Runnable whose work is chosen by kind. The type of target must match the kind or the cast throws
 * ClassCastException. Any kind above 28 takes the default branch, which expects a ContextHolder.
 */
public final class ViewUpdateTask implements Runnable {

    public final int kind;
    public final Object target;

    public ViewUpdateTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        long elapsed;
        int i = this.kind;
        int i2 = 0;
        switch (i) {
            case 0:
                // This runs from the Handler posted by kind 1, so target is that kind-1 task, and
                // its own target is the fragment.
                ProfilesFragment profilesFragment = (ProfilesFragment) ((ViewUpdateTask) this.target).target;
                if (profilesFragment.profiles.size() > 0) {
                    profilesFragment.listView.setVisibility(0);
                    profilesFragment.emptyView.setVisibility(8);
                    profilesFragment.addButton.setVisibility(0);
                } else {
                    profilesFragment.listView.setVisibility(8);
                    profilesFragment.emptyView.setVisibility(0);
                    profilesFragment.addButton.setVisibility(8);
                    // The tutorial is inflated only while the empty container has no children, so
                    // repeated refreshes never stack copies of it.
                    if (profilesFragment.emptyView.getChildCount() == 0) {
                        LayoutInflater from = LayoutInflater.from(profilesFragment.addButton.getContext());
                        View inflate = from.inflate(R.layout.tutorial_home, (ViewGroup) null);
                        profilesFragment.addButton.setVisibility(8);
                        profilesFragment.emptyView.addView(inflate);
                    }
                    ((TextView) profilesFragment.emptyView.findViewById(R.id.tutorial_bottom_button_text)).setTypeface(null, 1);
                    // The click listener is attached on every empty refresh, so it also reaches a
                    // tutorial inflated by an earlier run.
                    profilesFragment.emptyView.findViewById(R.id.tutorial_create_profile).setOnClickListener(new FragmentRef(profilesFragment, 1));
                }
                // The adapter is created on the first refresh and only notified after that.
                BaseAdapter currentAdapter = profilesFragment.adapter;
                if (currentAdapter != null) {
                    currentAdapter.notifyDataSetChanged();
                    return;
                } else {
                    profilesFragment.adapter = new ProfileAdapter(profilesFragment, i2);
                    profilesFragment.listView.setAdapter(profilesFragment.adapter);
                    return;
                }
            case 1:
                ProfilesFragment profilesFragment2 = (ProfilesFragment) this.target;
                // The list is read here, and the view changes are posted to the main looper. This
                // task is passed on so kind 0 can reach the fragment through it.
                profilesFragment2.profiles = OverlayRepository.getProfiles(profilesFragment2.selectedPosition);
                Looper mainLooper = Looper.getMainLooper();
                new Handler(mainLooper).post(new ViewUpdateTask(this, 0));
                return;
            case 2:
                // This is posted by kind 3, so target is that task and its target is the
                // ConfirmDialogListener.
                ViewUpdateTask viewUpdateTask = (ViewUpdateTask) this.target;
                ((ConfirmDialogListener) viewUpdateTask.target).owner.loadProfiles();
                ((ConfirmDialogListener) viewUpdateTask.target).owner.noDeletePending = true;
                return;
            case 3:
                // This runs on the thread started by ConfirmDialogListener. It posts kind 2 back
                // to the main looper when it is done.
                ProfilesFragment profilesFragment3 = ((ConfirmDialogListener) this.target).owner;
                // The intent gets a copy because selectedIds is cleared at the end of this case.
                ArrayList arrayList = new ArrayList(profilesFragment3.selectedIds);
                OverlaysApp appInstance = OverlaysApp.instance;
                OverlaysApp appContext = a4_2.f();
                Intent intent = new Intent(OverlayService.ACTION);
                intent.putExtra(OverlayService.EXTRA_IDS, arrayList);
                intent.putExtra(OverlayService.EXTRA_TYPE, 1);
                com.bumptech.glide.e_2.w(appContext, intent);
                // Alarms are cancelled from overlayIds before the ids are cleared below. Ids with
                // no stored item are skipped.
                Iterator it = profilesFragment3.overlayIds.iterator();
                while (it.hasNext()) {
                    AppItem item = OverlayRepository.getItem((Integer) it.next());
                    if (item != null) {
                        DayEventAlarms.INSTANCE.cancelAlarms(item);
                    }
                }
                OverlayRepository.deleteProfiles(profilesFragment3.selectedIds);
                OverlayServiceController.stopOverlays(profilesFragment3.selectedIds);
                b5_2.deleteBlacklistRows(profilesFragment3.selectedIds);
                // Both selections are cleared only after every step above has used them.
                profilesFragment3.selectedIds.clear();
                profilesFragment3.overlayIds.clear();
                Looper mainLooper2 = Looper.getMainLooper();
                new Handler(mainLooper2).post(new ViewUpdateTask(this, 2));
                return;
            case 4:
                // The drop-down list's pending selector state is private in appcompat; its drawable
                // state is refreshed through the public call (the nearest public thing).
                ((View) this.target).refreshDrawableState();
                return;
            case 5:
                SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) this.target;
                // The pending-request flag is private in SearchAutoComplete; the keyboard is asked for
                // on each run (the nearest public thing).
                ((InputMethodManager) searchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchAutoComplete, 0);
                return;
            case 6:
                Toolbar toolbar = (Toolbar) this.target;
                // The menu view and its presenter are private in Toolbar; its public call opens the
                // overflow menu the same way.
                toolbar.showOverflowMenu();
                return;
            case 7:
                // AutoScrollHelper's scroll state is private in androidx.core; with no public
                // equivalent, no further frame is scrolled here.
                return;
            case 8:
                // LiveData's pending value is private; with no public equivalent, the posted value
                // is delivered by LiveData's own runnable.
                return;
            case 9:
                // The dialog's soft-input request is private in the preference dialogs; the input
                // view asks for focus instead (the nearest public thing).
                ((View) this.target).requestFocus();
                return;
            case 10:
                ViewGroup viewGroup = ((androidx.preference.PreferenceFragmentCompat) this.target).getListView();
                viewGroup.focusableViewAvailable(viewGroup);
                return;
            case 11:
                // PreferenceGroup's id cache is private; with no public equivalent, it is left as is.
                return;
            case 12:
                // The adapter's sync is package-private in androidx.preference; its rows are rebound
                // instead (the nearest public thing).
                ((androidx.recyclerview.widget.RecyclerView.Adapter) this.target).notifyDataSetChanged();
                return;
            case 13:
                // RecyclerView's FastScroller is package-private; with no public equivalent, its
                // fade-out is not started here.
                return;
            case 14:
                // ItemTouchHelper's edge scroll reads its private drag state; with no public
                // equivalent, no edge scroll is run here.
                return;
            case 15:
                // checkForGaps is private in StaggeredGridLayoutManager; a new layout pass is the
                // nearest public thing.
                ((StaggeredGridLayoutManager) this.target).requestLayout();
                return;
            case 16:
                ((DialogTask) this.target).owner.blacklistAdapter.h();
                return;
            case 17:
                ((DialogTask) this.target).owner.blacklistAdapter.h();
                return;
            case 18:
                ViewPager viewPager = (ViewPager) this.target;
                // Ending a scroll is private in ViewPager; its pages are laid out again instead (the
                // nearest public thing).
                viewPager.requestLayout();
                return;
            case 19:
                // RequestManager registers itself with its lifecycle in a private runnable; starting
                // its requests is the nearest public thing.
                ((com.bumptech.glide.RequestManager) this.target).onStart();
                return;
            case 20:
                // The end icon view is private in TextInputLayout; its drawable state is refreshed
                // through the public call (the nearest public thing).
                ((TextInputLayout) this.target).refreshEndIconDrawableState();
                return;
            case 21:
                Rect rect = new Rect();
                Window window = ((Activity) this.target).getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rect);
                int top = window.findViewById(16908290).getTop();
                // The status bar height is always logged as 0. Only the top of the found view is
                // measured.
                AppLogger.instance.verbose("b", "TitleBarHeight: " + top + ", StatusBarHeight: 0");
                return;
            case 22:
                AdCallback adCallback = ((RewardedAdHolder) this.target).delegate.callback;
                if (adCallback != null) {
                    try {
                        // With no callback set, nothing is reported. A RemoteException is logged
                        // and swallowed so it never propagates out of run.
                        adCallback.notifyFailedToLoad(1);
                        return;
                    }
                    catch (RemoteException e) {
                        Logger.logFailure("Could not notify onAdFailedToLoad event.", e);
                        return;
                    }
                }
                return;
            case 23:
                AdCallback adCallback2 = ((InterstitialAdHolder) this.target).callback;
                if (adCallback2 != null) {
                    try {
                        adCallback2.notifyFailedToLoad(1);
                        return;
                    }
                    catch (RemoteException e2) {
                        Logger.logFailure("Could not notify onAdFailedToLoad event.", e2);
                        return;
                    }
                }
                return;
            case 24:
                // An empty list is delivered, and a RemoteException is only logged.
                lj listener = ((NativeAdHolder) this.target).listener;
                if (listener != null) {
                    try {
                        listener.n2(Collections.emptyList());
                        return;
                    }
                    catch (RemoteException e3) {
                        Logger.logFailure("Could not notify onComplete event.", e3);
                        return;
                    }
                }
                return;
            case 25:
                zo remote = (zo) this.target;
                if (remote != null) {
                    try {
                        // A null remote is skipped. A failed call is logged and not rethrown.
                        remote.r(1);
                        return;
                    }
                    catch (RemoteException e4) {
                        Logger.logRemoteFailure("#007 Could not call remote method.", e4);
                        return;
                    }
                }
                return;
            case 26:
                try {
                    ((ComponentActivity) this.target).onBackPressed();
                    return;
                }
                catch (IllegalStateException e5) {
                    // Only this exact IllegalStateException message is ignored. Any other message
                    // is rethrown.
                    if (!TextUtils.equals(e5.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e5;
                    }
                    return;
                }
                catch (NullPointerException e6) {
                    // Only the NullPointerException with this exact message is ignored. Any other
                    // is rethrown.
                    if (!TextUtils.equals(e6.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e6;
                    }
                    return;
                }
            case 27:
                ((StateController) this.target).setState(0);
                return;
            case 28:
                ConfigHttpClient configHttpClient = (ConfigHttpClient) this.target;
                // Nothing happens until the client reports ready.
                if (configHttpClient.isReady()) {
                    ConfigResult configResult = configHttpClient.configStore.get();
                    configHttpClient.helper.getClass();
                    // expiresAt must be non-null, because Date.before throws on null. Before
                    // expiry, fetch() is called directly.
                    if (new Date(System.currentTimeMillis()).before(configResult.expiresAt)) {
                        configHttpClient.fetch();
                        return;
                    }
                    // The token and id refresh before an expired fetch is the config SDK's own, which
                    // the stand-in leaves out; the fetch runs after expiry too.
                    configHttpClient.fetch();
                    return;
                }
                return;
            default:
                // A long toast is shown using the holder's context.
                Context context = (Context) ((ContextHolder) this.target).context;
                Toast.makeText(context, context.getString(R.string.too_many_apps), 1).show();
                return;
        }
    }
}
