/*
 * Lets the user drag a sidebar bar to change its height and vertical position, then saves the
 * result separately for portrait and landscape. onCreate inflates the layout, dims the window
 * behind it, attaches one touch listener to the two indicator views and the bar, reads the display
 * metrics and places the bar through updateBarLayout. onConfigurationChanged re-reads the metrics
 * and places the bar again. onTouch records the raw Y on ACTION_DOWN, applies bounded deltas on
 * ACTION_MOVE, and writes the current height and top margin through SidebarDimens on ACTION_UP.
 * displayMetrics must be filled before updateBarLayout or onTouch read it.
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
import com.ixvinix.overlay.R
import com.ixvinix.overlay.settings.SidebarDimens
import com.ixvinix.overlay.model.utils.AppSettings

class SidebarEditorActivity : Activity(), View.OnTouchListener {

    private lateinit var topIndicator: ImageView
    private lateinit var bottomIndicator: ImageView
    private lateinit var bar: FrameLayout

    private lateinit var displayMetrics: DisplayMetrics

    /**
     * Raw screen Y of the last accepted touch position, shared by the indicators and the bar; each
     * ACTION_MOVE measures its delta against it.
     */
    private var lastTouchY: Int = 0

    // !--------------------
    // ! Lifecycle methods
    // !--------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.sidebar_editor)

        // Make dim behind effect stronger
        with(window) {
            attributes.dimAmount = 0.75f
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        AppSettings.setupActivity(this)

        // Get the references
        topIndicator = findViewById(R.id.sidebar_editor_top_indicator)
        bottomIndicator = findViewById(R.id.sidebar_editor_bottom_indicator)
        bar = findViewById(R.id.sidebar_editor_bar)

        // Setup listeners
        topIndicator.setOnTouchListener(this)
        bottomIndicator.setOnTouchListener(this)
        bar.setOnTouchListener(this)

        // Get current display metrics
        displayMetrics = DisplayMetrics()
        // Fills widthPixels and heightPixels, which updateBarLayout and onTouch use as the screen
        // bounds.
        with(getSystemService(Context.WINDOW_SERVICE) as WindowManager) {
            defaultDisplay.getMetrics(displayMetrics)
        }

        updateBarLayout()
    }

    /**
     * Metrics are re-read because width and height swap on rotation, so the default half-height
     * and the drag limits follow the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Get current display metrics
        with(getSystemService(Context.WINDOW_SERVICE) as WindowManager) {
            defaultDisplay.getMetrics(displayMetrics)
        }

        updateBarLayout()
    }

    // !------------------
    // ! Custom methods
    // !------------------

    private fun updateBarLayout() {
        val barParams =
            bar.layoutParams as FrameLayout.LayoutParams
        val orientation = resources.configuration.orientation
        var dim = SidebarDimens.getPortraitDimens()
        // The value 2 is Configuration.ORIENTATION_LANDSCAPE; dim[0] is the height and dim[1] the
        // top margin, the same order onTouch saves them in.
        if (orientation == 2)
            dim = SidebarDimens.getLandscapeDimens()
        // A stored height of zero means nothing has been saved, so the bar takes half the screen
        // from the top, e.g. heightPixels 1920 gives height 960 and topMargin 0.
        if (dim[0] == 0) {
            barParams.height = displayMetrics.heightPixels / 2
            barParams.topMargin = 0
        } else {
            barParams.height = dim[0]
            barParams.topMargin = dim[1]
        }
        // When the side value is 1 the bar is pushed to the right edge, e.g. widthPixels 1080 and
        // a params width of 40 give a leftMargin of 1040.
        if (SidebarDimens.getSidebarSide() == 1) {
            bar.measure(0, 0)
            barParams.leftMargin = displayMetrics.widthPixels - barParams.width
        }
        bar.requestLayout()
    }

    // !------------------------
    // ! View.OnTouchListener
    // !------------------------

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {

        // A release on any of the three views stores the current params; the array order matches
        // what updateBarLayout reads back, and an orientation that is neither portrait nor
        // landscape stores nothing.
        if (event != null && event.action == MotionEvent.ACTION_UP) {
            // Load values
            val barParams = bar.layoutParams as FrameLayout.LayoutParams
            val barDim = intArrayOf(barParams.height, barParams.topMargin)

            // Save current dimensions depending on orientation
            val orientation = resources.configuration.orientation

            if (orientation == Configuration.ORIENTATION_PORTRAIT)
                SidebarDimens.setPortraitDimens(barDim)
            else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                SidebarDimens.setLandscapeDimens(barDim)

            return true
        }

        // Dispatch on the id of the touched view: the indicators resize the bar, the bar itself
        // moves it.
        val id = v?.id
        if (id != null && id == R.id.sidebar_editor_top_indicator
            || id != null && id == R.id.sidebar_editor_bottom_indicator) {
            // Handle touch events for the indicators
            with(event!!) {
                when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastTouchY = rawY.toInt()
                        return true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // rawY is in screen coordinates, so it is unaffected by the bar moving
                        // under the finger while its params change.
                        val newPosition = rawY.toInt()
                        val delta = newPosition - lastTouchY

                        // Load the bar LayoutParams
                        val barParams = bar.layoutParams as FrameLayout.LayoutParams

                        // Handle bottom indicator
                        if (v === bottomIndicator) {
                            when {
                                // Check down
                                delta > 0 -> if (bar.bottom + delta < displayMetrics.heightPixels - AppSettings.bottomOffset) {
                                    lastTouchY = newPosition
                                    // Adjust the height
                                    barParams.height = barParams.height + delta
                                    bar.layoutParams = barParams
                                    return true
                                } else {
                                    return false
                                }
                            // Check up
                                delta < 0 -> if (barParams.height + delta > topIndicator.height * 3) {
                                    lastTouchY = newPosition
                                    // Adjust the height
                                    barParams.height = barParams.height + delta
                                    bar.layoutParams = barParams
                                    return true
                                } else {
                                    return false
                                }
                                else -> return false
                            }
                        } else {
                            // Handle top indicator
                            when {
                                // Check down
                                delta > 0 -> if (barParams.height - delta > topIndicator.height * 3) {
                                    lastTouchY = newPosition
                                    // Adjust the height and the topMargin
                                    barParams.height = barParams.height - delta
                                    barParams.topMargin = barParams.topMargin + delta
                                    bar.layoutParams = barParams
                                    return true
                                } else {
                                    return false
                                }
                            // Check up
                                delta < 0 -> if (bar.top + delta > 1) {
                                    // Adjust the height and the topMargin
                                    lastTouchY = newPosition
                                    barParams.height = barParams.height - delta
                                    barParams.topMargin = barParams.topMargin + delta
                                    bar.layoutParams = barParams
                                    return true
                                } else {
                                    return false
                                }
                                else -> return false
                            }
                        }

                    }
                    else -> return false
                }
            }
        } else if (id != null && id == R.id.sidebar_editor_bar) {
            // Handle touch events for the bar
            with(event!!) {
                when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastTouchY = rawY.toInt()
                        return true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val newPosition = rawY.toInt()
                        val delta = newPosition - lastTouchY
                        // Unlike the indicators, the bar updates lastTouchY before the bounds
                        // check, so a refused step is dropped rather than carried into the next
                        // move.
                        lastTouchY = newPosition

                        // Load the bar LayoutParams
                        val barParams = bar.layoutParams as FrameLayout.LayoutParams

                        when {
                             // Check down
                            delta > 0 -> if (bar.bottom + delta < displayMetrics.heightPixels - AppSettings.bottomOffset) {
                                // Adjust the topMargin
                                barParams.topMargin = barParams.topMargin + delta
                                bar.layoutParams = barParams
                                return true
                            } else {
                                return false
                            }

                            //Check up
                            delta < 0 -> if (bar.top + delta > 1) {
                                // Adjust the topMargin
                                barParams.topMargin = barParams.topMargin + delta
                                bar.layoutParams = barParams
                                return true
                            } else {
                                return false
                            }
                            else -> return false
                        }

                    }
                    else -> return false
                }
            }
        } else {
            // Touches on any other view are not consumed.
            return false
        }
    }
}
