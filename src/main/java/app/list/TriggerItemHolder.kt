/*
 * Handles a tap on one trigger choice in the trigger-creation sheet, where each row's item is an
 * Int trigger type that is logged, saved as the sheet's triggerType and then dispatched. Types 0,
 * 1, 2 and 4 go straight to showTriggerType. Type 3 first checks the system assistant setting, 5
 * first needs the accessibility service and then swaps the sheet's list for a shortcut picker, and
 * 6 opens the event list. Any other value is only logged and recorded.
 */
package app.list

import android.content.ComponentName
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.preference.f_2
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsLogger
import app.analytics.AppLogger
import app.model.item.ShortcutCache
import app.notifications.DialogCancelListener
import builders.AlertDialogBuilder
import app.overlay.core.OverlayLabels
import app.overlay.tasks.OverlayUtils
import com.ixvinix.overlay.R
import com.ixvinix.overlay.activity.MainActivity
import com.bumptech.glide.e_2

class TriggerItemHolder(val owner: MultiTypeAdapter, view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

    @JvmField val infoText = itemView.findViewById<TextView>(R.id.trigger_list_item_text_info)
    @JvmField val hintText = itemView.findViewById<TextView>(R.id.trigger_list_item_hint)

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val sheet = owner.listener
        // Items in this adapter must be Int, or this cast throws.
        val data = owner.items[adapterPosition] as Int

        AppLogger.instance.info(e_2.F(sheet), "Trigger selected: ${OverlayLabels.getTriggerName(data, false)}")
        AnalyticsLogger.instance.logContentSelected("trigger creation", -1, "trigger flow select ${OverlayLabels.getTriggerName(data, false)}")

        // triggerType is set before any branch, so it keeps the choice even when a permission
        // dialog interrupts the flow.
        sheet.triggerType = data
        when (data) {
            0, 1, 2, 4 -> {
                sheet.showTriggerType(data)
            }

            3 -> {
                val activity = sheet.p()
                // The assistant secure setting holds a flattened ComponentName; a null or
                // unparsable value takes the else branch with the enable prompt.
                if (Settings.Secure.getString(activity.contentResolver, "assistant")?.let { ComponentName.unflattenFromString(it) } != null) {
                    // A missing assistant on re-read is treated like this app being the default
                    if (Settings.Secure.getString(activity.contentResolver, "assistant")?.let { ComponentName.unflattenFromString(it) } == null ||
                        Settings.Secure.getString(activity.contentResolver, "assistant")?.let { ComponentName.unflattenFromString(it) }?.packageName == activity.packageName) {
                        AppLogger.instance.info("b", "Overlays is default assist app")
                        // The trigger is shown only when this app already holds the assistant
                        // setting; otherwise the enable dialog appears and showTriggerType is not
                        // called.
                        sheet.showTriggerType(data)
                    } else {
                        AppLogger.instance.info("b", "Assist app is disabled, ask user to enable")
                        AlertDialogBuilder(activity).setMessage(R.string.home_button_access_message)
                            .setPositiveButton(R.string.actions_enable, f_2(activity, 4))
                            .setNegativeButton(DialogCancelListener(0x1)).show()
                    }
                } else {
                    // There is no enabled assist app, let the user enable overlays
                    AppLogger.instance.info("b", "Assist app is disabled, ask user to enable")
                    AlertDialogBuilder(activity).setMessage(R.string.home_button_access_message)
                        .setPositiveButton(R.string.actions_enable, f_2(activity, 4))
                        .setNegativeButton(DialogCancelListener(0x1)).show()
                }

            }

            5 -> {
                // The observer is registered before the dialog is shown; if the host is not a
                // MainActivity, only the dialog appears.
                if (!OverlayUtils.isAccessibilityServiceEnabled(sheet.p())) {
                    if (sheet.p() is MainActivity) {
                        (sheet.p() as MainActivity).registerAccessibilityObserver(
                            MainActivity::class.java)
                    }
                    OverlayUtils.showAccessibilityDialog(sheet.p(), true)
                } else {
                    // With the service enabled, the sheet's RecyclerView is reused: a new
                    // MultiTypeAdapter gets the activity, the sheet and the cached shortcuts,
                    // replacing the trigger list.
                    sheet.binding.infoText.text = sheet.getString(R.string.wizard_select_app)
                    val activity = sheet.p()
                    val apps = MultiTypeAdapter(0x0)
                    apps.activity = activity
                    apps.listener = sheet
                    apps.items = ShortcutCache.getInstance(activity).getShortcuts()
                    sheet.binding.recyclerView.adapter = apps
                    sheet.viewMode = 0x2
                    sheet.showTriggerList(true)
                }
            }

            6 -> {
                sheet.showEventList()
            }
        }
    }

}
