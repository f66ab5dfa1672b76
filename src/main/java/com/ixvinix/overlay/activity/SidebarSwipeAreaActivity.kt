/*
 * Lets the user drag an on-screen bar to set the sidebar's height and vertical offset, and stores
 * them separately for each orientation. onCreate dims the window behind, routes both indicators
 * and the bar to one touch handler, reads the display metrics and calls updateBarLayout, which
 * turns the saved values into the bar's layout params. Drags edit those params directly. Every
 * ACTION_UP converts them back and writes them to OverlayPreferences. onConfigurationChanged
 * refreshes the metrics and re-applies the saved values, because both the layout and the drag
 * limits read the screen size.
 */
package com.ixvinix.overlay.activity

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import app.click.ViewUpdateTask

import app.overlay.core.OverlayPreferences

import app.overlay.tasks.OverlayUtils

import com.ixvinix.overlay.R

/**
 * Activity to configure the swipe area of the sidebar.
 */
class SidebarSwipeAreaActivity : Activity(), View.OnTouchListener {

    /**
     * Its layout params hold the bar's height and top margin while editing; drags write them and
     * ACTION_UP reads them back to save.
     */
    private lateinit var mBar: FrameLayout

    private lateinit var mTopIndicator: ImageView
    private lateinit var mBottomIndicator: ImageView
    /**
     * Screen size in pixels, read by the right-edge placement and by every drag limit; it must be
     * filled before updateBarLayout first runs.
     */
    private lateinit var mDisplayMetrics: DisplayMetrics

    /**
     * Raw screen Y used as the base for the next drag delta, shared by all three views; each
     * ACTION_DOWN resets it so a new drag never inherits an old position.
     */
    private var lastRawY = 0

    // Update the side bar position and height to reflect the actual values according to the orientation changes
    private fun updateBarLayout() {
        val parameters = mBar.layoutParams as FrameLayout.LayoutParams
        val orientation = resources.configuration.orientation

        // size[0] is the stored height without the extra amount added below, and size[1] is the
        // top margin; any orientation other than landscape reads the portrait values.
        var size = when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> OverlayPreferences.getSidebarSizeLandscape()
            else -> OverlayPreferences.getSidebarSize()
        }

        // Check whether the sidebar has not been resized yet
        if (size[0] == 0) {
            // Re-reads after the reset so the bar is laid out from whatever the reset stored
            // instead of a zero height.
            OverlayUtils.resetOverlayPosition(this)
            size = when (orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> OverlayPreferences.getSidebarSizeLandscape()
                else -> OverlayPreferences.getSidebarSize()
            }
        }

        // onTouch subtracts the same toPixels amount when saving, so values round-trip: a stored
        // 400 with an extra of 150 gives a 550 bar, which saves back as 400.
        parameters.height = size[0] + OverlayUtils.toPixels(this, 50)
        parameters.topMargin = size[1]

