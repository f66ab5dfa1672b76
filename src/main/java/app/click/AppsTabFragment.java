/*
 * Drives the apps tab. It builds a view binding for a four-column grid of overlay items with
 * search and drag reordering, plus a floating button menu that expands into widget, browser,
 * folder and more actions. Clicks and results from child dialogs, which onAttachFragment wires
 * back to this fragment, are first checked against pro status, reward ads and overlay permission.
 * They then either open another dialog or launch coroutine jobs on the main dispatcher that create
 * items, usually followed by refreshApps to reload the list. K must run before the handler getters
 * are used and onCreateView before getBinding, otherwise those getters throw.
 */
package app.click;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.s_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.overlay.OverlaysApp;
import com.ixvinix.overlay.R;
import com.ixvinix.overlay.activity.PreferencesActivity;
import com.bumptech.glide.e_2;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.b5_2;
import com.google.android.gms.internal.measurement.h4_2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.analytics.AnalyticsLogger;
import app.analytics.AppLogger;
import app.actions.ActionModeCallback;
import app.dialogs.ShowableDialog;
import app.dialogs.UpgradeToProDialog;
import app.fragments.BrowserOverlayDialog;
import app.fragments.IndexSelectListener;
import app.fragments.KeyValueListener;
import app.fragments.PositionListener;
import app.fragments.ShortcutListDialog;
import app.fragments.ShortcutPickerFragment;
import app.fragments.ShortcutResultListener;
import app.fragments.WidgetPickerDialog;
import app.handler.MultiRoleHandler;
import app.actions.AppInfo;
import app.list.AppsListAdapter;
import app.list.IconPickerAdapter;
import app.listeners.MainActivityListener;
import app.model.AppItem;
import app.model.OverlaySettings;
import app.model.item.AdManager;
import app.model.item.AdType;
import app.model.item.AddShortcutJob;
import app.model.item.LoadAppsForIndexJob;
import app.model.item.LoadAppsForPositionJob;
import app.model.item.LoadAppsForTabJob;
import app.model.item.ObjectRegistry;
import app.model.item.OpenProfileJob;
import app.notifications.OverlayManager;
import app.overlay.binding.SlideshowViewBinding;
import app.overlay.core.OverlayLabels;
import app.overlay.core.OverlayPreferences;
import app.overlay.tasks.KeyedTasks;
import app.overlay.tasks.OverlayUtils;
import app.touch.DragCallback;
import builders.AlertDialogBuilder;
import app.widgets.WidgetRestoreHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import coroutines.Launcher;
import libversion.TypedHolder;
import kotlinx.coroutines.CoroutineDispatcher;

import java.util.ArrayList;

/**
 * The fragment that manages the apps tab.
 * <p>
 * It displays the list of apps in a [RecyclerView]
 * and offers the 5 FABs to create the different types of overlays.
 * <p>
 * Also contains the logic to open the overlay settings and to manage permissions.
 */
