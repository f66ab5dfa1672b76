/*
 * Hosts a multi-tab browser inside a floating overlay, where each tab is a WebView owned by a
 * BrowserController, stored in controllersByTab under a random UUID, with exactly one controller
 * current at a time. Construction runs init, which either restores a saved session asynchronously
 * or opens one blank tab, then wires the toolbar buttons. applyOverlay pushes an OverlaySettings
 * onto the toolbar and the current controller (user agent, geolocation, start URL, periodic
 * refresh). switchToTab swaps the WebView shown in the container and rebinds the URL field,
 * favicon and tab label to the chosen controller. The view is its own LifecycleOwner, STARTED in
 * init and DESTROYED on detach, so LiveData observers registered against it, such as the bookmark
 * list, stop with it; on detach the open tabs' URLs may be saved on a background thread before
 * every controller is dropped.
 */
package com.ixvinix.overlay.view.overlay

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.LinearLayoutManager

import unnamed.ConfigListAdapter

import browser.BrowserChromeClient
import browser.BrowserController

import app.overlay.callbacks.BackgroundTask
import app.overlay.callbacks.BookmarksObserver
import app.overlay.callbacks.BrowserClickListener
import app.overlay.callbacks.BrowserGestureListener
import app.overlay.callbacks.BrowserMenuActionHandler
import app.overlay.callbacks.BrowserMenuHandler
import app.overlay.callbacks.EnterKeyListener
import app.overlay.callbacks.OverlaySettingsConsumer
import app.overlay.callbacks.RestoreSessionsCoroutine

import app.fragments.DispatchClickListener
import app.click.ActionRunnable

import androidx.core.content.res.ResourcesCompat

import com.ixvinix.overlay.R
import com.ixvinix.overlay.activity.ServicePermissionsActivity
import com.ixvinix.overlay.model.html5.VideoEnabledWebView
import com.ixvinix.overlay.model.overlay.OverlaysParams
import com.ixvinix.overlay.view.OverlayHolder
import com.bumptech.glide.e_2
import com.google.android.gms.internal.measurement.a4_2

import app.overlay.db2.DatabaseHolder

import app.overlay.binding.BrowserViewBinding

import app.db.entity.SessionUrl

import handlers.ControllerCloseHandler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import app.analytics.AnalyticsLogger
import app.analytics.AppLogger

import menu.MenuItem2
import menu.PopupMenu2

import app.model.OverlaySettings

import androidx.core.content.ContextCompat

import app.list.QueryFunction

import refresh.PeriodicRefreshTask

import overlay.tasks.OverlayActionTask

import app.service.OverlayServiceController

import app.overlay.tasks.OverlayUtils

import webclients.BrowserWebViewClient

import java.net.URI
import java.util.UUID

/**
 * Acts as the click listener for the clear-URL button, as an OverlaySettingsConsumer receiving
 * settings through applyOverlay, and as the lifecycle owner for bookmark observers.
 */