        // Move the bar to the right edge of the screen
        if (OverlayPreferences.getSidebarPosition() == 1) {
            mBar.measure(0, 0)
            parameters.leftMargin = mDisplayMetrics.widthPixels - parameters.width
        }
        mBar.requestLayout()
    }

    // Keep track of this app's configuration changes, this is used for keeping track of the sidebar position and height to reflect the actual values according to the orientation change
    override fun onConfigurationChanged(config: Configuration) {
        super.onConfigurationChanged(config)
        // Metrics are refreshed first, otherwise updateBarLayout and the drag limits would use the
        // previous orientation's width and height.
        val display = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        display.getMetrics(mDisplayMetrics)
        updateBarLayout()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.sidebar_editor)

        val window = window
        val lp = window.attributes
        lp.dimAmount = 0.75f
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        val guideLayout = LinearLayout(this)
        guideLayout.orientation = LinearLayout.VERTICAL

        guideLayout.post(ViewUpdateTask(this, 21))

        mTopIndicator = findViewById(R.id.sidebar_editor_top_indicator)
        mBottomIndicator = findViewById(R.id.sidebar_editor_bottom_indicator)
        mBar = findViewById(R.id.sidebar_editor_bar)
        mTopIndicator.setOnTouchListener(this)
        mBottomIndicator.setOnTouchListener(this)
        mBar.setOnTouchListener(this)

        // Created and filled before updateBarLayout, which reads widthPixels; the lateinit field
        // would throw if this order were swapped.
        mDisplayMetrics = DisplayMetrics()
        val display = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        display.getMetrics(mDisplayMetrics)

        updateBarLayout()
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // A lift on any of the three views ends the edit and saves, and it is handled before the
        // per-view logic, so it never reaches the move handling.
        if (event != null && event.action == MotionEvent.ACTION_UP) {
            // Save the bar size for the current orientation
            val size = IntArray(2)
            val params = mBar.layoutParams as FrameLayout.LayoutParams
            size[0] = params.height - OverlayUtils.toPixels(this, 50)
            size[1] = params.topMargin

            // Orientations other than portrait and landscape save nothing.
            when (resources.configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> OverlayPreferences.setSidebarSize(size)
                Configuration.ORIENTATION_LANDSCAPE -> OverlayPreferences.setSidebarSizeLandscape(size)
            }

            return true
        }

        when (view?.id) {
            R.id.sidebar_editor_top_indicator, R.id.sidebar_editor_bottom_indicator -> {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastRawY = event!!.rawY.toInt()

                        return true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val cur = event!!.rawY.toInt()
                        val dY = cur - lastRawY
                        val parameters = (mBar.layoutParams) as FrameLayout.LayoutParams

                        if (view == mBottomIndicator) {
                            // A downward drag is refused if the bottom would reach the screen
                            // height, an upward drag if the height would drop to three indicator
                            // heights or less, and a zero delta always; with a 40 px indicator the
                            // bar cannot go to 120 px.
                            if ((dY <= 0 || mBar.bottom + dY >= mDisplayMetrics.heightPixels) && (dY >= 0 || parameters.height + dY <= 3 * mTopIndicator.height)) {
                                return false
                            }

                            // lastRawY only advances on an accepted move, so refused movement adds
                            // up into the next delta until that delta fits.
                            lastRawY = cur
                            parameters.height = parameters.height + dY
                            mBar.layoutParams = parameters

                            return true
                        } else {
                            // Dragging the top down is refused once the height would drop to three
                            // indicator heights or less, and dragging it up is refused once the
                            // top would come within 1 px of the screen top.
                            if ((dY <= 0 || parameters.height - dY <= 3 * mTopIndicator.height) && (dY >= 0 || mBar.top + dY <= 1)) {
                                return false
                            }

                            lastRawY = cur
                            // Height and top margin change by opposite amounts, so the bottom edge
                            // stays fixed while the top moves.
                            parameters.height = parameters.height - dY
                            parameters.topMargin = parameters.topMargin + dY
                            mBar.layoutParams = parameters

                            return true
                        }
                    }
                    else -> return false
                }
            }
            R.id.sidebar_editor_bar -> {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastRawY = event!!.rawY.toInt()

                        return true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val cur = event!!.rawY.toInt()
                        val dY = cur - lastRawY
                        // Unlike the indicators, the bar advances lastRawY before the limit check,
                        // so refused movement is dropped rather than carried into the next move.
                        lastRawY = cur

                        // The bar only slides and keeps its height; it stops when its bottom would
                        // reach the screen height or its top would come within 1 px of the screen
                        // top.
                        if ((dY <= 0 || mBar.bottom + dY >= mDisplayMetrics.heightPixels) && (dY >= 0 || mBar.top + dY <= 1)) {
                            return false
                        }

                        val parameters = (mBar.layoutParams) as FrameLayout.LayoutParams
                        parameters.topMargin = parameters.topMargin + dY
                        mBar.layoutParams = parameters

                        return true
                    }
                    else -> return false
                }
            }
            else -> return false
        }
    }
}