public final class AppsTabFragment extends s_2 implements
        View.OnClickListener,
        PositionListener,
        KeyValueListener,
        IndexSelectListener,
        ShortcutResultListener {

    /**
     * Created in onViewCreated over appList; the drag helper attached to the recycler reorders
     * through it via DragCallback.
     */
    public AppsListAdapter adapter;
    public SlideshowViewBinding binding;
    /**
     * The list object passed to the adapter's constructor in onViewCreated.
     */
    public ArrayList appList = new ArrayList<>();
    /**
     * True while the floating menu is open; onClick flips it on every click before dispatching by
     * view id.
     */
    public boolean fabExpanded;
    public MainActivityListener mainActivityListener;
    /**
     * Built in K with argument 21; its host activity is used to restart request 1 and to host the
     * app chooser for index 8.
     */
    public ActionModeCallback overlayCreateHandler;
    /**
     * Built in K; getPermissionsHandler throws while it is still null.
     */
    public MultiRoleHandler overlayPermissions;
    /**
     * -1 means no id; onSaveInstanceState writes it only when set, and the result of request 500
     * sends it with the overlay broadcast.
     */
    public int settingsProfileId = -1;

    //region Lifecycle

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The handler is read before the request code is checked, so any result arriving before K
        // has run throws here, even results that would go only to super.
        ActionModeCallback actionModeCallback = this.overlayCreateHandler;
        if (actionModeCallback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("overlayCreateHandler");
            throw null;
        }
        // Only a successful result for request 1 is passed on, restarted from the handler's
        // host under request 147. Everything else goes to super first. Then 500 broadcasts and 601
        // reloads the list; other codes stop here.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 1)) {
            FragmentActivity activity = (FragmentActivity) actionModeCallback.host;
            activity.startActivityForResult(intent, 147);
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
            if (requestCode != 500) {
                if (requestCode != 601) {
                    return;
                }
                refreshApps();
            } else {
                OverlaysApp overlaysApp = OverlaysApp.instance;
                // Request 500 is the one openPreferences starts, so returning from preferences
                // broadcasts for settingsProfileId whatever the result code was.
                OverlayManager.sendOverlayBroadcast(a4_2.f(), settingsProfileId);
            }
        }
    }

    @Override
    public final void K(FragmentActivity fragmentActivity) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "context");
        super.K(fragmentActivity);
        // Both handlers are bound to the activity from c0() and must exist before any click,
        // result or permission callback reaches this fragment.
        this.overlayPermissions = new MultiRoleHandler(c0(), this);
        this.overlayCreateHandler = new ActionModeCallback(c0(), 21);

        // A host that is not a MainActivityListener is recorded through AppLogger and leaves
        // mainActivityListener null instead of failing the attach.
        try {
            this.mainActivityListener = (MainActivityListener) fragmentActivity;
        } catch (ClassCastException it) {
            AppLogger.INSTANCE.recordException(e_2.F(this), "Host must implement MainActivityListener", it, true);
        }
    }

    @Override
    public final void onAttachFragment(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "childFragment");
        // Only these three child types get a listener, each pointed back at this fragment so their
        // results reach the listener methods implemented here; any other child fragment is left
        // untouched.
        if (fragment instanceof WidgetPickerDialog) {
            ((WidgetPickerDialog) fragment).listener = this;
        } else if (fragment instanceof BrowserOverlayDialog) {
            ((BrowserOverlayDialog) fragment).callback = this;
        } else if (fragment instanceof ShortcutPickerFragment) {
            ((ShortcutPickerFragment) fragment).listener = this;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // An absent key yields -1. The save side skips writing when the id is -1.
        if (bundle != null) {
            settingsProfileId = bundle.getInt("settingsProfileId", -1);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_apps_tab, viewGroup, false);
        // every required view is looked up in turn; the first missing one is reported by its id
        int missingId = R.id.apps_browser_fab;
        // Example: if apps_folder_pro is absent, missingId already holds R.id.apps_folder_pro when
        // that lookup returns null, so the exception below names that resource.
        FloatingActionButton appsBrowserFab = (FloatingActionButton) h4_2.f(R.id.apps_browser_fab, inflate);
        if (appsBrowserFab != null) {
            missingId = R.id.apps_browser_fab_title;
            AppCompatTextView appsBrowserFabTitle = (AppCompatTextView) h4_2.f(R.id.apps_browser_fab_title, inflate);
            if (appsBrowserFabTitle != null) {
                missingId = R.id.apps_browser_fab_wrapper;
                LinearLayout appsBrowserFabWrapper = (LinearLayout) h4_2.f(R.id.apps_browser_fab_wrapper, inflate);
                if (appsBrowserFabWrapper != null) {
                    missingId = R.id.apps_fabs_bg;
                    View appsFabsBg = h4_2.f(R.id.apps_fabs_bg, inflate);
                    if (appsFabsBg != null) {
                        missingId = R.id.apps_folder_fab;
                        FloatingActionButton appsFolderFab = (FloatingActionButton) h4_2.f(R.id.apps_folder_fab, inflate);
                        if (appsFolderFab != null) {
                            missingId = R.id.apps_folder_fab_title;
                            LinearLayout appsFolderFabTitle = (LinearLayout) h4_2.f(R.id.apps_folder_fab_title, inflate);
                            if (appsFolderFabTitle != null) {
                                missingId = R.id.apps_folder_fab_wrapper;
                                LinearLayout appsFolderFabWrapper = (LinearLayout) h4_2.f(R.id.apps_folder_fab_wrapper, inflate);
                                if (appsFolderFabWrapper != null) {
                                    missingId = R.id.apps_folder_pro;
                                    AppCompatImageView appsFolderPro = (AppCompatImageView) h4_2.f(R.id.apps_folder_pro, inflate);
                                    if (appsFolderPro != null) {
                                        missingId = R.id.apps_main_fab;
                                        FloatingActionButton appsMainFab = (FloatingActionButton) h4_2.f(R.id.apps_main_fab, inflate);
                                        if (appsMainFab != null) {
                                            missingId = R.id.apps_more_fab;
                                            FloatingActionButton appsMoreFab = (FloatingActionButton) h4_2.f(R.id.apps_more_fab, inflate);
                                            if (appsMoreFab != null) {
                                                missingId = R.id.apps_more_fab_title;
                                                AppCompatTextView appsMoreFabTitle = (AppCompatTextView) h4_2.f(R.id.apps_more_fab_title, inflate);
                                                if (appsMoreFabTitle != null) {
                                                    missingId = R.id.apps_more_fab_wrapper;
                                                    LinearLayout appsMoreFabWrapper = (LinearLayout) h4_2.f(R.id.apps_more_fab_wrapper, inflate);
                                                    if (appsMoreFabWrapper != null) {
                                                        missingId = R.id.apps_recycler;
                                                        RecyclerView appsRecycler = (RecyclerView) h4_2.f(R.id.apps_recycler, inflate);
                                                        if (appsRecycler != null) {
                                                            missingId = R.id.apps_search_view;
                                                            SearchView appsSearchView = (SearchView) h4_2.f(R.id.apps_search_view, inflate);
                                                            if (appsSearchView != null) {
                                                                missingId = R.id.apps_widget_fab;
                                                                FloatingActionButton appsWidgetFab = (FloatingActionButton) h4_2.f(R.id.apps_widget_fab, inflate);
                                                                if (appsWidgetFab != null) {
                                                                    missingId = R.id.apps_widget_fab_title;
                                                                    AppCompatTextView appsWidgetFabTitle = (AppCompatTextView) h4_2.f(R.id.apps_widget_fab_title, inflate);
                                                                    if (appsWidgetFabTitle != null) {
                                                                        missingId = R.id.apps_widget_fab_wrapper;
                                                                        LinearLayout appsWidgetFabWrapper = (LinearLayout) h4_2.f(R.id.apps_widget_fab_wrapper, inflate);
                                                                        if (appsWidgetFabWrapper != null) {
                                                                            // Reached only when all seventeen lookups succeed;
                                                                            // the inflated root is cast to CoordinatorLayout, so
                                                                            // the layout's root element must be one.
                                                                            this.binding = new SlideshowViewBinding((CoordinatorLayout) inflate,
                                                                                    appsBrowserFab, appsBrowserFabTitle, appsBrowserFabWrapper,
                                                                                    appsFabsBg, appsFolderFab, appsFolderFabTitle,
                                                                                    appsFolderFabWrapper, appsFolderPro, appsMainFab,
                                                                                    appsMoreFab, appsMoreFabTitle, appsMoreFabWrapper,
                                                                                    appsRecycler, appsSearchView, appsWidgetFab,
                                                                                    appsWidgetFabTitle, appsWidgetFabWrapper);
                                                                            CoordinatorLayout root = (CoordinatorLayout) getBinding().root;
                                                                            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                                                            return root;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; missingId then holds the first missing id in
        // lookup order.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        // Results are forwarded with their request code unchanged; this throws if K has not built
        // the handler yet.
        getPermissionsHandler().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        if (settingsProfileId != -1) {
            bundle.putInt("settingsProfileId", settingsProfileId);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentActivity activity = c0();
        ArrayList list = appList;
        // The grid only gets its four-column GridLayoutManager when u() is non-null; otherwise the
        // recycler keeps whatever layout manager it had.
        this.adapter = new AppsListAdapter(activity, list, this);
        if (u() != null) {
            this.getBinding().recyclerView.setLayoutManager(new GridLayoutManager(u(), 4));
        }

        AppsListAdapter appsListAdapter = adapter;
        if (appsListAdapter != null) {
            // Drag gestures on the recycler go through DragCallback to this adapter, and the
            // search field's query listener is an ActionModeCallback bound to this fragment with
            // argument 1.
            new ItemTouchHelper(new DragCallback(appsListAdapter)).attachToRecyclerView(getBinding().recyclerView);
            ((SearchView) this.getBinding().playerContainer).setOnQueryTextListener(new ActionModeCallback(this, 1));
            // Loads the initial list before the menu views are wired.
            refreshApps();
            // All ten views share this fragment as click listener; onClick toggles the menu for
            // each of them and then tells them apart by view id.
            this.getBinding().menuAnchor.setOnClickListener(this);
            ((FloatingActionButton) this.getBinding().playButton).setOnClickListener(this);
            ((LinearLayout) this.getBinding().slideshowPlayButton).setOnClickListener(this);
            ((FloatingActionButton) this.getBinding().prevButton).setOnClickListener(this);
            this.getBinding().controlsLayout.setOnClickListener(this);
            ((FloatingActionButton) this.getBinding().nextButton).setOnClickListener(this);
            this.getBinding().playlistLayout.setOnClickListener(this);
            ((FloatingActionButton) this.getBinding().pauseButton).setOnClickListener(this);
            ((LinearLayout) this.getBinding().notFoundText).setOnClickListener(this);
            ((FloatingActionButton) this.getBinding().playlistButton).setOnClickListener(this);
            // When reportProUsage returns true for d0(), imageView is hidden; otherwise it keeps
            // its layout visibility.
            if (OverlayUtils.reportProUsage(d0())) {
                this.getBinding().imageView.setVisibility(View.GONE);
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }

    //endregion

    //region Getters

    public final SlideshowViewBinding getBinding() {
        // Throws before onCreateView has assigned the binding, so any view work must come after
        // that call.
        final SlideshowViewBinding slideshowViewBinding = binding;
        if (slideshowViewBinding != null) {
            return slideshowViewBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public final MultiRoleHandler getPermissionsHandler() {
        // Throws before K has assigned the handler; the error names overlayPermissionsHandler
        // rather than the field name.
        final MultiRoleHandler multiRoleHandler = overlayPermissions;
        if (multiRoleHandler != null) {
            return multiRoleHandler;
        }
        Intrinsics.throwUninitializedPropertyAccessException("overlayPermissionsHandler");
        throw null;
    }

    //endregion

    //region Controllers

    @Override
    public final void onClick(View view) {
        // The toggle runs for every click, sub-buttons included, so an action chosen while the
        // menu is open also closes it before the action runs.
        if (fabExpanded) {
            fabExpanded = false;
            ((FloatingActionButton) getBinding().playButton).animate().rotation(0.0F);
            // Collapsing returns the main button to 0 degrees and moves the four groups back to
            // HIDDEN_TRANSLATION; the last two animations carry FabAnimatorListener instances 0
            // and 1.
            getBinding().controlsLayout.animate().translationY(HIDDEN_TRANSLATION);
            ((LinearLayout) getBinding().slideshowPlayButton).animate().translationY(HIDDEN_TRANSLATION);
            getBinding().playlistLayout.animate().translationY(HIDDEN_TRANSLATION);
            ((LinearLayout) getBinding().notFoundText).animate().translationY(HIDDEN_TRANSLATION).setListener(new FabAnimatorListener(this, 0));
            getBinding().menuAnchor.animate().alpha(0.0F).setListener(new FabAnimatorListener(this, 1));
        } else {
            AnalyticsLogger.INSTANCE.logContentSelected("apps tab", -1, "app fab click ");
            fabExpanded = true;
            ((FloatingActionButton) getBinding().playButton).animate().rotation(225.0F);
            // Expanding rotates the main button to 225 degrees and slides each group to its own
            // dimension offset over 200 ms with an accelerate-decelerate curve.
            getBinding().controlsLayout.animate().translationY(z().getDimension(R.dimen.fab_browser_margin)).setDuration(200L).setInterpolator(new AccelerateDecelerateInterpolator());
            ((LinearLayout) getBinding().slideshowPlayButton).animate().translationY(z().getDimension(R.dimen.fab_widget_margin)).setDuration(200L).setInterpolator(new AccelerateDecelerateInterpolator());
            getBinding().playlistLayout.animate().translationY(z().getDimension(R.dimen.fab_folder_margin)).setDuration(200L).setInterpolator(new AccelerateDecelerateInterpolator());
            ((LinearLayout) getBinding().notFoundText).animate().translationY(z().getDimension(R.dimen.fab_more_margin)).setDuration(200L).setInterpolator(new AccelerateDecelerateInterpolator());
            // The groups, their titles and buttons are made visible in the same pass as the
            // animations start.
            getBinding().controlsLayout.setVisibility(View.VISIBLE);
            getBinding().menuButton.setVisibility(View.VISIBLE);
            ((FloatingActionButton) getBinding().nextButton).show();
            ((LinearLayout) getBinding().slideshowPlayButton).setVisibility(View.VISIBLE);
            ((AppCompatTextView) getBinding().noDragMenuLayout).setVisibility(View.VISIBLE);
            ((FloatingActionButton) getBinding().prevButton).show();
            getBinding().playlistLayout.setVisibility(View.VISIBLE);
            getBinding().emptyLayout.setVisibility(View.VISIBLE);
            ((FloatingActionButton) getBinding().pauseButton).show();
            ((LinearLayout) getBinding().notFoundText).setVisibility(View.VISIBLE);
            ((AppCompatTextView) getBinding().intervalEditText).setVisibility(View.VISIBLE);
            ((FloatingActionButton) getBinding().playlistButton).show();
            getBinding().menuAnchor.setVisibility(View.VISIBLE);
            // Alpha rises to 1 here and falls to 0 when collapsing.
            getBinding().menuAnchor.animate().alpha(1.0F);
        }

        // A null view gives a null id, which matches no branch, so only the toggle above takes
        // effect.
        final Integer viewId = (view != null) ? view.getId() : null;
        // Each action matches either its button or its wrapper id; widget is tested first, then
        // browser, folder and more, and any other id returns after the toggle.
        if ((viewId == null || viewId != R.id.apps_widget_fab)
                && (viewId == null || viewId != R.id.apps_widget_fab_wrapper)) {
            if ((viewId == null || viewId != R.id.apps_browser_fab)
                    && (viewId == null || viewId != R.id.apps_browser_fab_wrapper)) {
                if ((viewId == null || viewId != R.id.apps_folder_fab)
                        && (viewId == null || viewId != R.id.apps_folder_fab_wrapper)) {
                    if ((viewId == null || viewId != R.id.apps_more_fab)
                            && (viewId == null || viewId != R.id.apps_more_fab_wrapper)) {
                        return;
                    }
                    // Tagged moreOverlays so onIndexSelected can find this list again with
                    // findFragmentByTag and call r0 on it; hideSystem is set to true before
                    // showing.
                    ShortcutListDialog moreBrowserList = new ShortcutListDialog();
                    moreBrowserList.hideSystem = true;
                    moreBrowserList.listener = this;
                    FragmentManager chmft = t();
                    Intrinsics.checkNotNullExpressionValue(chmft, "getChildFragmentManager(...)");
                    moreBrowserList.q0(chmft, "moreOverlays");
                    return;
                }
                // A folder needs reportProUsage to return true; otherwise an upgrade dialog with
                // source folder is shown and nothing is created.
                if (!OverlayUtils.reportProUsage(d0())) {
                    UpgradeToProDialog upgradeToProDialog = new UpgradeToProDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("upgrade_to_pro_source_arg", "folder");
                    upgradeToProDialog.h0(bundle);
                    FragmentManager chmft2 = t();
                    Intrinsics.checkNotNullExpressionValue(chmft2, "getChildFragmentManager(...)");
                    upgradeToProDialog.q0(chmft2, "upgradeDialog");
                    return;
                }
                // The folder job gets a TypedHolder bound to this fragment and runs on the main
                // dispatcher; no refreshApps follows here.
                TypedHolder typedHolder = new TypedHolder(this, 1);
                AnalyticsLogger.INSTANCE.logContentSelected("apps tab", -1, "app create folder");
                GlobalScope scope = GlobalScope.INSTANCE;
                CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                Launcher.launch(scope, Dispatchers.getMain(), new OpenProfileJob(typedHolder, null), 2);
                return;
            }
            // The browser dialog gets an empty argument bundle; onAttachFragment points its
            // callback at this fragment.
            BrowserOverlayDialog browserOverlayDialog = new BrowserOverlayDialog();
            browserOverlayDialog.h0(new Bundle());
            FragmentManager chmft3 = t();
            Intrinsics.checkNotNullExpressionValue(chmft3, "getChildFragmentManager(...)");
            browserOverlayDialog.q0(chmft3, "createBrowser");
            return;
        }
        // Widget picking is handed to WidgetRestoreHelper with the FragmentManager from t().
        WidgetRestoreHelper widgetPicker = WidgetRestoreHelper.INSTANCE;
        FragmentManager chmft4 = t();
        Intrinsics.checkNotNullExpressionValue(chmft4, "getChildFragmentManager(...)");
        widgetPicker.open(chmft4);
    }

    public final void onAppClicked(AppItem appItem) {
        Intrinsics.checkNotNullParameter(appItem, "app");
        final int eventType = appItem.eventType;
        OverlaysApp overlaysApp = OverlaysApp.instance;
        // Example: a non-pro user taps an item with eventType 30 while profileAdLoaded is false.
        // The reward prompt appears if a PRO_REWARD ad is loaded, otherwise the upgrade dialog
        // with source pro-overlays, and nothing launches here. Pro users and other event types
        // skip this block.
        if (!OverlayUtils.reportProUsage(a4_2.f()) && ((eventType == 18) || (eventType == 30) || (eventType == 32))) {
            AdManager adManager = AdManager.INSTANCE;
            // A set profileAdLoaded lets a gated item through; launchFloatingApp sets it back to
            // false.
            if (!AdManager.profileAdLoaded) {
                if (AdManager.isAdLoaded(AdType.PRO_REWARD)) {
                    // The reward prompt's answer goes to DialogClickListener mode 0 together with
                    // the tapped item.
                    b5_2.p(p(), A(R.string.reward_message), A(R.string.reward_ad), A(R.string.no_thanks), new DialogClickListener(this, appItem, 0));
                    return;
                }
                UpgradeToProDialog upgradeToProDialog = new UpgradeToProDialog();
                Bundle bundle = new Bundle();
                bundle.putString("upgrade_to_pro_source_arg", "pro-overlays");
                upgradeToProDialog.h0(bundle);
                FragmentManager chmft = t();
                Intrinsics.checkNotNullExpressionValue(chmft, "getChildFragmentManager(...)");
                upgradeToProDialog.q0(chmft, "upgradeDialog");
                return;
            }
        }
        // Without overlay permission, the handler is asked to request it and the click ends; this
        // method does not retry the item afterwards.
        if (!OverlayUtils.hasOverlayPermission(u())) {
            getPermissionsHandler().requestOverlayPermission();
            return;
        }
        launchWithPermission(appItem);
    }

    @Override
    public final void onIndexSelected(int i) {
        // An open moreOverlays list gets r0 called before the chosen index is handled; a missing
        // or differently typed fragment is skipped.
        Fragment fragmentContainer = t().findFragmentByTag("moreOverlays");
        ShortcutListDialog moreBrowserList;
        if (fragmentContainer instanceof ShortcutListDialog) {
            moreBrowserList = (ShortcutListDialog) fragmentContainer;
        } else {
            moreBrowserList = null;
        }
        if (moreBrowserList != null) {
            moreBrowserList.r0();
        }
        // Only restricted indexes need pro; unrestricted ones go on whatever reportProUsage says.
        if (OverlayLabels.isRestricted(i) && !OverlayUtils.reportProUsage(d0())) {
            UpgradeToProDialog upgradeToProDialog = new UpgradeToProDialog();
            Bundle bundle = new Bundle();
            bundle.putString("upgrade_to_pro_source_arg", "pro-overlays");
            upgradeToProDialog.h0(bundle);
            FragmentManager chmft = t();
            Intrinsics.checkNotNullExpressionValue(chmft, "getChildFragmentManager(...)");
            upgradeToProDialog.q0(chmft, "upgradeDialog");
            return;
        }
        ActionModeCallback actionModeCallback;
        // Index 7 opens the shortcut picker, 8 opens an app chooser in the handler's host
        // activity, and any other index launches LoadAppsForIndexJob followed by refreshApps.
        if (i != 7) {
            if (i != 8) {
                AnalyticsLogger.INSTANCE.logContentSelected("apps tab", -1, "app create overlay ".concat(OverlayLabels.getOverlayName(i, false)));
                GlobalScope scope = GlobalScope.INSTANCE;
                CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                Launcher.launch(scope, Dispatchers.getMain(), new LoadAppsForIndexJob(i, null), 2);
                refreshApps();
                return;
            }
            // Reading the handler throws if K has not run.
            actionModeCallback = overlayCreateHandler;
            if (actionModeCallback == null) {
                Intrinsics.throwUninitializedPropertyAccessException("overlayCreateHandler");
                throw null;
            }
            FragmentActivity fragmentActivity = (FragmentActivity) actionModeCallback.host;
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(fragmentActivity);
            alertDialogBuilder.setTitle(fragmentActivity.getString(R.string.wizard_select_app));
            // The chooser's rows come from IconPickerAdapter with argument 2; a tap is handled by
            // DialogClickListener mode 1, which also receives the adapter.
            IconPickerAdapter iconPickerAdapter = new IconPickerAdapter(fragmentActivity, 2);
            alertDialogBuilder.setAdapter(iconPickerAdapter, new DialogClickListener(this, iconPickerAdapter, 1));
            alertDialogBuilder.create().show();
        } else {
            // Tagged shortcutAdd; onAttachFragment makes this fragment its listener.
            ShowableDialog shortcutPickerFragment = new ShortcutPickerFragment();
            FragmentManager chmft2 = t();
            Intrinsics.checkNotNullExpressionValue(chmft2, "getChildFragmentManager(...)");
            shortcutPickerFragment.q0(chmft2, "shortcutAdd");
        }
    }

    @Override
    public final void onKeyValue(String string, String string2) {
        // Both strings must be non-null; title and address are passed to LoadAppsForTabJob as
        // given.
        Intrinsics.checkNotNullParameter(string, "title");
        Intrinsics.checkNotNullParameter(string2, "address");
        AnalyticsLogger.INSTANCE.logContentSelected("apps tab", -1, "app create webapp");
        GlobalScope scope = GlobalScope.INSTANCE;
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        Launcher.launch(scope, Dispatchers.getMain(), new LoadAppsForTabJob(string, string2, null), 2);
    }

    @Override
    public final void onPositionChanged(int i) {
        AnalyticsLogger.INSTANCE.logContentSelected("apps tab", -1, "app create widget");
        GlobalScope scope = GlobalScope.INSTANCE;
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // The position is passed straight to LoadAppsForPositionJob; unlike the index path, no
        // refreshApps follows here.
        Launcher.launch(scope, Dispatchers.getMain(), new LoadAppsForPositionJob(i, null), 2);
    }

    @Override
    public final void onShortcutResult(Intent intent) {
        // A null intent is ignored. Adding the shortcut needs both a name and an icon, but the
        // event is logged and the list refreshed even when one of them is missing.
        if (intent != null) {
            final String stringExtra = intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
            final Drawable shortcutIcon = OverlayUtils.getShortcutIcon(d0(), intent);
            AnalyticsLogger.INSTANCE.logContentSelected("apps tab", -1, "app create overlay shortcut");
            if (stringExtra != null && shortcutIcon != null) {
                GlobalScope scope = GlobalScope.INSTANCE;
                CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                Launcher.launch(scope, Dispatchers.getMain(), new AddShortcutJob(stringExtra, intent, shortcutIcon, null), 2);
            }
            refreshApps();
        }
    }

    public final void refreshApps() {
        GlobalScope scope = GlobalScope.INSTANCE;
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // Reloads through AppsAdapterUpdate on the main dispatcher; callers use it after jobs that
        // change the items and when a result from request 601 arrives.
        Launcher.launch(scope, Dispatchers.getMain(), new AppsAdapterUpdate(this, null), 2);
    }

    public final void launchFloatingApp(AppItem appItem) {
        Intrinsics.checkNotNullParameter(appItem, "app");
        // Clears the ad pass checked in onAppClicked, adds one to the trigger count in
        // OverlayPreferences, then runs ResultTask under key showFloatingApp.
        AdManager.profileAdLoaded = false;
        OverlayPreferences.setTimesTriggeredApp(OverlayPreferences.getTimesTriggeredApp() + 1);
        AnalyticsLogger.INSTANCE.logContentSelected("apps tab", -1, "app launch  ".concat(OverlayLabels.getOverlayName(appItem.eventType, false)));
        KeyedTasks.run("showFloatingApp", new ResultTask(0, appItem, this));
    }

    public final void launchWithPermission(AppItem appItem) {
        Intrinsics.checkNotNullParameter(appItem, "app");
        AppInfo appInfo = new AppInfo(this, 1);
        // Only a true result posts the launch; posting to the main looper runs it after the
        // current message rather than inside this call, and appInfo is handed to the handler
        // either way.
        if (getPermissionsHandler().handlePermissionRequest(appItem, appInfo)) {
            new Handler(Looper.getMainLooper()).post(new OverlayTaskRunnable(0, this, appItem));
        }
    }

    public final void openPreferences(OverlaySettings overlaySettings, boolean dataVerify) {
        // The settings object is registered and only its key travels in the intent. fromDataVerify
        // is absent unless requested, and request 500 makes onActivityResult broadcast for
        // settingsProfileId on return.
        final String storeObject = ObjectRegistry.INSTANCE.store(overlaySettings);
        Intent intent = new Intent(p(), PreferencesActivity.class);
        intent.putExtra("preferencesActivityFragmentId", 1);
        intent.putExtra("overlayObjectKey", storeObject);
        intent.putExtra("overlayTypeId", overlaySettings.type);
        if (dataVerify) {
            intent.putExtra("fromDataVerify", true);
        }
        m0(500, intent);
    }

    //endregion

    //region Constants

    public static final float HIDDEN_TRANSLATION;

    static {
        // Computed once at class initialisation by converting -10 with OverlayUtils.toPixels; the
        // collapse animations in onClick move the menu groups to this offset.
        OverlaysApp overlaysApp = OverlaysApp.instance;
        HIDDEN_TRANSLATION = OverlayUtils.toPixels(a4_2.f(), -10);
    }

    // ResultTask reads the same constant under this name
    public static final float itemScale = HIDDEN_TRANSLATION;

    //endregion
}
