/*
 * Runs one of three posted actions, chosen by mTypeOf. 0 builds the sidebar toggle intent for a
 * Context, 1 updates a FlagToggle's flag, and any other value resizes the holder of a TimerView.
 * mObj must match the chosen action, or its cast throws ClassCastException.
 */
package app.notifications

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import app.analytics.AppLogger
import app.control.FlagToggle
import app.service.OverlayServiceController
import app.overlay.tasks.OverlayUtils
import com.ixvinix.overlay.model.overlay.OverlaysParams
import com.ixvinix.overlay.view.OverlayHolder
import com.ixvinix.overlay.view.overlay.TimerView
import com.bumptech.glide.e_2

class OverlayTask(private val mObj : Any,
                  private val mIsActive : Boolean, private val mTypeOf : Int)
    : Runnable {

    override fun run() {
        when (mTypeOf) {
            0 -> {
                // receives a Context and the isShown flag, sends the sidebar toggle broadcast
                val start = Intent("com.ixvinix.overlay.service.SidebarService.BROADCAST_SIDEBAR_STATE")
                    .putExtra("com.ixvinix.overlay.service.SidebarService.EXTRA_TOGGLE_FORCE",
                    mIsActive)
                e_2.w(mObj as Context,
                    start)
            }

            1 -> {
                // stores the new flag and notifies the listeners when it changed
                val state = (mObj as FlagToggle).host.state
                // Listeners are called only on a real change, the primary listener first, so
                // posting the same value twice notifies no one.
                if (state.flagEnabled != mIsActive) {
                    state.flagEnabled = mIsActive
                    state.primaryListener.onFlagChanged(mIsActive)
                    for (listener in state.listeners) {
                        listener.onFlagChanged(state.flagEnabled)
                    }
                }
            }

            else -> {
                val view: TimerView = mObj as TimerView
                // resizes the holder to show or hide the timer controls and saves the new height
                val holder = view.parent.parent.parent.parent as OverlayHolder
                if (mIsActive) {
                    // The current height is saved before the holder grows, so hiding can restore
                    // it: 300 with a 120 px container becomes 420, and hiding sets 300 back.
                    view.tppData = holder.layoutParams.height
                    holder.layoutParams.height = view.binding.container.height +
                            view.tppData
                } else {
                    holder.layoutParams.height = view.tppData
                }
                AppLogger.info(e_2.F(view),
                    "Current height: " + view.tppData +
                            " New timer height: " + holder.layoutParams.height)
                // The new height goes into the portrait or the landscape field according to the
                // current configuration. The overlay is then saved and the window updated with the
                // holder's params.
                if (view.getContext().resources
                        .configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    view.overlay.height = holder.layoutParams.height
                } else {
                    view.overlay
                        .heightLand = holder.layoutParams.height
                }
                OverlayServiceController.saveOverlay(view.overlay)
                view.getContext()
                OverlayUtils.safelyUpdateView(holder.dragHandler.windowManager,
                    holder.layoutParams as OverlaysParams, holder)
            }
        }
    }
}
