/*
 * Runs the bottom sheet that takes the user from picking a trigger to a saved overlay profile.
 * onCreateView builds the binding, and onViewCreated fills the list of trigger codes. A pick then
 * goes through showTriggerType or handleEvent to a form for a name, weekly days, a battery level,
 * notification text, a Wi-Fi scan or a paired Bluetooth device. Permission prompts and a pro check
 * can stop that path and resume it later. saveTrigger validates the form, fills the in-progress
 * profile held in OverlayStateRegistry, persists it through OverlayRepository, passes the result
 * to listener.bind and dismisses the sheet. viewMode and pendingEvent carry the current screen and
 * event between these calls, and the registry state is cleared after every save that returns a
 * result.
 */
package app.fragments

import android.Manifest
import android.app.TimePickerDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.b1_2

import com.ixvinix.overlay.R
import com.ixvinix.overlay.activity.MainActivity
import com.ixvinix.overlay.activity.ProfileOverlaysActivity
import com.ixvinix.overlay.fragment.sheet.WifiResultsReceiver
import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.measurement.b4_2
import com.google.android.gms.internal.measurement.b5_2
import com.google.android.gms.internal.measurement.h4_2

import com.bumptech.glide.e_2

import app.click.SwitchCheckListener
import app.dialogs.SelectionCallback
import app.dialogs.UpgradeToProDialog
import app.list.MultiTypeAdapter
import app.model.Event
import app.model.AppItem
import app.model.IconEntry
import app.model.BluetoothDeviceEntry
import app.model.item.IconPack
import app.model.item.SystemServices
import app.overlay.binding.NotificationEventBinding
import app.overlay.binding.WeeklyEventBinding
import app.overlay.core.EventRegistry
import app.overlay.core.OverlayLabels
import app.overlay.core.OverlayPreferences
import app.overlay.tasks.OverlayUtils
import app.analytics.AnalyticsLogger
import app.analytics.AppLogger
import app.notifications.DayEventAlarms

import strings.Strings
import registry.OverlayStateRegistry
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import db.OverlayDatabase
import repository.OverlayRepository
import content.ContentHelper
import text.StringUtils
import icons.IconLoader
import views.BatteryEventBinding
import sheetbinding.TriggerSelectBinding

import java.io.FileNotFoundException
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.UUID

/**
 * Receives list and picker callbacks through SelectionCallback and IconPickListener. Its
 * onIconSelected overloads and onCancelled feed picked icons into the same registry state that
 * saveTrigger later reads.
 */
