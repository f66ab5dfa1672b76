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
import androidx.appcompat.widget.k1_2;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.f1_2;
import androidx.recyclerview.widget.w1_2;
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
import app.control.OverlayServiceController;
import repository.OverlayRepository;
import app.dialogs.DialogTask;
import app.fetch.TokenFetchTask;
import app.model.AppItem;
import app.notifications.DayEventAlarms;
import app.tasks.PendingTask;
import async.TaskHandle;
import app.view.ViewRegistry;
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
                    profilesFragment.emptyView.findViewById(R.id.tutorial_create_profile).setOnClickListener(new TutorialClickListener(profilesFragment, 0));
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
                ((ConfirmDialogListener) viewUpdateTask.target).owner.hasPendingDelete = true;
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
                b5_2.i(profilesFragment3.selectedIds);
                // Both selections are cleared only after every step above has used them.
                profilesFragment3.selectedIds.clear();
                profilesFragment3.overlayIds.clear();
                Looper mainLooper2 = Looper.getMainLooper();
                new Handler(mainLooper2).post(new ViewUpdateTask(this, 2));
                return;
            case 4:
                k1_2 dropDownList = (k1_2) this.target;
                dropDownList.R = null;
                dropDownList.drawableStateChanged();
                return;
            case 5:
                SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) this.target;
                // The keyboard is requested only while M is set. Clearing M keeps later runs from
                // showing it again.
                if (searchAutoComplete.M) {
                    ((InputMethodManager) searchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchAutoComplete, 0);
                    searchAutoComplete.M = false;
                    return;
                }
                return;
            case 6:
                Toolbar toolbar = (Toolbar) this.target;
                ActionMenuView actionMenuView = toolbar.x;
                if (actionMenuView != null) {
                    androidx.appcompat.widget.m_2 menuPresenter = actionMenuView.c0;
                    if (menuPresenter != null) {
                        menuPresenter.n();
                        return;
                    }
                    return;
                }
                return;
            case 7:
                androidx.core.widget.h scrollHelper = (androidx.core.widget.h) this.target;
                // A run stops here once U is false, which ends the reposting loop at the bottom of
                // this case.
                if (!scrollHelper.U) {
                    return;
                }
                // When S is set, the timing fields are reset to the current time before any delta
                // is computed.
                if (scrollHelper.S) {
                    scrollHelper.S = false;
                    androidx.core.widget.a_2 scrollState = scrollHelper.x;
                    long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                    scrollState.e = currentAnimationTimeMillis;
                    scrollState.g = -1;
                    scrollState.f = currentAnimationTimeMillis;
                    scrollState.h_2 = 0.5f;
                }
                androidx.core.widget.a_2 scrollState2 = scrollHelper.x;
                // The loop stops once g is set and g + i has passed, or when j() returns false.
                if ((scrollState2.g > 0 && AnimationUtils.currentAnimationTimeMillis() > scrollState2.g + scrollState2.i) || !scrollHelper.j()) {
                    scrollHelper.U = false;
                    return;
                }
                // The first active frame sends a single cancel event (action 3) to I. A new event
                // is obtained and recycled each time.
                if (scrollHelper.T) {
                    scrollHelper.T = false;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                    scrollHelper.I.onTouchEvent(obtain);
                    obtain.recycle();
                }
                androidx.core.widget.a_2 scrollState3 = scrollHelper.x;
                // f is 0 only if the start step never ran, and then no delta can be computed.
                if (scrollState3.f != 0) {
                    long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                    float a2 = scrollState3.a(currentAnimationTimeMillis2);
                    long j = currentAnimationTimeMillis2 - scrollState3.f;
                    scrollState3.f = currentAnimationTimeMillis2;
                    // The factor -4a² + 4a peaks at 1 when a is 0.5. For example, j = 16 ms, a =
                    // 0.5 and d = 2 give f = 32. The cast to int drops any fraction, so deltas
                    // under 1 do not scroll.
                    float f = j * ((((-4.0f) * a2) * a2) + (4.0f * a2)) * scrollState3.d;
                    scrollHelper.W.scrollListBy((int) f);
                    View view = scrollHelper.I;
                    WeakHashMap weakHashMap = ViewRegistry.views;
                    // The same task is reposted each animation frame until one of the stop checks
                    // returns.
                    view.postOnAnimation(this);
                    return;
                }
                throw new RuntimeException("Cannot compute scroll delta before calling start()");
            case 8:
                Object obj;
                // f is read and reset to the sentinel k under lock a, so each pending value is
                // taken by one run only. h is then called outside the lock.
                synchronized (((androidx.lifecycle.x_2) this.target).a) {
                    obj = ((androidx.lifecycle.x_2) this.target).f;
                    ((androidx.lifecycle.x_2) this.target).f = androidx.lifecycle.x_2.k;
                }
                ((androidx.lifecycle.x_2) this.target).h(obj);
                return;
            case 9:
                ((androidx.preference.d_2) this.target).v0();
                return;
            case 10:
                ViewGroup viewGroup = ((androidx.preference.p_2) this.target).E0;
                viewGroup.focusableViewAvailable(viewGroup);
                return;
            case 11:
                synchronized (this) {
                    ((PreferenceGroup) this.target).t0.clear();
                }
                return;
            case 12:
                ((androidx.preference.r_2) this.target).p();
                return;
            case 13:
                androidx.recyclerview.widget.z_2 fastScroller = (androidx.recyclerview.widget.z_2) this.target;
                int i4 = fastScroller.A;
                ValueAnimator valueAnimator = fastScroller.z;
                // State 1 cancels the running animator before the fade, state 2 fades straight
                // away, and any other state does nothing.
                if (i4 != 1) {
                    if (i4 != 2) {
                        return;
                    }
                }
                else {
                    valueAnimator.cancel();
                }
                fastScroller.A = 3;
                // getAnimatedValue must already hold a Float. The fade goes from the current value
                // to 0 over 500 ms, so from 1.0 it reaches 0 after half a second.
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500);
                valueAnimator.start();
                return;
            case 14:
                // Scrolls the list while the held item is near its edges.
                androidx.recyclerview.widget.i0_2 touchHelper = (androidx.recyclerview.widget.i0_2) this.target;
                if (touchHelper.c == null) {
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis();
                // B holds Long.MIN_VALUE while no edge scroll is running. The first frame of a
                // scroll then gets an elapsed time of 0.
                long j2 = touchHelper.B;
                if (j2 != Long.MIN_VALUE) {
                    elapsed = currentTimeMillis - j2;
                }
                else {
                    elapsed = 0;
                }
                f1_2 layoutManager = touchHelper.r.T;
                // The Rect is created once and reused for every frame.
                if (touchHelper.A == null) {
                    touchHelper.A = new Rect();
                }
                layoutManager.d(touchHelper.A, touchHelper.c.x);
                int i5 = 0;
                int i6 = 0;
                if (layoutManager.e()) {
                    int i7 = (int) (touchHelper.j + touchHelper.h);
                    int paddingLeft = i7 - touchHelper.A.left - touchHelper.r.getPaddingLeft();
                    i5 = 0;
                    float f2 = touchHelper.h;
                    // Moving left, i5 is the item's negative overshoot past the left padding. For
                    // example, x 10, inset 0 and padding 16 give -6.
                    if (f2 < 0.0f) {
                        if (paddingLeft < 0) {
                            i5 = paddingLeft;
                        }
                    }
                    else if (f2 > 0.0f) {
                        // Moving right, i5 is how far the item's right edge passes the padded
                        // right bound. For example, x 300, width 100, inset 0, list width 400 and
                        // padding 16 give 16. Values at or below 0 are clamped to 0.
                        i5 = (i7 + touchHelper.c.x.getWidth() + touchHelper.A.right) - (touchHelper.r.getWidth() - touchHelper.r.getPaddingRight());
                        if (i5 <= 0) {
                            i5 = 0;
                        }
                    }
                }
                if (layoutManager.f()) {
                    int i8 = (int) (touchHelper.k + touchHelper.i);
                    int paddingTop = i8 - touchHelper.A.top - touchHelper.r.getPaddingTop();
                    float f3 = touchHelper.i;
                    if (f3 < 0.0f) {
                        if (paddingTop < 0) {
                            i6 = paddingTop;
                        }
                    }
                    else if (f3 > 0.0f) {
                        // This is the same test on the vertical axis, using top and bottom
                        // padding.
                        int height = (i8 + touchHelper.c.x.getHeight() + touchHelper.A.bottom) - (touchHelper.r.getHeight() - touchHelper.r.getPaddingBottom());
                        i6 = height > 0 ? height : 0;
                    }
                }
                if (i5 != 0) {
                    touchHelper.r.getWidth();
                    // m.c scales the raw overshoot by the item size and the elapsed time.
                    i5 = touchHelper.m.c(touchHelper.r, touchHelper.c.x.getWidth(), i5, elapsed);
                }
                if (i6 != 0) {
                    touchHelper.r.getHeight();
                    i6 = touchHelper.m.c(touchHelper.r, touchHelper.c.x.getHeight(), i6, elapsed);
                }
                // With no overshoot on either axis, B is reset so the next scroll starts its
                // elapsed time from 0.
                if (i5 == 0 && i6 == 0) {
                    touchHelper.B = Long.MIN_VALUE;
                    return;
                }
                // B is set only on the first frame of a scroll, so elapsed keeps growing while the
                // edge scroll continues.
                if (touchHelper.B == Long.MIN_VALUE) {
                    touchHelper.B = currentTimeMillis;
                }
                touchHelper.r.scrollBy(i5, i6);
                w1_2 viewHolder = touchHelper.c;
                if (viewHolder != null) {
                    touchHelper.q(viewHolder);
                }
                // Callbacks for s are removed before this task is reposted, so only one scroll
                // loop stays queued.
                touchHelper.r.removeCallbacks(touchHelper.s);
                View view2 = touchHelper.r;
                WeakHashMap weakHashMap2 = ViewRegistry.views;
                view2.postOnAnimation(this);
                return;
            case 15:
                ((StaggeredGridLayoutManager) this.target).K0();
                return;
            case 16:
                ((DialogTask) this.target).owner.onItemLongClickListener.h();
                return;
            case 17:
                ((DialogTask) this.target).owner.onItemLongClickListener.h();
                return;
            case 18:
                ViewPager viewPager = (ViewPager) this.target;
                viewPager.y(0);
                viewPager.s();
                return;
            case 19:
                com.bumptech.glide.n_2 glideTarget = (com.bumptech.glide.n_2) this.target;
                glideTarget.I.h(glideTarget);
                return;
            case 20:
                View endIconView = ((TextInputLayout) this.target).I.M;
                endIconView.performClick();
                // Drawables jump to their final state, so the click leaves no pressed-state
                // animation behind.
                endIconView.jumpDrawablesToCurrentState();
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
                    ComponentActivity.y((ComponentActivity) this.target);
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
                    TaskHandle tokenTask = configHttpClient.installations.getToken(false);
                    TaskHandle idTask = configHttpClient.installations.getId();
                    // After expiry, the token and the id are requested together. The chained task
                    // runs on the executor only once both finish.
                    PendingTask pendingTask = OverlayServiceController.whenAll(tokenTask, idTask);
                    PendingTask chained = pendingTask.chain(configHttpClient.executor, new TokenFetchTask(configHttpClient, tokenTask, idTask, 1));
                    OverlayServiceController.whenAll(chained).addListener(configHttpClient.executor, new MultiActionHandler(9, configHttpClient, chained));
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