class BrowserView : BaseMenuView,
    OverlaySettingsConsumer,
    LifecycleOwner,
    View.OnClickListener {
    // WebViews & WebController
    val controllersByTab = HashMap<String?, BrowserController>()
    /**
     * Starts as a placeholder controller with no WebView, which is why applyOverlay checks
     * isWebViewInitialized before touching it; switchToTab replaces it with a registered tab's
     * controller.
     */
    @JvmField internal var currentController = BrowserController()
    /**
     * Assigned only in switchToTab, so reading it before the first successful switch throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentWebView: WebView

    // Gesture
    private val gestureDetector =
        GestureDetector(context, BrowserGestureListener(this))

    /**
     * Initialization
     */
    @JvmField val binding = BrowserViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Driven by hand: set to STARTED in init and to DESTROYED at the end of onDetachedFromWindow.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Null until init stores a session-saving overlay or applyOverlay runs; while null, new tabs
     * get the mobile user agent, no long-press "open in tab" item, and no nav bar theming.
     */
    @JvmField var overlay: OverlaySettings? = null

    /**
     * Every constructor except the OverlaySettings one passes null, so init opens a single blank
     * tab.
     */
    constructor(ctx: Context) : super(ctx) {
        init(null)
    }

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        init(null)
    }

    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        ctx,
        attrs,
        defStyleAttr
    ) {
        init(null)
    }

    /**
     * A non-null overlay is kept by init only when saveSession is true; otherwise this behaves
     * like the other constructors and applyOverlay must be called to store the settings.
     */
    constructor(ctx: Context, overlay: OverlaySettings) : super(ctx) {
        init(overlay)
    }

    /**
     * Runs once per construction; it must come after the binding field initializer so the inflated
     * toolbar views exist before listeners are attached.
     */
    fun init(overlay: OverlaySettings?) {
        orientation = VERTICAL

        // init lifecycle states
        lifecycleRegistry.currentState = Lifecycle.State.STARTED

        // Example: saveSession true stores the overlay and lets RestoreSessionsCoroutine rebuild
        // the tabs, so no blank tab is added here; false or a null overlay adds one unlabeled tab
        // instead.
        if (overlay?.saveSession == true) {
            this.overlay = overlay
            val id = overlay.id
            // Launching on Dispatchers.Main means the restore runs on the UI thread after init and
            // the constructor have returned.
            GlobalScope.launch(Dispatchers.Main) {
                RestoreSessionsCoroutine(this@BrowserView, id)
            }
            // Needs this.overlay to be set, which holds only in this branch; in the other branch
            // the nav bar is themed later through applyOverlay.
            updateToolbarTheme()
        } else addTab(null)

        binding.clearUrlButton.setOnClickListener(this)
        // The shared listener classes take an integer that differs per button (2 for new tab, 7
        // for close tab), selecting which action that instance performs.
        binding.urlEditText.setOnKeyListener(EnterKeyListener(this, 1))
        binding.newTabButton.setOnClickListener(BrowserClickListener(this, 2))
        binding.closeTabButton.setOnClickListener(BrowserClickListener(this, 7))
    }

    /**
     * Callback
     */
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Can run repeatedly: from the owning overlay and from addTab each time a new unlabeled tab
     * becomes current, and every call reloads the start URL into the current tab.
     */
    override fun applyOverlay(overlay: OverlaySettings) {
        // setup tabs logic (visible or gone)
        binding.tabsWrapper.visibility = if (overlay.browserTabs) VISIBLE else GONE
        binding.tabsWrapperDivider.visibility = if (overlay.browserTabs) VISIBLE else GONE

        // set the nav bar colors from overlay
        this.overlay = overlay
        updateToolbarTheme()

        // set profile and configuration if has webView
        currentController.profileId = overlay.profileId
        // Skips all WebView configuration while currentController is still the placeholder without
        // a WebView.
        if (currentController.isWebViewInitialized()) {
            currentController.requireWebView().run {
                // Only turns desktop mode on; when browserStartDesk is false, the existing user
                // agent and desktopMode flag are left as they are.
                if (overlay.browserStartDesk) {
                    settings.userAgentString =
                        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) " +
                                "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/83.0.4103.116 Safari/537.36"
                    currentController.desktopMode = true
                }
                currentController.geolocationEnabled = overlay.browserLocation
                settings.setGeolocationEnabled(currentController.geolocationEnabled)
                // Navigates the current tab to the overlay's start URL each time settings are
                // applied, replacing whatever page it showed.
                currentController.loadUrl(overlay.browserUrl)
                overlay.autoRefreshTime.let {
                    // Example: autoRefreshTime 30 removes any pending refresh callback, then
                    // builds a new PeriodicRefreshTask and posts it immediately on the main
                    // looper; removing first keeps two refresh loops from running for one
                    // controller.
                    if (it > 0) {
                        currentController.refreshTask?.let { task ->
                            currentController.refreshHandler?.removeCallbacks(task)
                        }
                        currentController.refreshHandler = Handler(Looper.getMainLooper())
                        currentController.refreshTask = PeriodicRefreshTask(it, 1, currentController)
                        currentController.refreshHandler?.post(currentController.refreshTask!!)
                    } else {
                        // A time of zero or less stops refreshing by removing the pending task
                        // from its handler and dropping the handler reference.
                        val handler = currentController.refreshHandler
                        if (handler != null) {
                            currentController.refreshTask?.let { task ->
                                handler.removeCallbacks(task)
                                currentController.refreshHandler = null
                            }
                        } else {
                            currentController.refreshHandler = null
                        }
                    }
                }
                // Sets the WebView's own background colour, which shows before a page paints or
                // behind transparent pages.
                setBackgroundColor(overlay.backgroundColor)
            }
        }

        // is show urlBar
        binding.urlBar.visibility = if (overlay.showBrowserUrl) VISIBLE else GONE
        // The divider follows the URL bar so no stray line remains when the bar is hidden.
        binding.divider.visibility = if (overlay.showBrowserUrl) VISIBLE else GONE

        // allow move menu?
        if (overlay.resolveMovePolicy() == 4) {
            binding.menuButton.visibility = GONE
        } else {
            binding.menuButton.visibility = VISIBLE
            binding.menuButton.setOnClickListener(BrowserClickListener(this, 10))
        }

        // report initial url
        try {
            val urlToReport = overlay.browserUrl
            // Logs only the host of a non-empty start URL and skips the two built-in default URLs;
            // a string URI cannot parse throws and is ignored by the catch.
            if (!urlToReport.isNullOrEmpty() && urlToReport != "https://google.com" && urlToReport != "https://m.youtube.com") {
                URI(overlay.browserUrl).apply {
                    AnalyticsLogger.instance.logContentSelected(
                        "usage data", -1, "url $host"
                    )
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Builds the overflow menu on each tap, so labels such as the desktop or mobile toggle reflect
     * the current controller.
     */
    override fun onMenuButtonClick() {
        val primaryItems = mutableListOf<MenuItem2>()
        // Back, forward and refresh appear only when the nav bar, which has its own buttons for
        // them, is hidden. Example: nav bar visible gives 7 items, hidden gives 10.
        if (binding.navBar.visibility != VISIBLE) {
            val back: String = context.getString(R.string.browser_back)
            val forward: String = context.getString(R.string.browser_forward)
            val refresh: String = context.getString(R.string.browser_refresh)
            primaryItems.addAll(
                listOf(
                    MenuItem2(
                        R.id.menu_browser_back,
                        R.drawable.ic_arrow_back,
                        back,
                        null
                    ),
                    MenuItem2(
                        R.id.menu_browser_forward,
                        R.drawable.ic_arrow_forward,
                        forward,
                        null
                    ),
                    MenuItem2(
                        R.id.menu_browser_refresh, R.drawable.ic_refresh,
                        refresh,
                        null
                    )
                )
            )
        }
        // The user-agent item offers the opposite of the current mode: "mobile" while desktop mode
        // is on, "desktop" otherwise.
        val desktopModeEnabled = currentController.desktopMode
        val secondaryItems = listOf(
            MenuItem2(
                R.id.menu_browser_add_bookmark, R.drawable.ic_add_bookmark,
                context.getString(R.string.browser_bookmarks_add),
                null
            ),
            MenuItem2(
                R.id.menu_browser_bookmarks, R.drawable.ic_bookmarks,
                context.getString(R.string.browser_bookmarks),
                null
            ),
            MenuItem2(
                R.id.menu_browser_open_browser, R.drawable.ic_open_in_browser,
                context.getString(R.string.open_in_browser),
                null
            ),
            MenuItem2(
                R.id.menu_browser_set_default, R.drawable.ic_save,
                context.getString(R.string.set_as_default),
                null
            ),
            MenuItem2(
                R.id.menu_browser_find, R.drawable.ic_search,
                context.getString(R.string.browser_find),
                null
            ),
            MenuItem2(
                R.id.menu_browser_user_agent, R.drawable.ic_desktop,
                if (desktopModeEnabled) context.getString(R.string.browser_mobile) else context.getString(
                    R.string.browser_desktop
                ),
                null
            ),
            MenuItem2(
                R.id.menu_browser_zoom, R.drawable.ic_zoom,
                context.getString(R.string.browser_zoom),
                null
            )
        )
        // Secondary items always follow the navigation items, so the menu order is stable.
        primaryItems.addAll(secondaryItems)
        // Selections are handled by BrowserMenuHandler kind 2, and the popup is anchored to the
        // menu button.
        PopupMenu2(
            context,
            primaryItems,
            BrowserMenuHandler(this, 2)
        ).show(binding.menuButton, false)
    }

    /**
     * Calls the base handler first so BaseMenuView can react to the shared ids before the
     * clear-URL case.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.browser_view_clear_url_btn -> {
                // Clears only the text field; the page shown by the WebView is unchanged.
                binding.urlEditText.setText("")
            }
        }
    }

    /**
     * Saves a session only when reportProUsage returns true and the overlay has saveSession set.
     */
    override fun onDetachedFromWindow() {
        val sessionSaveEnabled = OverlayUtils.reportProUsage(context)
        if (sessionSaveEnabled && overlay?.saveSession == true) {
            // save session before the views is removed from hierarchy
            Thread(
                OverlayActionTask(
                    overlay!!.id,
                    ArrayList<SessionUrl>().apply {
                        // The session list is built by this argument expression on the calling UI
                        // thread before the Thread starts, so every WebView.url is read on the
                        // thread that owns the WebViews.
                        AppLogger.instance.info(
                            e_2.F(this@BrowserView),
                            "Adding ${controllersByTab.size} tabs as session"
                        )
                        controllersByTab.forEach { entry ->
                            val controller = entry.value
                            // Each entry must have a WebView for requireWebView to succeed; tabs
                            // whose URL is null, such as never-loaded ones, are skipped.
                            val url = controller.requireWebView().url
                            AppLogger.instance.info(
                                e_2.F(this@BrowserView),
                                "Adding $url to session urls"
                            )
                            url?.let {
                                add(SessionUrl(overlay!!.id, it))
                            }
                        }
                    }, this
                )
            ).start()
        }

        // clear all browser objects
        controllersByTab.clear()

        // Controllers are cleared before detaching, and the lifecycle goes DESTROYED last, which
        // removes observers such as the bookmark LiveData.
        super.onDetachedFromWindow()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    /**
     * Watches touches without changing interception: the method always returns the base class
     * result.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        try {
            // Reaches the OverlayHolder exactly four parents up; a null parent or a different type
            // throws, which is caught and logged, so the touch still proceeds.
            val overlayHolder = parent.parent.parent.parent as OverlayHolder
            if (overlayHolder.layoutParams is OverlaysParams) {
                val overlayParams = overlayHolder
                    .layoutParams as OverlaysParams
                // On each new touch-down, an overlay that does not close on exit notifies its
                // holder.
                if (ev.action == MotionEvent.ACTION_DOWN) {
                    if (!overlayParams.closeOnExit) {
                        overlayHolder.notifyCallbackUpdate()
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.instance.error(
                e_2.F(this),
                "Failed receiving overlayHolder",
                e
            )
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Logic
     */
    fun updateToolbarTheme() {
        // Without the reportProUsage check passing, the nav bar is never shown or themed.
        if (!OverlayUtils.reportProUsage(context)) return
        if (overlay?.browserNavBar == true) {
            // Returns early when the bar is already visible, so colours and listeners are applied
            // only on the change from GONE to VISIBLE.
            when (binding.navBar.visibility) {
                GONE -> binding.navBar.visibility = VISIBLE
                else -> return
            }
            binding.navBar.setBackgroundColor(overlay!!.dragAreaColor)
            e_2.tintImageView(
                binding.navSearchButton,
                overlay!!.dragAreaButtonColor
            )
            e_2.tintImageView(
                binding.navBackButton,
                overlay!!.dragAreaButtonColor
            )
            e_2.tintImageView(
                binding.navForwardButton,
                overlay!!.dragAreaButtonColor
            )
            e_2.tintImageView(
                binding.navRefreshButton,
                overlay!!.dragAreaButtonColor
            )
            // dragAreaAlpha is a percentage; for example 75 gives an alpha of 0.75.
            binding.navBar.alpha = overlay!!.dragAreaAlpha / 100f
            binding.navBackButton.setOnClickListener(BrowserClickListener(this, 3))
            binding.navForwardButton.setOnClickListener(BrowserClickListener(this, 4))
            binding.navRefreshButton.setOnClickListener(BrowserClickListener(this, 5))
            // Kinds 3 to 6 give back, forward, refresh and search their own actions within the
            // shared listener class.
            binding.navSearchButton.setOnClickListener(BrowserClickListener(this, 6))
        }
    }

    /**
     * Setup functions
     */
    fun findTabView(tab: String): View? {
        // Matches a tab id against the tag on each label in tabContainer; ids not in
        // controllersByTab return null without scanning.
        if (controllersByTab.containsKey(tab)) {
            for (i in 0..binding.tabContainer.childCount) {
                if (tab == binding.tabContainer.getChildAt(i).tag.toString()) {
                    return binding.tabContainer.getChildAt(i)
                }
            }
        }
        return null
    }

    /**
     * Returns the new tab's id, or null when no WebView can be created. A null or empty label
     * makes the new tab current at once; a labeled tab is created in the background.
     */
    fun addTab(tabLabel: String?): String? {
        AppLogger.instance.info(e_2.F(this), "Adding tab with URL $tabLabel")

        // create webView & controller
        val tab = try {
            // Constructing a WebView throws when the system WebView provider is missing, which is
            // caught here with a toast and a null return.
            VideoEnabledWebView(context)
        } catch (e: Exception) {
            Toast.makeText(
                context,
                "WebView is missing. Please install it from Play store",
                Toast.LENGTH_LONG
            ).show()
            return null
        }
        val controller = BrowserController()
        // The same UUID keys the controller map and tags both the WebView and its label, which is
        // how findTabView and switchToTab pair them.
        val tabId = UUID.randomUUID().toString()

        // setup webview
        tab.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        tab.tag = tabId
        // The touch goes to the gesture listener (long-press link menu, single-tap controls); the
        // listener returns performClick's result, which decides whether the WebView still
        // receives the touch.
        tab.setOnTouchListener { v: View, event: MotionEvent? ->
            event?.let { gestureDetector.onTouchEvent(it) }
            v.performClick()
        }
        // Read once at creation, so later changes to browserStartDesk affect only tabs created
        // after them, or the current tab through applyOverlay.
        val startDesktop = overlay?.browserStartDesk ?: false

        val container: FrameLayout = binding.webViewContainer
        controller.mWebView = tab
        tab.apply {
            // Enables JavaScript, storage, pinch zoom without on-screen controls, wide viewport
            // fitting and autoplay of media without a user gesture.
            settings.run {
                javaScriptEnabled = true
                domStorageEnabled = true
                allowContentAccess = true
                databaseEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                builtInZoomControls = true
                loadWithOverviewMode = true
                useWideViewPort = true
                displayZoomControls = false
                mediaPlaybackRequiresUserGesture = false
                setGeolocationEnabled(true)
            }
            // Every tab starts with this mobile user agent; desktop mode below overrides it.
            settings.userAgentString =
                "Mozilla/5.0 (Linux; Android 9.0; OnePlus 7 Pro) " +
                        "AppleWebKit/535.19 (KHTML, like Gecko) " +
                        "Chrome/83.0.4103.106 Mobile Safari/535.19"
            settings.javaScriptEnabled = true
            // Geolocation data is stored under the app's files directory.
            settings.setGeolocationDatabasePath(a4_2.f().filesDir.path)
            val cookieManager = CookieManager.getInstance()
            // Third-party cookies are enabled per WebView, so each new tab needs this call.
            cookieManager.setAcceptThirdPartyCookies(this, true)

            // apply desktop mode
            if (startDesktop) {
                // Same desktop user agent as applyOverlay, with the controller flag set so the
                // menu label shows the opposite option.
                settings.userAgentString =
                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) " +
                            "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/83.0.4103.116 Safari/537.36"
                controller.desktopMode = true
            }

            // set webClient
            webViewClient = BrowserWebViewClient(controller, 3)
            // The chrome client is kept on the controller so switchToTab can close its fullscreen
            // custom view, and its close callback reaches this view through
            // ControllerCloseHandler.
            BrowserChromeClient(
                container,
                controller
            ).apply {
                controller.chromeClient = this
                onCloseCallback = ControllerCloseHandler(this@BrowserView, 12)
                webChromeClient = this
            }
        }
        // Registered before switchToTab is called below, whose containsKey check would otherwise
        // fail.
        controllersByTab[tabId] = controller

        // setup new tab show in UI
        val tabView = TextView(context).apply {
            // Numbered from the label count before insertion: the first tab is "Tab 0", the second
            // "Tab 1".
            val childrenCount = binding.tabContainer.childCount
            text = "Tab $childrenCount"
            setTextColor(Color.WHITE)
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Long titles are capped at this width and cut with an ellipsis on one line.
            maxWidth = OverlayUtils.toPixels(this@BrowserView.context, 120)
            ellipsize = TextUtils.TruncateAt.END
            setSingleLine()
            gravity = Gravity.CENTER_VERTICAL
            setPadding(
                OverlayUtils.toPixels(this@BrowserView.context, 5), 0,
                OverlayUtils.toPixels(this@BrowserView.context, 5), 0
            )
            tag = tabId
            // Tapping a label routes its tab id through DispatchClickListener kind 1.
            setOnClickListener(DispatchClickListener(1, this@BrowserView, tabId))
        }
        binding.tabContainer.addView(tabView, binding.tabContainer.childCount)
        // Short-circuits: only an unlabeled tab is switched to; after the switch the stored
        // settings are applied to the new current controller, which also loads the overlay's start
        // URL.
        if (tabLabel.isNullOrEmpty() && switchToTab(tabId)) {
            overlay?.run {
                applyOverlay(this)
            }
        }

        // show close tab button
        if (binding.closeTabButton.visibility == GONE && binding.tabContainer.childCount > 1) {
            binding.closeDivider.visibility = VISIBLE
            binding.closeTabButton.visibility = VISIBLE
        }

        // finish the tab setup on the UI thread
        post(BackgroundTask(
            tabLabel,
            this,
            controller,
            tabView,
            0
        ))

        // Returns before the posted BackgroundTask has run, so the caller gets the id while setup
        // is still pending.
        return tabId
    }

    /**
     * Returns false and changes nothing for an unknown tag; otherwise the order below moves the
     * active flag, the displayed WebView and the bound views to the chosen controller.
     */
    fun switchToTab(tag: String): Boolean {
        if (controllersByTab.containsKey(tag)) {
            // set inactive old one and store new controller
            currentController.active = false
            currentController = controllersByTab[tag]!!.apply {
                active = true
            }
            // switch to the controller current webView
            currentWebView = currentController.requireWebView()
            // hide full screen for video
            currentController.chromeClient?.onHideCustomView()
            // update favicon
            currentController.setFavicon(currentWebView.favicon)
            // discard old view reference
            binding.webViewContainer.removeAllViews()
            // attach WebView
            binding.webViewContainer.addView(currentWebView)
            // set fields and views to new controller
            currentController.run {
                // The URL field, favicon and label are rebound to the new controller, so updates
                // from background tabs no longer write to the toolbar.
                urlField = binding.urlEditText
                faviconView = binding.faviconView
                // The tab's own label becomes the controller's title view, so page titles rename
                // that label.
                titleView = findTabView(tag) as? TextView
                // When the tab has no URL yet, the field keeps the previous tab's text.
                currentController.requireWebView().url?.let {
                    binding.urlEditText.setText(it)
                }
            }
            // Highlights the selected label: all labels are reset to white, then the selected one
            // gets the app colour.
            findTabView(tag)?.apply {
                for (i in 0..binding.tabContainer.childCount) {
                    (binding.tabContainer.getChildAt(i) as? TextView)?.setTextColor(Color.WHITE)
                }
                (this as TextView).setTextColor(ResourcesCompat.getColor(resources, R.color.app_color, null))
            }
            return true
        }
        return false
    }

    /**
     * Download related
     */
    fun downloadFile(downloadLink: String?) {
        // Without storage permission, the permissions screen opens instead and the download is
        // dropped, so the user must start it again after granting.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an
            // Activity, as in an overlay.
            context.startActivity(
                Intent(
                    context,
                    ServicePermissionsActivity::class.java
                ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            return
        }
        // A null link does nothing.
        downloadLink?.let {
            (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(
                DownloadManager.Request(Uri.parse(it)).apply {
                    // The system notification stays after completion so the user can open the
                    // file.
                    setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    // The file name is guessed from the URL alone, with no Content-Disposition or
                    // MIME type given.
                    setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS,
                        URLUtil.guessFileName(it, null, null)
                    )
                }
            )
        }
    }

    /**
     * BrowserMenuHandler handlers
     */
    fun showHitTestActions(result: WebView.HitTestResult, url: String?) {
        // Example: a phone number gives call and copy; a plain link with tabs enabled gives open,
        // open in tab, copy and set as default; an image additionally gets download.
        val supportTabs = overlay?.browserTabs ?: false
        val menuItems = mutableListOf<MenuItem2>()
        when (result.type) {
            WebView.HitTestResult.PHONE_TYPE -> {
                menuItems.add(
                    MenuItem2(
                        R.id.menu_browser_misc_action, R.drawable.ic_phone,
                        context.getString(R.string.browser_menu_phone_call),
                        null
                    )
                )
                menuItems.add(
                    MenuItem2(
                        R.id.menu_browser_misc_copy, R.drawable.ic_copy,
                        context.getString(R.string.browser_menu_phone_copy),
                        null
                    )
                )
            }
            WebView.HitTestResult.EMAIL_TYPE -> {
                menuItems.add(
                    MenuItem2(
                        R.id.menu_browser_misc_action, R.drawable.ic_email,
                        context.getString(R.string.browser_menu_email_send),
                        null
                    )
                )
                menuItems.add(
                    MenuItem2(
                        R.id.menu_browser_misc_copy, R.drawable.ic_copy,
                        context.getString(R.string.browser_menu_email_copy),
                        null
                    )
                )
            }
            else -> {
                menuItems.add(
                    MenuItem2(
                        R.id.menu_browser_open, R.drawable.ic_open_in_browser,
                        context.getString(R.string.browser_menu_open),
                        null
                    )
                )
                if (supportTabs) menuItems.add(
                    MenuItem2(
                        R.id.menu_browser_open_tab, R.drawable.ic_new_tab,
                        context.getString(R.string.browser_menu_open_tab),
                        null
                    )
                )
                // Download is offered for every hit type in this branch except a plain text link.
                if (result.type != WebView.HitTestResult.SRC_ANCHOR_TYPE) menuItems.add(
                    MenuItem2(
                        R.id.menu_browser_download, R.drawable.ic_save,
                        context.getString(R.string.browser_menu_download),
                        null
                    )
                )
                menuItems.add(
                    MenuItem2(
                        R.id.menu_browser_copy_link, R.drawable.ic_copy,
                        context.getString(R.string.browser_menu_copy),
                        null
                    )
                )
                menuItems.add(
                    MenuItem2(
                        R.id.menu_browser_default_url, R.drawable.ic_save,
                        context.getString(R.string.set_as_default),
                        null
                    )
                )
            }
        }
        // show popup
        PopupMenu2(
            this.context,
            menuItems,
            BrowserMenuActionHandler(result, this, url)
        ).show(binding.menuButton, false)
    }

    /**
     * A null url takes the URL field's current text; with no overlay, the `!!` throws and the
     * catch leaves the settings unsaved with no toast.
     */
    fun saveAsDefault(url: String?) {
        try {
            url?.let {
                overlay!!.browserUrl = it
            } ?: run {
                overlay!!.browserUrl = binding.urlEditText.text.toString()
            }
            // Persists the changed overlay through the service controller so the new start URL
            // applies the next time the overlay opens.
            OverlayServiceController.saveOverlay(overlay!!)
            Toast.makeText(
                context,
                R.string.set_as_default_success, Toast.LENGTH_LONG
            ).show()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Showing the bar wires copy and paste (kinds 8 and 9); hiding it re-runs updateToolbarTheme,
     * which only shows the nav bar if it is gone.
     */
    fun setExtraControlsVisible(visible: Boolean) {
        // copyPasteBar
        if (visible) {
            binding.copyPasteLayout.visibility = VISIBLE
            binding.copyButton.setOnClickListener(BrowserClickListener(this, 8))
            binding.pasteButton.setOnClickListener(BrowserClickListener(this, 9))
        } else {
            binding.copyPasteLayout.visibility = GONE
            updateToolbarTheme()
        }
    }

    fun setDefaultUrl() {
        currentController.apply {
            // Loads into the current tab only; the overlay's saved start URL is unchanged.
            loadUrl("https://google.com")
        }
    }

    /**
     * Bookmarks functions
     */
    fun showBookmarks() {
        // Toggles between the bookmark list and the WebView container, so exactly one of them is
        // visible after each call.
        binding.run {
            val currentState = binding.bookmarksContainer.visibility == VISIBLE
            bookmarksContainer.visibility = if (currentState) GONE else VISIBLE
            webViewContainer.visibility = if (currentState) VISIBLE else GONE
            bookmarksCloseButton.setOnClickListener(BrowserClickListener(this@BrowserView, 1))
            // Only on opening is a fresh adapter created and the bookmark query observed, with
            // this view as lifecycle owner so the observer ends when the lifecycle becomes
            // DESTROYED.
            if (!currentState) {
                bookmarksRecycler.layoutManager = LinearLayoutManager(context)
                bookmarksRecycler.adapter = ConfigListAdapter(
                    BrowserMenuHandler(this@BrowserView, 0),
                    BrowserMenuHandler(this@BrowserView, 1)
                ).also {
                    DatabaseHolder.database
                        .bookmarkDao()
                        .bookmarks
                        .observable()
                        .createLiveData(
                            arrayOf("Bookmark"),
                            QueryFunction(5)
                        )
                        .observe(
                            this@BrowserView,
                            BookmarksObserver(this@BrowserView, it)
                        )
                }
            }
        }
    }

    // After a tab is closed the last tab is selected, and with one tab left its close button is
    // hidden (ActionRunnable kind 25); the view given is that last tab.
    fun selectLastTab(tabView: View) {
        ActionRunnable(this, 25).run()
    }

    companion object {
        const val NO_FLAGS = 0
        const val FLAGS = 0
        const val DEFAULT_INDEX = 0
        const val INIT_MARKER = 0
    }
}
