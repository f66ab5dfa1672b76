/*
 * Supplies pages to a ViewPager for one of two hosts, chosen by kind. Kind 0 casts the host to
 * UpgradeToProDialog and builds eight feature pages; any other kind casts it to OnboardingActivity
 * and builds a welcome page and a permissions page. instantiateItem inflates each page, adds it to
 * the pager and returns that same view as the page key, which isViewFromObject compares against
 * and destroyItem removes. The host has to match the kind, or the cast throws ClassCastException.
 * Onboarding pages read the activity's permission flags only when they are built, and kind 1
 * reports POSITION_NONE so that notifyDataSetChanged rebuilds them from the current flags.
 */
package app.dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.PagerAdapter
import com.ixvinix.overlay.R
import com.ixvinix.overlay.activity.OnboardingActivity
import com.ixvinix.overlay.view.WrapContentHeightViewPager
import app.overlay.tasks2.OnboardingClickHandler
import androidx.core.text.HtmlCompat

class ScreenPagerAdapter(val host: Any, val kind: Int) : PagerAdapter() {
    /**
     * The object is always the view that instantiateItem returned, so it can be removed from the
     * pager directly.
     */
    override fun destroyItem(pager: ViewGroup, position: Int, obj: Any) {
        pager.removeView(obj as View)
    }

    /**
     * Kind 0 has 8 pages, matching positions 0 to 7 in instantiateItem. Every other kind has 2 pages.
     */
    override fun getCount(): Int = when (kind) {
        0 -> 8
        else -> 2
    }

    /**
     * -2 is PagerAdapter.POSITION_NONE, so on notifyDataSetChanged the pager destroys and
     * re-instantiates every kind 1 page; other kinds get the default POSITION_UNCHANGED and keep
     * their views.
     */
    override fun getItemPosition(obj: Any): Int = when (kind) {
        // no fixed position for pages of this kind
        1 -> -2
        else -> super.getItemPosition(obj)
    }