class TriggerSelectBottomSheet : ExpandableSheetDialog(),
        SelectionCallback,
        IconPickListener {

    /**
     * saveTrigger reads this for validation, profile typing, follow-up actions and analytics. It
     * maps 0, 2 and 3 to profile type 0 off, 1 to type 0 on, 4 to type 0 on and lock-screen only,
     * 5 to type 1 and 6 to type 2. No method in this class assigns it.
     */
    @JvmField var triggerType: Int = 0
    /**
     * Set in onAttach only when the host is ProfileOverlaysActivity or MainActivity. With any
     * other host, the listener.bind call in saveTrigger throws for an uninitialised lateinit, and
     * that method's catch then finishes the activity.
     */
    lateinit var listener: ViewHolderCallback
    /**
     * Assigned at the end of onCreateView. Every other method here reads it, so none of them may
     * run before the view is created.
     */
    lateinit var binding: TriggerSelectBinding
    /**
     * Screen state as written in this class: 0 is the trigger list, 1 the name input, 3 the event
     * list, 4 the weekly form, 5 a Wi-Fi scan, 6 the Bluetooth list, 7 the battery picker and 8
     * the notification form.
     */
    @JvmField var viewMode: Int = 0

    /**
     * Set just before the final dismiss in saveTrigger. onDismiss then skips the "flow dismiss"
     * analytics and does not reset the editing flag for a sheet that closed because it saved.
     */
    var isSaving: Boolean = false

    /**
     * Assigned only when startWifiScan actually starts a scan. onDismiss checks isInitialized
     * before unregistering, so a sheet that never scanned does not touch it.
     */
    lateinit var wifiResultsReceiver: WifiResultsReceiver
    @JvmField var wirelessComScanReceiver: BroadcastReceiver? = null

    /**
     * Holds the event between a tap in the event list and the later save. It survives permission
     * prompts, so a grant can replay handleEvent, and the setup methods reset it to null when they
     * hide their forms.
     */
    @JvmField var pendingEvent: Event? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AnalyticsLogger.logScreen("Trigger Select", e_2.F(this))
        // The funnel event is logged only when OverlayPreferences.consumeFlag returns true for
        // this key.
        if (OverlayPreferences.consumeFlag("funnel_show_trigger_select")) {
            AnalyticsLogger.logEvent("funnel_show_trigger_select")
        }
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(a4_2.f())

        // Builds the trigger codes in display order. Before Android O the list is [1, 5, 6, 4, 2,
        // 3, 0]; from O onward code 4 is left out, giving [1, 5, 6, 2, 3, 0]. showTriggerList
        // rebuilds the same list.
        val triggers = arrayListOf(1, 5, 6)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            triggers.add(4)
        }
        triggers.add(2)
        triggers.add(3)
        triggers.add(0)
        binding.recyclerView.adapter = MultiTypeAdapter(activity, triggers, this, 2)

        // ClickDispatcher routes each view by the code passed with it: 0 for back, 2 for save and
        // 3 for the global icon. The weekly form uses 1, 4 and 5.
        binding.backView.setOnClickListener(ClickDispatcher(this, 0))
        binding.saveView.setOnClickListener(ClickDispatcher(this, 2))

        binding.globalIconButton.setOnClickListener(ClickDispatcher(this, 3))

        // Shows the icon of the app package already on the profile being edited. A null or empty
        // package leaves the icon untouched.
        showAppIcon(OverlayStateRegistry.get(activity).profile?.appPackage)
    }

    /**
     * A host that is neither activity leaves listener unset, and that failure only surfaces when
     * saveTrigger calls bind.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ProfileOverlaysActivity) {
            listener = context
        } else if (context is MainActivity) {
            listener = context
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only request code 100 with a non-null intent. The picked image URI is decoded
        // into a sampled bitmap and shown through setCustomIcon.
        if (requestCode == 100 && data != null) {
            try {
                val uri = data.data
                val bitmap = OverlayUtils.decodeSampledBitmap(requireContext(), uri)
                setCustomIcon(BitmapDrawable(resources, bitmap))
            } catch (e: FileNotFoundException) {
                AppLogger.error("g0", "File not found", e)
                Toast.makeText(requireContext(), getString(R.string.profiles_dialog_icon_image_not_found_err), Toast.LENGTH_LONG).show()
            } catch (ex: Exception) {
                AppLogger.error("g0", "Exception", ex)
            }

        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // Request 11121 is the one that resumes startWifiScan on a grant. On a denial a toast
            // is shown, and the rationale dialog appears only when the system says a rationale
            // should be shown for coarse location.
            11121 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startWifiScan()
                } else {
                    Toast.makeText(activity, "Permission denied, can't scan WiFi networks", Toast.LENGTH_LONG).show()
                    if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        b5_2.p(activity, getString(R.string.permission_wifi_scan), "Allow", "Cancel",
                                ScanClickListener(this, 0))
                    }
                }
            }
            // Both codes replay handleEvent with the event stored before the prompt, so its
            // permission checks run again now that access is granted. A denial does nothing.
            11131, 11141 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    handleEvent(pendingEvent!!)
                }
            }
        }
    }

    /**
     * Swaps the event list for one event form. The form, back and save show together while the
     * list hides, and the reverse happens on false.
     */
    fun setEventViewVisible(eventView: View, visible: Boolean) {
        binding.recyclerView.visibility = if (visible) View.GONE else View.VISIBLE
        eventView.visibility = if (visible) View.VISIBLE else View.GONE
        binding.backView.visibility = if (visible) View.VISIBLE else View.GONE
        binding.saveView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Opens a 24-hour picker preset to the current hour and minute. The endTime flag goes to
     * TimeSetListener so the chosen time can be routed to the start or the end field.
     */
    fun showTimePicker(endTime: Boolean) {
        val now = GregorianCalendar()
        TimePickerDialog(activity,
                TimeSetListener(endTime, this),
                now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE), true)
                .show()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A dismissal that is not a save logs the abandoned trigger type and turns off editing
        // mode in the shared registry state. The in-progress profile itself is not cleared here.
        if (!isSaving) {
            AnalyticsLogger.logContentSelected("trigger creation", -1, "trigger flow dismiss " + OverlayLabels.getTriggerName(triggerType, false))
            if (OverlayStateRegistry.get(activity).isEditing) {
                OverlayStateRegistry.get(activity).isEditing = false
            }
        }

        // Hides the keyboard on every dismissal, including after a save.
        OverlayUtils.hideKeyboard(activity, binding.nameInput)

        // The receiver is unregistered only when the host activity still exists.
        if (::wifiResultsReceiver.isInitialized) {
            val context: Context? = activity
            if (context != null) {
                context.unregisterReceiver(wifiResultsReceiver)
            }
        }
    }

    /**
     * Puts the icon-pack icon on the weekly form's button when that form is visible, otherwise on
     * the global button.
     */
    override fun onIconSelected(iconPack: IconPack?, packageName: String?) {
        val icon = iconPack!!.getIcon(packageName)
        if (binding.weeklyBinding.root.visibility == View.VISIBLE) {
            binding.weeklyBinding.iconButton.setImageDrawable(icon)
        } else {
            binding.globalIconButton.setImageDrawable(icon)
        }
        // An icon drawable and an app package are kept mutually exclusive. Setting the drawable
        // clears the package on the profile, or the icon path on the registry state when no
        // profile exists yet; showAppIcon does the opposite.
        val state = OverlayStateRegistry.get(activity)
        if (state.profile != null) {
            state.profile!!.icon = icon
            state.profile!!.appPackage = null
        } else {
            state.iconDrawable = icon
            state.iconPath = null
        }
    }

    /**
     * Cancelling the picker keeps the current icon.
     */
    override fun onCancelled() {}

    /**
     * Same target choice and state update as onIconSelected, but for a bitmap decoded in
     * onActivityResult.
     */
    fun setCustomIcon(icon: BitmapDrawable) {
        if (binding.weeklyBinding.root.visibility == View.VISIBLE) {
            binding.weeklyBinding.iconButton.setImageDrawable(icon)
        } else {
            binding.globalIconButton.setImageDrawable(icon)
        }
        val state = OverlayStateRegistry.get(activity)
        if (state.profile != null) {
            state.profile!!.icon = icon
            state.profile!!.appPackage = null
        } else {
            state.iconDrawable = icon
            state.iconPath = null
        }
    }

    fun startWifiScan() {
        // The checks run in order: Wi-Fi must be on, then fine location must be granted, and only
        // then does a scan start. Each failed check shows a prompt whose ScanClickListener code
        // decides the follow-up.
        if (!SystemServices.wifiManager.isWifiEnabled) {
            b5_2.p(activity, getString(R.string.turn_on_wifi), getString(android.R.string.yes), getString(android.R.string.no),
                    ScanClickListener(this, 4))
        } else if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            b5_2.p(activity, getString(R.string.permission_wifi_scan), "Allow", "Cancel",
                    ScanClickListener(this, 5))
        } else {
            // A new receiver is created on each scan and replaces the field. Registration errors
            // are swallowed, so the scan still starts even if registration failed.
            wifiResultsReceiver = WifiResultsReceiver(this)
            try {
                val activity = activity
                if (activity != null) {
                    e_2.registerReceiverCompat(
                        activity,
                        wifiResultsReceiver,
                        IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION),
                        false
                    )
                }
            } catch (e: Exception) {
            }

            // Marks the Wi-Fi screen and shows the spinner in place of the list until results
            // arrive.
            viewMode = 5
            setLoadingVisible(true)
            SystemServices.wifiManager.startScan()
        }
    }

    /**
     * Inflates the layout and resolves each child view into typed sub-bindings, then assembles
     * TriggerSelectBinding. A missing id fails at once with a NullPointerException that names the
     * resource.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bottom_sheet_trigger_select_main, container, false)

        // Every required child view is looked up by id; a missing one fails with its resource name
        val batteryView = h4_2.f(R.id.battery_level_view, view)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.battery_level_view))
        val numberPicker = h4_2.f(R.id.number_picker, batteryView) as NumberPicker?
                ?: throw NullPointerException("Missing required view with ID: " + batteryView.resources.getResourceName(R.id.number_picker))
        // The picker is stored on this binding, where setupBatteryEvent sets its range and
        // saveTrigger reads its value.
        val batteryBinding = BatteryEventBinding(17, batteryView as LinearLayout, numberPicker)

        val dayEventView = h4_2.f(R.id.day_event_wrapper, view)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.day_event_wrapper))
        val endView = h4_2.f(R.id.day_event_end, dayEventView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + dayEventView.resources.getResourceName(R.id.day_event_end))
        val endCheck = h4_2.f(R.id.day_event_end_checkbox, dayEventView) as CheckBox?
                ?: throw NullPointerException("Missing required view with ID: " + dayEventView.resources.getResourceName(R.id.day_event_end_checkbox))
        val friday = h4_2.f(R.id.day_event_friday, dayEventView) as CheckBox?
                ?: throw NullPointerException("Missing required view with ID: " + dayEventView.resources.getResourceName(R.id.day_event_friday))
        val dayIconButton = h4_2.f(R.id.day_event_icon, dayEventView) as ImageButton?
                ?: throw NullPointerException("Missing required view with ID: " + dayEventView.resources.getResourceName(R.id.day_event_icon))
        val infoWrapper = h4_2.f(R.id.day_event_info_wrapper, dayEventView) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: " + dayEventView.resources.getResourceName(R.id.day_event_info_wrapper))
        val monday = h4_2.f(R.id.day_event_monday, dayEventView) as CheckBox?
                ?: throw NullPointerException("Missing required view with ID: " + dayEventView.resources.getResourceName(R.id.day_event_monday))
        val dayNameInput = h4_2.f(R.id.day_event_name, dayEventView) as EditText?
                ?: throw NullPointerException("Missing required view with ID: " + dayEventView.resources.getResourceName(R.id.day_event_name))
        val saturday = h4_2.f(R.id.day_event_saturday, dayEventView) as CheckBox?
                ?: throw NullPointerException("Missing required view with ID: " + dayEventView.resources.getResourceName(R.id.day_event_saturday))
        val startView = h4_2.f(R.id.day_event_start, dayEventView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + dayEventView.resources.getResourceName(R.id.day_event_start))
        val sunday = h4_2.f(R.id.day_event_sunday, dayEventView) as CheckBox?
                ?: throw NullPointerException("Missing required view with ID: " + dayEventView.resources.getResourceName(R.id.day_event_sunday))
        val thursday = h4_2.f(R.id.day_event_thursday, dayEventView) as CheckBox?
                ?: throw NullPointerException("Missing required view with ID: " + dayEventView.resources.getResourceName(R.id.day_event_thursday))
        val tuesday = h4_2.f(R.id.day_event_tuesday, dayEventView) as CheckBox?
                ?: throw NullPointerException("Missing required view with ID: " + dayEventView.resources.getResourceName(R.id.day_event_tuesday))
        val wednesday = h4_2.f(R.id.day_event_wednesday, dayEventView) as CheckBox?
                ?: throw NullPointerException("Missing required view with ID: " + dayEventView.resources.getResourceName(R.id.day_event_wednesday))
        // The weekly binding keeps the seven day checkboxes that saveTrigger validates and
        // encodes, plus the start and end fields, the name input, the icon button and the info
        // wrapper.
        val weeklyBinding = WeeklyEventBinding(dayEventView as LinearLayout, endView, endCheck,
                friday, dayIconButton, infoWrapper, monday, dayNameInput, saturday,
                startView, sunday, thursday, tuesday, wednesday)

        val notificationView = h4_2.f(R.id.notification_view, view)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.notification_view))
        val textContainsButton = h4_2.f(R.id.notification_text_contains, notificationView) as AppCompatRadioButton?
                ?: throw NullPointerException("Missing required view with ID: " + notificationView.resources.getResourceName(R.id.notification_text_contains))
        val textEdit = h4_2.f(R.id.notification_text_edit, notificationView) as EditText?
                ?: throw NullPointerException("Missing required view with ID: " + notificationView.resources.getResourceName(R.id.notification_text_edit))
        // The "matches" buttons and the text and title wrappers are only checked for presence and
        // not kept. saveTrigger infers "matches" from the "contains" button being unchecked.
        h4_2.f(R.id.notification_text_matches, notificationView) as AppCompatRadioButton?
                ?: throw NullPointerException("Missing required view with ID: " + notificationView.resources.getResourceName(R.id.notification_text_matches))
        h4_2.f(R.id.notification_text_wrapper, notificationView) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: " + notificationView.resources.getResourceName(R.id.notification_text_wrapper))
        val titleContainsButton = h4_2.f(R.id.notification_title_contains, notificationView) as AppCompatRadioButton?
                ?: throw NullPointerException("Missing required view with ID: " + notificationView.resources.getResourceName(R.id.notification_title_contains))
        val titleEdit = h4_2.f(R.id.notification_title_edit, notificationView) as EditText?
                ?: throw NullPointerException("Missing required view with ID: " + notificationView.resources.getResourceName(R.id.notification_title_edit))
        h4_2.f(R.id.notification_title_matches, notificationView) as AppCompatRadioButton?
                ?: throw NullPointerException("Missing required view with ID: " + notificationView.resources.getResourceName(R.id.notification_title_matches))
        h4_2.f(R.id.notification_title_wrapper, notificationView) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: " + notificationView.resources.getResourceName(R.id.notification_title_wrapper))
        val notificationBinding = NotificationEventBinding(notificationView as LinearLayout, textContainsButton, textEdit,
                titleContainsButton, titleEdit)

        val progressBar = h4_2.f(R.id.progress_bar, view) as ProgressBar?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progress_bar))
        val recyclerView = h4_2.f(R.id.recycler_view, view) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recycler_view))
        val backView = h4_2.f(R.id.trigger_select_back, view) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.trigger_select_back))
        val globalIconButton = h4_2.f(R.id.trigger_select_global_icon, view) as ImageButton?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.trigger_select_global_icon))
        val nameInput = h4_2.f(R.id.trigger_select_global_name, view) as EditText?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.trigger_select_global_name))
        val globalSettings = h4_2.f(R.id.trigger_select_global_settings, view) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.trigger_select_global_settings))
        val saveView = h4_2.f(R.id.trigger_select_save, view) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.trigger_select_save))
        val titleView = h4_2.f(R.id.trigger_select_title, view) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.trigger_select_title))
        val titleWrapper = h4_2.f(R.id.trigger_select_title_wrapper, view) as FrameLayout?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.trigger_select_title_wrapper))

        // The root must be a LinearLayout, or this cast throws.
        val rootLayout = view as LinearLayout
        val triggerSelectBinding = TriggerSelectBinding(0)
        triggerSelectBinding.batteryBinding = batteryBinding
        triggerSelectBinding.weeklyBinding = weeklyBinding
        triggerSelectBinding.notificationBinding = notificationBinding
        triggerSelectBinding.progressBar = progressBar
        triggerSelectBinding.recyclerView = recyclerView
        triggerSelectBinding.backView = backView
        triggerSelectBinding.globalIconButton = globalIconButton
        triggerSelectBinding.nameInput = nameInput
        triggerSelectBinding.globalSettings = globalSettings
        triggerSelectBinding.saveView = saveView
        triggerSelectBinding.titleView = titleView
        triggerSelectBinding.titleWrapper = titleWrapper
        // The field is assigned only after every lookup succeeds, so a partly built binding is
        // never stored.
        binding = triggerSelectBinding

        return rootLayout
    }

    override fun onIconSelected(applicationPackage: String) {
        showAppIcon(applicationPackage)
    }

    fun showAppIcon(packageName: String?) {
        // A null or empty package does nothing. Otherwise the icon loads into the weekly button
        // when that form is visible, else into the global button.
        if (!TextUtils.isEmpty(packageName)) {
            val context = requireContext()
            val iconView: ImageButton
            if (binding.weeklyBinding.root.visibility == View.VISIBLE) {
                iconView = binding.weeklyBinding.iconButton
            } else {
                iconView = binding.globalIconButton
            }
            IconLoader.load(context, packageName, iconView)
            // Records the package and clears any drawable, either on the existing profile or on
            // the registry state when no profile exists yet.
            val state = OverlayStateRegistry.get(activity)
            if (state.profile != null) {
                state.profile!!.icon = null
                state.profile!!.appPackage = packageName!!
            } else {
                state.iconPath = packageName
                state.iconDrawable = null
            }
        }
    }

    fun showNameInput(show: Boolean) {
        if (!show) {
            // Going back resets the title, hides the keyboard and returns viewMode to the trigger
            // list.
            binding.titleView.text = getString(R.string.trigger_select_title)
            OverlayUtils.hideKeyboard(activity, binding.nameInput)
            viewMode = 0
        } else {
            // Focuses the name field and forces the soft keyboard so the user can type at once.
            // viewMode 1 marks the name screen.
            binding.nameInput.requestFocus()
            val inputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(binding.nameInput, InputMethodManager.SHOW_FORCED)
            viewMode = 1
        }
        // The name screen and the list swap places; back and save show only with the name screen.
        binding.recyclerView.visibility = if (show) View.GONE else View.VISIBLE
        binding.globalSettings.visibility = if (show) View.VISIBLE else View.GONE
        binding.backView.visibility = if (show) View.VISIBLE else View.GONE
        binding.saveView.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showEventList() {
        binding.progressBar.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        binding.titleView.text = getString(R.string.wizard_select_event)
        // A type-1 adapter with this sheet as listener. Its picks come back through the
        // SelectionCallback path that leads to handleEvent.
        val adapter = MultiTypeAdapter(1)
        adapter.activity = activity
        adapter.listener = this
        adapter.items = EventRegistry.events
        binding.recyclerView.adapter = adapter

        // viewMode 3 marks the event list, and showTriggerList(true) only reveals the back button.
        viewMode = 3

        showTriggerList(true)
    }

    fun showTriggerType(triggerType: Int) {
        // While editing, the name step is skipped and saveTrigger runs with a null item, keeping
        // the existing profile's title. saveTrigger reads the triggerType field, not this
        // parameter, so the field must already hold the chosen type.
        if (OverlayStateRegistry.get(activity).isEditing) {
            AnalyticsLogger.logContentSelected("trigger creation", -1, "trigger flow change to " + OverlayLabels.getTriggerName(triggerType, false))
            this.saveTrigger(null)
        } else {
            // Not editing: the long form of the trigger name becomes the title, and the name input
            // opens.
            val title = OverlayLabels.getTriggerName(triggerType, true)
            binding.titleView.text = title
            showNameInput(true)
        }
    }

    fun showTriggerList(show: Boolean) {
        // Hiding restores the full trigger list and viewMode 0. Showing only reveals the back
        // button, so the current adapter stays in place.
        if (!show) {
            viewMode = 0
            binding.titleView.text = getString(R.string.trigger_select_title)
            val triggers = arrayListOf(1, 5, 6)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                triggers.add(4)
            }
            triggers.add(2)
            triggers.add(3)
            triggers.add(0)
            binding.recyclerView.adapter = MultiTypeAdapter(activity, triggers, this, 2)
        }
        binding.backView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The flow has five phases: validate the form, copy event details into item, type the profile,
     * persist it inside the save block, then report the result and close. item is an Event for
     * event triggers, an IconEntry for type-1 profiles, or null. Every validation failure returns
     * early with an error on the form and no database change.
     */
    fun saveTrigger(item: Any?) {
        when (triggerType) {
            // Manual, always-on, launcher, home and lock-screen triggers need a trimmed, non-empty
            // name that no stored profile already uses, but only when not editing.
            0, 1, 2, 3, 4 -> if (!OverlayStateRegistry.get(activity).isEditing) {
                val nameField = StringUtils.trim(binding.nameInput.text.toString()).toString()
                if (TextUtils.isEmpty(nameField)) {
                    binding.nameInput.requestFocus()
                    binding.nameInput.error = getString(R.string.profiles_dialog_error_empty_name)
                    return
                } else if (OverlayRepository.existsByName(nameField)) {
                    val message = getString(R.string.profiles_dialog_error_name_exists)
                    binding.nameInput.error = message
                    return
                }
                // With no profile yet, the name waits in customTitle. The type-0 branch of the
                // save block copies it onto the newly created profile.
                if (OverlayStateRegistry.get(activity).profile != null) {
                    OverlayStateRegistry.get(activity).profile!!.title = nameField
                } else {
                    OverlayStateRegistry.get(activity).customTitle = nameField
                }
            }
            6 -> if (pendingEvent != null) {
                when (pendingEvent!!.type) {
                    // The weekly event needs at least one checked day. The name is also required
                    // when not editing, which matches setupWeeklyEvent hiding the info wrapper
                    // while editing.
                    11 -> {
                        if (!binding.weeklyBinding.sunday.isChecked &&
                                !binding.weeklyBinding.monday.isChecked &&
                                !binding.weeklyBinding.tuesday.isChecked &&
                                !binding.weeklyBinding.wednesday.isChecked &&
                                !binding.weeklyBinding.thursday.isChecked &&
                                !binding.weeklyBinding.friday.isChecked &&
                                !binding.weeklyBinding.saturday.isChecked) {
                            Toast.makeText(activity, getString(R.string.weekly_one_day), Toast.LENGTH_LONG).show()
                            return
                        }
                        if (!OverlayStateRegistry.get(activity).isEditing) {
                            if (binding.weeklyBinding.nameInput.length() == 0) {
                                binding.weeklyBinding.nameInput.error = getString(R.string.profiles_dialog_error_empty_name)
                                return
                            }
                        }
                    }
                    // The notification event needs a title or a text filter; both empty shows a
                    // toast and stops.
                    14 -> if ((binding.notificationBinding.titleEdit.text == null || binding.notificationBinding.titleEdit.text.isEmpty())
                            && (binding.notificationBinding.textEdit.text == null || binding.notificationBinding.textEdit.text.isEmpty())) {
                        Toast.makeText(activity, getString(R.string.notification_validation_error), Toast.LENGTH_LONG).show()
                        return
                    }
                }
            }
        }
        // Writes the form values into item. These casts assume saveTrigger was called with the
        // Event that handleEvent stored.
        if (triggerType == 6 && pendingEvent != null) {
            when (pendingEvent!!.type) {
                11 -> {
                    val event = item as Event

                    // When editing, the weekly event takes the profile's current title instead of
                    // the hidden name field.
                    event.title = if (!OverlayStateRegistry.get(activity).isEditing)
                        binding.weeklyBinding.nameInput.text.toString()
                    else
                        OverlayStateRegistry.get(activity).profile!!.title
                    val sundayActive = binding.weeklyBinding.sunday.isChecked
                    val mondayActive = binding.weeklyBinding.monday.isChecked
                    val tuesdayActive = binding.weeklyBinding.tuesday.isChecked
                    val wednesdayActive = binding.weeklyBinding.wednesday.isChecked
                    val thursdayActive = binding.weeklyBinding.thursday.isChecked
                    val fridayActive = binding.weeklyBinding.friday.isChecked
                    val saturdayActive = binding.weeklyBinding.saturday.isChecked
                    // Seven booleans joined with "<<<@>>>", Sunday first. For example, Monday and
                    // Wednesday checked gives
                    // "false<<<@>>>true<<<@>>>false<<<@>>>true<<<@>>>false<<<@>>>false<<<@>>>false".
                    event.extraDataMain = sundayActive.toString() + "<<<@>>>" +
                                       mondayActive.toString() + "<<<@>>>" +
                                       tuesdayActive.toString() + "<<<@>>>" +
                                       wednesdayActive.toString() + "<<<@>>>" +
                                       thursdayActive.toString() + "<<<@>>>" +
                                       fridayActive.toString() + "<<<@>>>" +
                                       saturdayActive.toString()
                    // The start text alone, or the start text, "<<<@>>>" and the end text when the
                    // end checkbox is on. For example, S and E become "S<<<@>>>E".
                    event.extraDataSecondary = binding.weeklyBinding.startView.text.toString() +
                                           if (binding.weeklyBinding.endCheck.isChecked)
                                               "<<<@>>>" + binding.weeklyBinding.endView.text.toString()
                                           else
                                               ""
                }
                14 -> {
                    val event = item as Event
                    // Each filter is "contains" when its contains button is checked, else
                    // "matches". The title choice comes first, then the text choice.
                    val extraMain = ContentHelper.join(if (binding.notificationBinding.titleContainsButton.isChecked) "contains" else "matches", "<<<@>>>", if (binding.notificationBinding.textContainsButton.isChecked) "contains" else "matches")
                    val extraSecondary = ContentHelper.join(binding.notificationBinding.titleEdit.text?.toString() ?: "",
                        "<<<@>>>",
                        binding.notificationBinding.textEdit.text?.toString() ?: "")
                    event.extraDataMain = extraSecondary
                    event.extraDataSecondary = extraMain
                }
                // The battery event stores the picker value, which lies between 1 and 100.
                13 -> {
                    val event = item as Event
                    event.extraDataMain = binding.batteryBinding.numberPicker.getValue().toString()
                }
            }
        }
        val state = OverlayStateRegistry.get(activity)
        // With no profile, an off type-0 AppItem with a random UUID title is inserted first. Its
        // new row id becomes both containerId and the profile id, so the later updates target that
        // row.
        if (state.profile == null) {
            state.profile = AppItem()
            state.profile!!.isOn = false
            state.profile!!.type = 0
            state.profile!!.title = UUID.randomUUID().toString()
            state.containerId = OverlayRepository.insert(state.profile!!)
            state.profile!!.id = state.containerId
            AppLogger.info("t1", "init: overlays container id: " + state.containerId)
        }
        if (state.profile == null) {
            AppLogger.info("t1", "setProfileTrigger: failed, profile is null")
        } else {
            // Sets profile type and on-state from triggerType. Only 4 sets showOnlyOnLockScreen,
            // and 5 and 6 lead to the app and event branches below.
            when (triggerType) {
                0, 2, 3 -> {
                    state.profile!!.type = 0
                    state.profile!!.isOn = false
                }
                1 -> {
                    state.profile!!.type = 0
                    state.profile!!.isOn = true
                }
                4 -> {
                    state.profile!!.type = 0
                    state.profile!!.showOnlyOnLockScreen = true
                    state.profile!!.isOn = true
                }
                5 -> {
                    state.profile!!.type = 1
                    state.profile!!.isOn = false
                }
                6 -> {
                    state.profile!!.type = 2
                    state.profile!!.isOn = false
                }
            }
        }
        // Every return@save null aborts the save and leaves result null. The sheet then stays open
        // with an error instead of binding.
        val result: b1_2? = run save@{
            when (state.profile!!.type) {
                0 -> {
                    // Type 0 takes the pending custom title, icon drawable and icon package. Each
                    // is applied only when present, so values already on the profile remain
                    // otherwise.
                    if (state.customTitle != null) {
                        state.profile!!.title = state.customTitle!!
                    }
                    if (state.iconDrawable != null) {
                        state.profile!!.icon = state.iconDrawable
                    }
                    if (state.iconPath != null) {
                        state.profile!!.appPackage = state.iconPath!!
                    }
                }
                1 -> {
                    val iconEntry = item as IconEntry?
                    if (iconEntry == null || iconEntry.label == state.context.getString(R.string.spinner_select_app_key)) {
                        return@save null
                    }
                    // The app list's entries (ShortcutCache) hold the label in packageName and
                    // the package in activityName.
                    state.profile!!.title = iconEntry.packageName
                    state.profile!!.appPackage = iconEntry.activityName
                    state.profile!!.activityClass = iconEntry.label
                }
                2 -> {
                    val event = item as Event
                    // An event of type -1 aborts the save.
                    if (event.type == -1) {
                        return@save null
                    }
                    state.profile!!.eventType = event.type
                    state.profile!!.title = event.title

                    when (event.type) {
                        9, 10, 11, 13, 14 -> {
                            val extraMain = event.extraDataMain
                            // The extra data and a derived title are used only when the main extra
                            // is non-empty. Otherwise the event's own title stays.
                            if (extraMain != null && !extraMain.isEmpty()) {
                                state.profile!!.eventExtraDataMain = extraMain
                                state.profile!!.eventExtraDataSecondary = event.extraDataSecondary
                                when (event.type) {
                                    11 -> {
                                    }
                                    // Battery title: event.title, "(", the stored level and "%)"
                                    // are passed in that order to Strings.appendAll.
                                    13 -> state.profile!!.title = Strings.appendAll(StringBuilder().append(event.title).append("("), extraMain, "%)")
                                    14 -> {
                                        var textType = ""
                                        try {
                                            // Splits the main extra at "<<<@>>>". With "a<<<@>>>b"
                                            // the title ends "(a, b)"; with "<<<@>>>b" it ends
                                            // "(b)"; with no separator, index 1 throws, title2
                                            // falls back to "" and the title ends "(a)".
                                            textType = extraMain.split("<<<@>>>")[0]
                                        } catch (ex: Exception) {
                                            textType = ""
                                        }

                                        var title2 = ""
                                        try {
                                            title2 = extraMain.split("<<<@>>>")[1]
                                            if (!textType.isEmpty() && !title2.isEmpty()) {
                                                title2 = ", $title2"
                                            }
                                        } catch (ex: Exception) {
                                            title2 = ""
                                        }

                                        state.profile!!.title = event.title + " (" + textType + title2 + ")"
                                    }
                                    else -> state.profile!!.title = extraMain
                                }

                            }
                        }
                    }
                }
            }

            // savedId stays -1 for any profile type other than 0, 1 or 2.
            var savedId: Int
            // Type 0 is updated in place. Types 1 and 2 become a type-3 container linked to an app
            // or event wrapper. Any other type keeps savedId at -1.
            val profileType = state.profile!!.type
            if (profileType != 0) {
                if (profileType != 1 && profileType != 2) {
                    savedId = -1
                } else {
                    var appOverlays: AppItem? = null
                    var offset = ""

                    when (profileType) {
                        1 -> {
                            // A type-1 wrapper is matched on application_package holding the
                            // package and the activity class joined by "<<<@>>>". Only the first
                            // matching row is used.
                            val where = state.profile!!.appPackage + "<<<@>>>" +
                                    state.profile!!.activityClass
                            val cursor = OverlayDatabase.database.rawQuery("select * from profiles where type = 1 and application_package = ?", arrayOf(where))
                            if (cursor.moveToFirst()) {
                                appOverlays = OverlayRepository.fromCursor(cursor)
                            }
                            cursor.close()
                        }
                        2 -> {
                            when (state.profile!!.eventType) {
                                // For these event types, except day-event profiles, the wrapper
                                // whose main extra equals this profile's is reused. Day-event
                                // profiles get no lookup, so a new wrapper is always made for
                                // them. Other event types take the first row with the same
                                // event_type.
                                9, 10, 11, 13, 14 -> if (!DayEventAlarms.isDayEventProfile(state.profile!!)) {
                                    val wrappers = OverlayRepository.findByEventType(state.profile!!.eventType)
                                    if (!wrappers.isEmpty()) {
                                        for (wrapper in wrappers) {
                                            if (wrapper.eventExtraDataMain == state.profile!!.eventExtraDataMain) {
                                                appOverlays = wrapper
                                                break
                                            }
                                        }
                                    }
                                }
                                else -> {
                                    val cursor = OverlayDatabase.database.rawQuery("select * from profiles where type = 2 and event_type = ?",
                                            arrayOf(state.profile!!.eventType.toString()))
                                    if (cursor.moveToFirst()) {
                                        appOverlays = OverlayRepository.fromCursor(cursor)
                                    }
                                    cursor.close()
                                }
                            }
                        }
                    }
                    val existing = appOverlays
                    if (existing != null) {
                        // The offset numbers the new container after the wrapper's attached
                        // profiles. For example, 2 attached profiles give " 3".
                        offset = " " + (existing.attachedProfiles.size + 1)
                    }
                    val initialName = state.profile!!.title

                    AppLogger.info("t1", "saveProfile: original title: $initialName offset: $offset")
                    var copyAppProfile: AppItem? = null
                    // Only without an existing wrapper is the profile cloned into a new, enabled
                    // wrapper. A failed clone aborts the save.
                    if (existing == null) {
                        try {
                            copyAppProfile = state.profile!!.clone() as AppItem
                        } catch (e: CloneNotSupportedException) {
                            AppLogger.error("t1", "saveProfile: can't create global for app/event", e)
                            return@save null
                        }
                        copyAppProfile.isOn = true
                        if (state.profile!!.type == 2) {
                            copyAppProfile.eventType = state.profile!!.eventType
                            // Day-event wrappers also carry the profile's icon and its app package
                            // as the event icon package.
                            if (DayEventAlarms.isDayEventProfile(state.profile!!)) {
                                copyAppProfile.icon = state.profile!!.icon
                                copyAppProfile.eventExtraDataIconPackage = state.profile!!.appPackage
                            }
                        }
                    }
                    // The profile row itself becomes an off type-3 container, titled "<title>
                    // Overlays<offset>". For example, "Maps" with offset " 3" becomes "Maps
                    // Overlays 3".
                    state.profile!!.type = 3
                    state.profile!!.isOn = false
                    state.profile!!.title = "$initialName Overlays$offset"

                    AppLogger.info("t1", "saveProfile: original overlays container id: " + state.containerId)
                    savedId = OverlayRepository.update(state.profile!!)
                    AppLogger.info("t1", "saveProfile: updated overlays container id: " + state.containerId)
                    // On -1 the update is retried once with the first 8 characters of a random
                    // UUID appended to the original title. A second -1 aborts the save.
                    if (savedId == -1) {
                        AppLogger.info("t1", "saveProfile: update failed due to name")

                        state.profile!!.title = "$initialName " + UUID.randomUUID().toString().substring(0, 8)
                        savedId = OverlayRepository.update(state.profile!!)
                        AppLogger.info("t1", "saveProfile: updated overlays container id: " + state.containerId)
                    }
                    if (savedId == -1) {
                        AppLogger.info("t1", "saveProfile: can't create global for app/event")
                        return@save null
                    } else {
                        AppLogger.info("t1", "saveProfile: update success, attaching overlays container")
                        // savedId becomes what state.attach returns for the new clone, which is
                        // null when a wrapper was found, and the existing wrapper, which is null
                        // when none was.
                        savedId = state.attach(copyAppProfile, existing, state.profile!!.title)
                    }
                }
            } else {
                // For type 0 a failed update is only logged. The flow still returns a result with
                // savedId as -1.
                savedId = OverlayRepository.update(state.profile!!)
                if (savedId == -1) {
                    AppLogger.info("t1", "Failed to update overlays container, global type")
                }
            }
            AppLogger.info("t1", "saveProfile: Trigger created successfully")

            // Trigger 2 passes the stored container to b4_2.s only when editing with a known
            // containerId. Trigger 3 records the container as the home profile.
            when (triggerType) {
                2 -> if (state.isEditing && state.containerId != -1) {
                    val container = OverlayRepository.findById(state.containerId)
                    if (container != null) {
                        b4_2.s(container, false)
                    }
                }
                3 -> OverlayPreferences.setHomeProfile(state.containerId)
            }
            // An edit deletes the previous wrapper and resets wrapperId, so the old wrapper does
            // not stay alongside the newly attached one.
            if (state.isEditing && state.wrapperId != -1) {
                AppLogger.info("t1", "saveProfile: Trigger edit, deleting app/event wrapper")
                OverlayRepository.delete(state.wrapperId)
                state.wrapperId = -1
            }
            // The result is built before the reset because the reset nulls the profile. After this
            // point the registry holds no in-progress profile, icon or title, and editing is off.
            val saved = b1_2(state.profile!!.id, savedId)
            state.iconDrawable = null
            state.iconPath = null
            state.customTitle = null
            state.profile = null
            state.containerId = -1
            state.isEditing = false
            saved
        }

        // Logs the created trigger kind. Code 5 logs the same "launcher" label as code 2.
        if (result != null) {
            when (triggerType) {
                0 -> AnalyticsLogger.logContentSelected("trigger creation", -1, "trigger create manual")
                1 -> AnalyticsLogger.logContentSelected("trigger creation", -1, "trigger create always on")
                2 -> AnalyticsLogger.logContentSelected("trigger creation", -1, "trigger create launcher")
                3 -> AnalyticsLogger.logContentSelected("trigger creation", -1, "trigger create home button")
                4 -> AnalyticsLogger.logContentSelected("trigger creation", -1, "trigger create lockscreen")
                5 -> AnalyticsLogger.logContentSelected("trigger creation", -1, "trigger create launcher")
                6 -> AnalyticsLogger.logContentSelected("trigger creation", -1, "trigger create event")
            }

            // Broadcasts that a profile was saved, with the trigger type as an extra, for
            // listeners elsewhere in the app.
            val createdIntent = Intent("com.ixvinix.overylay.config.Consts.PROFILE_SAVED_INTENT")
            createdIntent.putExtra("Consts.EXTRA_PROFILE_TYPE", triggerType)
            activity?.let { e_2.w(it, createdIntent) }

            if (triggerType == 6) {
                when (pendingEvent?.type) {
                    11 -> {
                        AnalyticsLogger.logContentSelected("trigger creation", -1, "trigger create event weekly")
                        (item as Event).title = getString(R.string.event_day_time)
                        val savedProfile = OverlayRepository.findById(result.b)
                        DayEventAlarms.scheduleAlarms(savedProfile!!)
                    }
                    10 ->
                        AnalyticsLogger.logContentSelected("trigger creation", -1, "trigger create event bt device")
                    9 ->
                        AnalyticsLogger.logContentSelected("trigger creation", -1, "trigger create event wifi device")
                    13 ->
                        AnalyticsLogger.logContentSelected("trigger creation", -1, "trigger create event battery level")
                }
            }
        }
        // A null result shows a generic error toast and keeps the sheet open.
        if (result == null) {
            Toast.makeText(activity, getString(R.string.fatal_error), Toast.LENGTH_LONG).show()
            return
        }
        // Marked as saving before dismiss so onDismiss does not treat this as an abandoned flow.
        // Any exception in bind or dismiss finishes the host activity.
        isSaving = true
        try {
            OverlayUtils.hideKeyboard(activity, binding.nameInput)
            listener.bind(triggerType, result!!)
            dismiss()
        } catch (e: Exception) { activity?.finish() }
    }

    fun setupBatteryEvent(show: Boolean) {
        if (show) {
            viewMode = 7
            binding.titleView.text = getString(R.string.event_battery_level)
            // The picker allows 1 to 100. The value read in saveTrigger is used as a percentage in
            // the profile title.
            binding.batteryBinding.numberPicker.minValue = 1
            binding.batteryBinding.numberPicker.maxValue = 100
        } else {
            // Leaving the form clears pendingEvent, so a later save cannot reuse the event.
            pendingEvent = null
            binding.titleView.text = getString(R.string.wizard_select_event)
        }
        setEventViewVisible(binding.batteryBinding.root, show)
    }

    fun setupWeeklyEvent(show: Boolean) {
        if (show) {
            viewMode = 4
            binding.titleView.text = getString(R.string.wizard_set_weekly)
            // Wires start, end, end-checkbox and icon handlers each time the form opens. The codes
            // tell ClickDispatcher and SwitchCheckListener which action to run.
            binding.weeklyBinding.startView.setOnClickListener(ClickDispatcher(this@TriggerSelectBottomSheet, 4))
            binding.weeklyBinding.endView.setOnClickListener(ClickDispatcher(this@TriggerSelectBottomSheet, 5))
            binding.weeklyBinding.endCheck.setOnCheckedChangeListener(SwitchCheckListener(this@TriggerSelectBottomSheet, 1))
            binding.weeklyBinding.iconButton.setOnClickListener(ClickDispatcher(this@TriggerSelectBottomSheet, 1))
        } else {
            pendingEvent = null
            binding.titleView.text = getString(R.string.wizard_select_event)
        }
        setEventViewVisible(binding.weeklyBinding.root, show)
        // When editing, the info wrapper is hidden whether the form is being shown or hidden.
        if (OverlayStateRegistry.get(activity).isEditing) {
            binding.weeklyBinding.infoWrapper.visibility = View.GONE
        }
    }

    fun setupNotificationEvent(show: Boolean) {
        if (show) {
            viewMode = 8
            binding.titleView.text = getString(R.string.prefs_app_overlay_notification_category)
            binding.notificationBinding.root.visibility = if (show) View.VISIBLE else View.GONE
        } else {
            // Same cleanup as the other setup methods: the pending event is dropped and the
            // event-list title returns.
            pendingEvent = null
            binding.titleView.text = getString(R.string.wizard_select_event)
        }
        setEventViewVisible(binding.notificationBinding.root, show)
    }

    /**
     * Gates an event before routing it. Types 0 and 1 need phone-state permission, and on Android
     * S and later types 10 and 3 need Bluetooth-connect permission. Types 9, 10, 12 and 13 need
     * pro usage, otherwise the upgrade dialog opens. Type 14 continues only when b4_2.l returns
     * true.
     */
    fun handleEvent(event: Event) {
        when (event.type) {
            0, 1 -> {
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // The event is stored before the prompt so onRequestPermissionsResult can
                    // replay it after a grant.
                    pendingEvent = event
                    b5_2.p(activity, getString(R.string.permission_general), "Allow", "Cancel",
                            ScanClickListener(this, 1))
                    return
                }
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            (event.type == 10 || event.type == 3)) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED) {
                    pendingEvent = event
                    b5_2.p(activity, getString(R.string.permission_general), "Allow", "Cancel",
                            ScanClickListener(this, 2))
                    return
            }
        }

        when (event.type) {
            // When OverlayUtils.reportProUsage returns false, the upgrade dialog opens with
            // "pro-event" as its source and the event is dropped.
            9, 10, 12, 13 -> if (!OverlayUtils.reportProUsage(activity)) {
                val upgradeDialog = UpgradeToProDialog()
                val upgradeArgs = Bundle()
                upgradeArgs.putString("upgrade_to_pro_source_arg", "pro-event")
                upgradeDialog.arguments = upgradeArgs
                upgradeDialog.show(requireActivity().supportFragmentManager, "upgradeDialog")
                return
            }
        }

        if (event.type != 14 || b4_2.l(requireActivity())) {
            // Events with a form or scan are stored in pendingEvent and open that screen;
            // saveTrigger runs later from there. Every other type is saved at once with the event
            // as item.
            when (event.type) {
                9 -> {
                    pendingEvent = event
                    startWifiScan()
                }
                10 -> {
                    pendingEvent = event
                    setupBluetoothEvent()
                }
                11 -> {
                    pendingEvent = event
                    setupWeeklyEvent(true)
                }
                13 -> {
                    pendingEvent = event
                    setupBatteryEvent(true)
                }
                14 -> {
                    pendingEvent = event
                    setupNotificationEvent(true)
                }
                else -> saveTrigger(event)
            }
        }
    }

    /**
     * The spinner and the list are never shown together.
     */
    fun setLoadingVisible(visible: Boolean) {
        binding.progressBar.visibility = if (visible) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (visible) View.GONE else View.VISIBLE
    }

    fun setupBluetoothEvent() {
        val bluetoothAdapter = SystemServices.bluetoothAdapter
        // A missing or disabled adapter shows a prompt, and its ScanClickListener code decides
        // what happens after the answer.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
            b5_2.p(activity, getString(R.string.turn_on_bt),
                    getString(android.R.string.yes), getString(android.R.string.no),
                    ScanClickListener(this, 3))
        } else {
            viewMode = 6
            setLoadingVisible(false)
            binding.titleView.text = getString(R.string.wizard_select_bt)

            // Lists bonded devices by name and address. A null bond set gives an empty list.
            val pairedDevices = ArrayList<BluetoothDeviceEntry>()
            val bondedDevices = bluetoothAdapter.bondedDevices
            if (bondedDevices != null) {
                for (device in bondedDevices) {
                    pairedDevices.add(BluetoothDeviceEntry(device.name, device.address))
                }
            }

            binding.recyclerView.adapter = MultiTypeAdapter(
                                            activity,
                                            pairedDevices,
                                            this,
                                            3)
            // Read the "warning already shown" flag through the preferences provider
            val uri = h4_2.c(4, 0, "prefs_shown_bt_warning")
            // Reads the "warning shown" flag from the preferences provider. A missing cursor or no
            // row counts as 0.
            val cursor = a4_2.f().contentResolver.query(uri, null, null, null, null, null)
            val shownAlert: Int
            if (cursor != null && cursor.moveToFirst()) {
                shownAlert = cursor.getInt(cursor.getColumnIndexOrThrow("value"))
                cursor.close()
            } else {
                cursor?.close()
                shownAlert = 0
            }
            // The warning dialog is skipped only when the stored value is exactly 1; any other
            // value shows it again.
            if (shownAlert == 1) {
                return
            }
            b5_2.p(activity, getString(R.string.bt_warnings), getString(android.R.string.ok), null,
                    BluetoothWarningClickListener(0))
        }
    }
}
