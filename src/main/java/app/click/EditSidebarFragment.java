/*
 * Runs the sidebar editing screen. onCreateView inflates the layout and fills the binding,
 * throwing a NullPointerException that names the first required view it can't find. onViewCreated
 * then links a three-page ViewPager and the TabLayout in both directions, sizes the sidebar
 * preview, attaches the settings and switch listeners, and installs a new OverlayManager. K(...)
 * creates the permission handler and casts the host to MainActivityListener, and openProfile later
 * uses both. onActivityResult adds a picked shortcut to the sidebar, reloads the sidebar and
 * counts toward an interstitial ad shown from the third addition on.
 */
package app.click;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.y_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.s_2;
import androidx.viewpager.widget.ViewPager;

import app.actions.AppInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import app.analytics.AnalyticsLogger;
import app.analytics.AppLogger;
import app.dialogs.UpgradeToProDialog;
import app.handler.MultiRoleHandler;
import app.model.AppItem;
import app.model.item.AdManager;
import app.model.item.AdType;
import manager.OverlayManager;
import app.overlay.core.OverlayPreferences;
import app.overlay.tasks.OverlayUtils;
import com.ixvinix.overlay.OverlaysApp;
import com.ixvinix.overlay.R;
import com.ixvinix.overlay.activity.MainActivity;
import com.ixvinix.overlay.view.sidebar.SideBar;
import com.bumptech.glide.e_2;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.h4_2;
import com.google.android.material.tabs.TabLayout;
import app.listeners.MainActivityListener;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class EditSidebarFragment extends s_2 {
    /**
     * Set in onCreateView. The casts below show which view each field holds: a is the root
     * LinearLayout, b the ViewPager, c the settings icon, d the switch, e the SideBar and f the
     * TabLayout.
     */
    public y_2 binding;
    /**
     * The host activity, cast in K. It stays null if that cast fails, and openProfile then throws
     * for non-type-4 items.
     */
    public MainActivityListener listener;
    /**
     * Created in K. onRequestPermissionsResult and openProfile both throw if they run before it
     * exists.
     */
    public MultiRoleHandler overlayPermissionsHandler;
    public SidebarPagerAdapter pagerAdapter;
    /**
     * Counts shortcuts added through onActivityResult since this instance was created.
     * maybeShowInterstitialAd reads it to hold back the ad for the first two.
     */
    public int adCounter;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK. Only a successful request 146 that returns data adds a
        // shortcut.
        if (resultCode == -1 && requestCode == 146 && intent != null) {
            String stringExtra = intent.getStringExtra("android.intent.extra.shortcut.NAME");
            // The shortcut's name and icon both come from the returned intent's extras, and
            // OverlayManager stores them with the intent itself.
            Drawable shortcutIcon = OverlayUtils.getShortcutIcon(d0(), intent);
            OverlayManager.getInstance(d0()).addShortcut(intent, stringExtra, shortcutIcon);
            SideBar sideBar = (SideBar) getBinding().e;
            // Refreshes the on-screen preview first, then broadcasts the reload action so any
            // receiver of that action reloads its sidebar data as well.
            sideBar.setupBackground();
            sideBar.refreshList();
            e_2.w(d0(), new Intent("com.ixvinix.overlay.service.SidebarService.BROADCAST_RELOAD_SIDEBAR_DATA"));
            maybeShowInterstitialAd();
        }
        // Request 91 is handled whatever the result code or data. The ActionRunnable is posted to
        // the main looper rather than run inline.
        if (requestCode == 91) {
            new Handler(Looper.getMainLooper()).post(new ActionRunnable(this, 1));
        }
    }

    @Override
    public final void K(FragmentActivity fragmentActivity) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "context");
        super.K(fragmentActivity);
        this.overlayPermissionsHandler = new MultiRoleHandler(c0(), this);
        // A host of the wrong type is recorded through AppLogger instead of crashing attach, so
        // listener is left null.
        try {
            this.listener = (MainActivityListener) fragmentActivity;
        } catch (ClassCastException e) {
            AppLogger logger = AppLogger.instance;
            String simpleName = e_2.F(this);
            logger.recordException(simpleName, "Host must implement MainActivityListener", e, true);
        }
    }

    @Override
    public final void onAttachFragment(Fragment childFragment) {
        Intrinsics.checkNotNullParameter(childFragment, "childFragment");
        // Gives each tab page a back-reference to this fragment as the child attaches. Other child
        // fragments are ignored.
        if ((childFragment instanceof EditSidebarTabFragment)) {
            EditSidebarTabFragment editSidebarTabFragment = (EditSidebarTabFragment) childFragment;
            editSidebarTabFragment.parentFragment = this;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.activity_edit_sidebar, viewGroup, false);
        // i always holds the ID currently being looked up, so the exception at the end names the
        // first view that was missing.
        int i = R.id.edit_sidebar_viewpager;
        ViewPager viewPager = (ViewPager) h4_2.f(i, inflate);
        if (viewPager != null) {
            LinearLayout linearLayout = (LinearLayout) inflate;
            i = R.id.sidebar_adView;
            // The ad container is only checked for presence. It is not passed to the binding.
            if (((LinearLayout) h4_2.f(i, inflate)) != null) {
                i = R.id.sidebar_settings;
                AppCompatImageView settingsView = (AppCompatImageView) h4_2.f(i, inflate);
                if (settingsView != null) {
                    i = R.id.sidebarSwitch;
                    SwitchCompat switchCompat = (SwitchCompat) h4_2.f(i, inflate);
                    if (switchCompat != null) {
                        i = R.id.sidebar_view;
                        SideBar sideBar = (SideBar) h4_2.f(i, inflate);
                        if (sideBar != null) {
                            i = R.id.tabs;
                            TabLayout tabLayout = (TabLayout) h4_2.f(i, inflate);
                            if (tabLayout != null) {
                                this.binding = new y_2(linearLayout, viewPager, settingsView, switchCompat, sideBar, tabLayout);
                                // Returns the root view held in binding.a.
                                return (LinearLayout) getBinding().a;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] strArr, int[] iArr) {
        Intrinsics.checkNotNullParameter(strArr, "permissions");
        // Forwards every permission result to the handler created in K.
        MultiRoleHandler multiRoleHandler = this.overlayPermissionsHandler;
        if (multiRoleHandler != null) {
            multiRoleHandler.onRequestPermissionsResult(requestCode, strArr, iArr);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("overlayPermissionsHandler");
            throw null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The adapter is installed before the two page and tab listeners are linked.
        setupViewPager();
        y_2 binding = getBinding();
        // Each listener syncs one direction, pager swipes to the selected tab and tab taps to the
        // pager page.
        TabLayout.TabLayoutOnPageChangeListener tabListener = new TabLayout.TabLayoutOnPageChangeListener((TabLayout) getBinding().f);
        ((ViewPager) binding.b).addOnPageChangeListener(tabListener);
        y_2 binding2 = getBinding();
        TabLayout.ViewPagerOnTabSelectedListener pageListener = new TabLayout.ViewPagerOnTabSelectedListener((ViewPager) getBinding().b);
        // The tab listener list is private; addOnTabSelectedListener makes the same contains check
        // against duplicate listeners.
        ((TabLayout) binding2.f).addOnTabSelectedListener(pageListener);
        // Width is set before setEditState, and updateSidebarWidth rebuilds the sidebar's recycler
        // view at the new size.
        updateSidebarWidth();
        ((SideBar) getBinding().e).setEditState();
        y_2 binding3 = getBinding();
        ClickDispatcher clickListener = new ClickDispatcher(this, 0);
        ((AppCompatImageView) binding3.c).setOnClickListener(clickListener);
        y_2 binding4 = getBinding();
        SwitchCheckListener checkListener = new SwitchCheckListener(this, 0);
        ((SwitchCompat) binding4.d).setOnCheckedChangeListener(checkListener);
        y_2 binding5 = getBinding();
        // The switch listener is attached first, so setChecked calls SwitchCheckListener whenever
        // the stored state differs from the switch's current state.
        boolean sidebarState = OverlayPreferences.isSidebarState();
        ((SwitchCompat) binding5.d).setChecked(sidebarState);
        Context context = d0();
        // Assigns a new manager to the static OverlayManager.instance, marked suppressed and given
        // profileId -4000. This replaces whatever instance existed before.
        OverlayManager overlayManager = new OverlayManager(context);
        OverlayManager.instance = overlayManager;
        overlayManager.suppressed = true;
        overlayManager.profileId = -4000;
        AnalyticsLogger.instance.logContentSelected("application usage", -1, "sidebar edit");
    }

    /**
     * Throws UninitializedPropertyAccessException when called before onCreateView has set the
     * binding.
     */
    public final y_2 getBinding() {
        y_2 binding = this.binding;
        if (binding != null) {
            return binding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * The adapter's pages belong to the fragment manager returned by t(), so the tab fragments
     * attach to it.
     */
    public final void setupViewPager() {
        FragmentManager fragmentManager = t();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "getChildFragmentManager(...)");
        this.pagerAdapter = new SidebarPagerAdapter(fragmentManager);
        ((ViewPager) getBinding().b).setAdapter(this.pagerAdapter);
    }

    /**
     * The counter is bumped on every call. With adCounter at 1 or 2 nothing is shown; from 3 on,
     * the ad shows if reportProUsage is false and an interstitial is loaded.
     */
    public final void maybeShowInterstitialAd() {
        ++this.adCounter;
        AppLogger logger = AppLogger.instance;
        if (this.adCounter > 2 && !OverlayUtils.reportProUsage(d0())){
            try {
                AdManager adManager = AdManager.instance;
                if (AdManager.isAdLoaded(AdType.INTERSTITIAL_SIDEBAR)) {
                    logger.info(e_2.F(this), "Showing interstetial edit ad");
                    InterstitialAd interstitial = AdManager.interstitialSidebar;
                    if (interstitial != null) {
                        interstitial.show(c0());
                    }
                    // The reference is cleared after show(), so each loaded interstitial is shown
                    // once at most.
                    AdManager.interstitialSidebar = null;
                }
            } catch (Exception e) {
                String simpleName = e_2.F(this);
                logger.recordException(simpleName, "Error showing interstitial sidebar ad", e, true);
            }
        }
    }

    /**
     * Type 4 items go through the pro gate and the permission handler. Every other item goes to
     * the host's onOverlayChanged.
     */
    public final void openProfile(AppItem appItem) {
        Intrinsics.checkNotNullParameter(appItem, "profile");
        if (appItem.type == 4) {
            int i = appItem.eventType;
            OverlaysApp app = OverlaysApp.instance;
            // These event types are only available in the pro version
            if (!OverlayUtils.reportProUsage(a4_2.f()) && (i == 18 || i == 30 || i == 32) && !OverlayUtils.reportProUsage(d0())) {
                UpgradeToProDialog upgradeToProDialog = new UpgradeToProDialog();
                Bundle bundle = new Bundle();
                bundle.putString("upgrade_to_pro_source_arg", "pro-overlays");
                upgradeToProDialog.h0(bundle);
                FragmentManager childFragmentManager = t();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "getChildFragmentManager(...)");
                upgradeToProDialog.show2(childFragmentManager, "upgradeDialog");
                return;
            }
            MultiRoleHandler multiRoleHandler = overlayPermissionsHandler;
            if (multiRoleHandler != null) {
                // The handler receives an AppInfo callback. Only when it returns true is the
                // overlay task posted to the main looper.
                if (multiRoleHandler.handlePermissionRequest(appItem, new AppInfo(this, 2))) {
                    new Handler(Looper.getMainLooper()).post(new OverlayTaskRunnable(1, this, appItem));
                }
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("overlayPermissionsHandler");
                throw null;
            }
        }
        MainActivityListener mainActivityListener = listener;
        if (mainActivityListener != null) {
            ((MainActivity) mainActivityListener).onOverlayChanged(appItem);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("listener");
            throw null;
        }
    }

    public final void updateSidebarWidth() {
        // The width is padding plus the icon width. For an icon size of 48, two columns use
        // toPixels(40) + getMeasurement(96), and one column uses toPixels(20) +
        // getMeasurement(48).
        if (OverlayPreferences.isSidebar2Columns()) {
            ViewGroup.LayoutParams layoutParams = ((SideBar) getBinding().e).getLayoutParams();
            layoutParams.width = OverlayUtils.toPixels(d0(), 40) + OverlayUtils.getMeasurement(d0(), OverlayPreferences.getSidebarIconSize() * 2);
        } else {
            ViewGroup.LayoutParams layoutParams2 = ((SideBar) getBinding().e).getLayoutParams();
            layoutParams2.width = OverlayUtils.toPixels(d0(), 20) + OverlayUtils.getMeasurement(d0(), OverlayPreferences.getSidebarIconSize());
        }
        ((SideBar) getBinding().e).setupRecyclerView();
    }
}