    /**
     * Both branches attach the view before returning it, and the returned view serves as the page
     * key. For example, kind 0 at position 3 gets the Tasker title, description and image, and
     * kind 2 at position 0 gets the welcome page.
     */
    override fun instantiateItem(pager: ViewGroup, position: Int): Any {
        if (kind == 0) {
            val dialog = host as UpgradeToProDialog
            val view = LayoutInflater.from(dialog.p()).inflate(
                R.layout.upgrade_to_pro_item,
                pager,
                false
            ) as ViewGroup

            val title = view.findViewById<TextView>(R.id.upgrade_pro_item_title)
            val desc = view.findViewById<TextView>(R.id.upgrade_pro_item_desc)
            val img = view.findViewById<ImageView>(R.id.upgrade_pro_item_image)
            // A position outside 0 to 7 would keep the layout's own text and image, but getCount
            // keeps kind 0 within that range.
            when (position) {
                0 -> {
                    title.text = dialog.A(R.string.pro_upgrade_support_title)
                    desc.text = dialog.A(R.string.pro_upgrade_support_desc)
                    img.setImageResource(R.drawable.pro_support)
                }
                1 -> {
                    title.text = dialog.A(R.string.pro_upgrade_overlays_title)
                    desc.text = dialog.A(R.string.pro_upgrade_overlays_summary)
                    img.setImageResource(R.drawable.pro_overlays)
                }
                2 -> {
                    title.text = dialog.A(R.string.pro_upgrade_sidebar_title)
                    desc.text = dialog.A(R.string.pro_upgrade_sidebar_desc)
                    img.setImageResource(R.drawable.pro_sidebar)
                }
                3 -> {
                    title.text = dialog.A(R.string.pro_upgrade_tasker_title)
                    desc.text = dialog.A(R.string.pro_upgrade_tasker_desc)
                    img.setImageResource(R.drawable.pro_tasker)
                }
                4 -> {
                    title.text = dialog.A(R.string.pro_upgrade_blacklist_title)
                    desc.text = dialog.A(R.string.pro_upgrade_blacklist_desc)
                    img.setImageResource(R.drawable.pro_blacklist)
                }
                5 -> {
                    title.text = dialog.A(R.string.pro_upgrade_animation_title)
                    desc.text = dialog.A(R.string.pro_upgrade_animation_desc)
                    img.setImageResource(R.drawable.pro_animations)
                }
                6 -> {
                    title.text = dialog.A(R.string.pro_upgrade_z_order_title)
                    desc.text = dialog.A(R.string.pro_upgrade_z_order_desc)
                    img.setImageResource(R.drawable.pro_layers)
                }
                7 -> {
                    title.text = dialog.A(R.string.pro_upgrade_events_title)
                    desc.text = dialog.A(R.string.pro_upgrade_events_desc)
                    img.setImageResource(R.drawable.pro_events)
                }
            }

            pager.addView(view)
            // The second element of the dialog's binding is cast to WrapContentHeightViewPager;
            // the page added last becomes its heightSource, and requestLayout asks for a new
            // layout pass.
            val pagerHeight = (dialog.binding.second) as WrapContentHeightViewPager
            pagerHeight.heightSource = view
            pagerHeight.requestLayout()
            return view
        }

        // With two pages for any kind other than 0, position 1 is the permissions page and
        // position 0 falls to the welcome page.
        val activity = host as OnboardingActivity
        val view = when (position) {
            1 -> {
                val permissionView = LayoutInflater.from(activity).inflate(
                    R.layout.onboarding_permissions,
                    pager,
                    false
                ) as ViewGroup

                val drawOverlayButton = permissionView.findViewById<AppCompatButton>(
                    R.id.permission_button
                )
                val drawOverlayImage = permissionView.findViewById<AppCompatImageView>(
                    R.id.permission_image
                )
                val waitingWrapper = permissionView.findViewById<LinearLayout>(
                    R.id.waiting_wrapper
                )
                val title = permissionView.findViewById<TextView>(R.id.title)
                val exemptedButton = permissionView.findViewById<AppCompatButton>(
                    R.id.battery_button
                )
                val batteryOptimizationImage = permissionView.findViewById<AppCompatImageView>(
                    R.id.battery_permission_image
                )
                // The battery button gets its listener, with code 1, on every build, whatever the
                // permission state.
                exemptedButton.setOnClickListener(OnboardingClickHandler(activity, 1))
                // With overlay permission granted, the button becomes INVISIBLE and so still keeps
                // its space in the layout, and the image shows the approve drawable; if setting
                // that image throws, the close icon is set instead.
                if (activity.overlayGranted) {
                    title.text = activity.getString(R.string.onboarding_overlay_title)
                    drawOverlayButton.visibility = View.INVISIBLE
                    try {
                        drawOverlayImage.setImageResource(R.drawable.theme_overlays_light_ab_approve)
                    } catch (e: Exception) {
                        drawOverlayImage.setImageResource(R.drawable.ic_controls_close)
                    }
                } else {
                    // Without the permission, the title asks for it and the button and waiting
                    // wrapper are shown; only this branch wires the button, with code 2.
                    title.text = activity.getString(R.string.permission_draw_title)
                    drawOverlayButton.visibility = View.VISIBLE
                    waitingWrapper.visibility = View.VISIBLE
                    try {
                        drawOverlayImage.setImageResource(R.drawable.ic_controls_close)
                    } catch (e: Exception) {
                    }
                    drawOverlayButton.setOnClickListener(OnboardingClickHandler(activity, 2))
                }

                // With battery optimization ignored, the whole battery button row is GONE and the
                // image switches to the approve drawable, using the same close icon fallback.
                if (activity.batteryOptimizationIgnored) {
                    val batteryButtonsWrapper =
                        permissionView.findViewById<LinearLayout>(R.id.battery_buttons_wrapper)
                    batteryButtonsWrapper.visibility = View.GONE
                    try {
                        batteryOptimizationImage.setImageResource(R.drawable.theme_overlays_light_ab_approve)
                    } catch (e: Exception) {
                        batteryOptimizationImage.setImageResource(R.drawable.ic_controls_close)
                    }
                }

                // The waiting wrapper is hidden only when overlayShown and
                // batteryOptimizationIgnored are both true; otherwise it keeps the visibility set
                // above or the layout's own.
                if (activity.overlayShown && activity.batteryOptimizationIgnored) {
                    waitingWrapper.visibility = View.GONE
                }

                permissionView
            }
            else -> {
                val onboardingView = LayoutInflater.from(activity).inflate(
                    R.layout.onboarding_item,
                    pager,
                    false
                ) as ViewGroup
                // Flag 0 is HtmlCompat.FROM_HTML_MODE_LEGACY, so HTML markup in the string is
                // shown as styled text.
                onboardingView.findViewById<TextView>(R.id.onboarding_welcome_description)
                    .text = HtmlCompat.fromHtml(activity.getString(R.string.onboarding_welcome_desc), 0)
                onboardingView
            }
        }
        pager.addView(view)
        return view
    }

    /**
     * Equality is enough here because the key object is the page view itself.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj
}
