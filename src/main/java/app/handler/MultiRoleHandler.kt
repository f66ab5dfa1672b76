/*
 * Asks for Android runtime permissions, the draw-over-apps permission and Wi-Fi scan-always mode
 * before a floating app's action may run, and resumes that action once access is granted. A caller
 * asks through handlePermissionRequest or requestPermissionForFeature, which map a feature code to
 * one permission request and keep a resume Runnable in tertiary when access is missing. The host
 * Activity must forward its permission answers to onRequestPermissionsResult and its activity
 * results to handleActivityResult, which run that Runnable or show a toast. primary must hold an
 * Activity before any method here runs, because each one casts it.
 */
package app.handler

import android.app.Activity
import android.app.Notification
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.provider.Settings
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.widget.RemoteViews
import android.widget.Toast

import androidx.appcompat.app.i_2
import com.ixvinix.overlay.R
import com.google.android.gms.internal.measurement.b5_2

import app.model.item.SystemServices
import app.model.item.PermissionDialogClickListener
import app.model.AppItem
import app.actions.AppInfo
import app.analytics.AnalyticsLogger
import app.overlay.tasks.OverlayUtils
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Each instance performs one behaviour, picked by role. The four slots hold different things for
 * each role, so a slot must be cast to the type that role put there. A wrong cast fails at run
 * time with ClassCastException.
 * The app's role (22, permissions) is here; the shrinker's merged library roles are in MergedLibraryRoles.
 */
class MultiRoleHandler {
    // Selects which of the merged behaviours this instance performs.
    @JvmField
    val role: Int
    /**
     * For role 22 this is the host Activity; every permission call casts it, so a null or
     * non-Activity value throws.
     */
    @JvmField
    var primary: Any? = null
    /**
     * For role 22 this is an optional Fragment; when set, permission requests go through it, so
     * its own result callback receives the answer.
     */
    @JvmField
    var secondary: Any? = null
    /**
     * Pending Runnable that resumes the blocked action once the permission arrives; it is cleared
     * on a denial.
     */
    @JvmField
    var tertiary: Any? = null
    /**
     * Holds the dialog object returned by b5_2.p, so handleActivityResult can close it if it is
     * still showing.
     */
    @JvmField
    var quaternary: Any? = null

    constructor(activity: Activity) {
        role = 22
        primary = activity
        secondary = null
    }

    constructor(activity: Activity, fragment: androidx.fragment.app.Fragment?) {
        role = 22
        primary = activity
        secondary = fragment
    }

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, role: Int) {
        this.role = role
        primary = first
        secondary = second
        tertiary = third
        quaternary = fourth
    }

    /**
     * The first argument lands in quaternary, not primary: for (a, b, c, d, r, flag), primary = b,
     * secondary = c, tertiary = d, quaternary = a; flag is not read.
     */
    constructor(fourth: Any?, first: Any?, second: Any?, third: Any?, role: Int, flag: Boolean) {
        this.role = role
        primary = first
        secondary = second
        tertiary = third
        quaternary = fourth
    }

    fun handleActivityResult(requestCode: Int): Boolean {
        // 11111 is the code used when starting the scan-always request, so the pending callback
        // runs only once both location permission and scan mode are in place; true is returned
        // either way.
        if (requestCode == 11111) {
            if (isLocationReady() && checkLocationPermission()) (tertiary as Runnable?)?.run()
            return true
        }
        val activity = primary as Activity
        // Returning from overlay settings without the permission closes the rationale dialog if it
        // is still open.
        if (requestCode == 42342 && Build.VERSION.SDK_INT >= 26 && !OverlayUtils.checkOverlayPermission(activity)) {
            if ((quaternary as i_2?)?.isShowing == true) {
                (quaternary as i_2).dismiss()
                return true
            }
        }
        if (requestCode == 42342 && OverlayUtils.checkOverlayPermission(activity)) {
            AnalyticsLogger.logContentSelected(
                "application usage",
                -1,
                "permission draw on top allow"
            )
            return true
        }
        return false
    }

    /**
     * Returns true for every request code this handler issued and false for any other, so the host
     * can pass unknown codes on.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
        val activity = primary as Activity
        when (requestCode) {
            11112, 11114, 11115, 11117, 11118, 11120 -> {
                // A grant result of 0 is PERMISSION_GRANTED; only the first permission's answer is
                // checked.
                if (!grantResults.isEmpty() && grantResults[0] == 0) {
                    val runnable = tertiary as Runnable?
                    if (runnable != null) {
                        runnable.run()
                        return true
                    }
                }
                // The callback is dropped so a later, unrelated grant cannot resume this action.
                tertiary = null
                Toast.makeText(
                    activity,
                    "Permission denied, can't proceed",
                    Toast.LENGTH_LONG
                ).show()
                if (!permissions.isEmpty()) ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])
            }

            // After location is granted, scan-always mode is asked for next, and its answer comes
            // back through handleActivityResult as 11111.
            11119 -> {
                if (!grantResults.isEmpty() && grantResults[0] == 0) {
                    if (!SystemServices.wifiManager.isScanAlwaysAvailable) {
                        try {
                            activity.startActivityForResult(
                                Intent("android.net.wifi.action.REQUEST_SCAN_ALWAYS_AVAILABLE"),
                                11111
                            )
                        } catch (e: Exception) {
                            // If no activity can handle the scan request, the explanatory dialog
                            // is shown instead.
                            showLocationPermissionDialog()
                        }
                    }
                    return true
                }
                Toast.makeText(activity, "Permission denied, can't proceed", Toast.LENGTH_LONG)
                    .show()
                if (!permissions.isEmpty()) {
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        permissions[0]
                    )
                    return true
                }
            }

            else -> return false
        }
        return true
    }

    /**
     * Returns true only when the permission is already granted, and then nothing is asked.
     * Otherwise a request starts, false is returned, and the answer arrives later in
     * onRequestPermissionsResult under the same request code.
     */
    fun requestPermission(requestCode: Int, permission: String): Boolean {
        // 11120 sets its own pending callback here. The callers that go through handlePermissionRequest
        // set theirs there instead.
        if (requestCode == 11120) tertiary = null // its callback class d5.e_2 is not in the tree; nothing asks 11120
        val activity = primary as Activity
        // A nonzero result means the permission is not granted yet; the Fragment path is used when
        // one was supplied, else the Activity path.
        if (ContextCompat.checkSelfPermission(activity, permission) != 0) {
            (secondary as androidx.fragment.app.Fragment?)?.requestPermissions(
                arrayOf(permission),
                requestCode
            ) ?: ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
            return false
        }
        return true
    }

    // The main banner and onboarding ask for the overlay permission under this name.
    fun requestPermission() = requestOverlayPermission()

    fun requestOverlayPermission() {
        val activity = primary as Activity
        if (!OverlayUtils.checkOverlayPermission(activity)) {
            // The rationale dialog is shown only when the system says a rationale is due;
            // otherwise the settings screen opens at once.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.SYSTEM_ALERT_WINDOW")) {
                AnalyticsLogger.logContentSelected(
                    "application usage",
                    -1, "permission draw on top show"
                )
                quaternary = b5_2.p(
                    activity,
                    activity.getString(R.string.permission_system_alert),
                    "Allow",
                    null,
                    PermissionDialogClickListener(this, 2)
                )
            } else {
                openOverlaySettings()
            }
        }
    }

    fun openOverlaySettings() {
        val activity = primary as Activity
        try {
            // 42342 ties the settings result to the overlay branches in handleActivityResult.
            activity.startActivityForResult(
                Intent(
                    "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                    Uri.parse("package:${activity.packageName}")
                ), 42342
            )
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                activity,
                "Please manually approve Overlays permission to draw over other apps",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    // The scan-request dialog's fallback (PermissionDialogClickListener 1) calls it by this name.
    fun showPermissionRationale() = showLocationPermissionDialog()

    fun showLocationPermissionDialog() {
        val activity = primary as Activity
        b5_2.p(
            activity,
            activity.getString(R.string.browser_location_permissions),
            activity.getString(android.R.string.ok),
            activity.getString(android.R.string.cancel),
            PermissionDialogClickListener(this, 1)
        )
    }

    /**
     * Requests fine location under 11114 when it is missing, so the answer reaches the shared
     * grant branch of onRequestPermissionsResult.
     */
    fun checkLocationPermission(): Boolean {
        if (ContextCompat.checkSelfPermission(
                primary as Activity,
                "android.permission.ACCESS_FINE_LOCATION"
            )
            != 0) {
            requestPermission(
                11114,
                "android.permission.ACCESS_FINE_LOCATION"
            )
            return false
        }
        return true
    }

    /**
     * Returns true when the feature code needs nothing more; a false result means a request or
     * dialog is now in flight.
     */
    fun requestPermissionForFeature(requestCode: Int): Boolean {
        when (requestCode) {
            3, 28 -> return requestPermission(
                11114,
                "android.permission.ACCESS_FINE_LOCATION"
            )

            13 -> return requestPermission(11117, "android.permission.CAMERA")
            15 -> return requestPermission(11112, "android.permission.READ_CONTACTS")
            // && short-circuits, so audio is asked only when video is already granted; if video is
            // missing, only video is asked and a later call must ask for audio.
            30 -> return if (Build.VERSION.SDK_INT >= 33) {
                requestPermission(
                    11118,
                    "android.permission.READ_MEDIA_VIDEO"
                ) && requestPermission(
                    11118,
                    "android.permission.READ_MEDIA_AUDIO"
                )
            } else requestPermission(
                11118,
                "android.permission.READ_EXTERNAL_STORAGE"
            )

            32, 35 -> return if (Build.VERSION.SDK_INT >= 33) {
                requestPermission(
                    11118,
                    "android.permission.READ_MEDIA_IMAGES"
                )
            } else requestPermission(
                11118,
                "android.permission.READ_EXTERNAL_STORAGE"
            )

            // Camera comes first; storage is asked only after camera is already granted, and the
            // storage permission chosen depends on the SDK: 33+ images, 29 to 32 read storage,
            // older write storage.
            6 -> return if (requestPermission(11117, "android.permission.CAMERA")) {
                if (Build.VERSION.SDK_INT >= 33) {
                    requestPermission(
                        11118,
                        "android.permission.READ_MEDIA_IMAGES"
                    )
                } else if (Build.VERSION.SDK_INT >= 29) {
                    requestPermission(
                        11118,
                        "android.permission.READ_EXTERNAL_STORAGE"
                    )
                } else requestPermission(
                    11118,
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                )
            } else false

            39 -> {
                val activity = primary as Activity
                // Write-settings access is not a runtime permission, so a dialog with listener 0
                // is shown instead of a request.
                if (!Settings.System.canWrite(activity)) {
                    quaternary = b5_2.p(
                        activity,
                        activity.getString(R.string.permission_system_write),
                        "Allow",
                        null,
                        PermissionDialogClickListener(this, 0)
                    )
                    return false
                }
                return true
            }

            // Code 109 needs location plus scan mode; when either is missing the dialog shows and
            // control falls through to return false.
            109 -> if (!isLocationReady()) showLocationPermissionDialog()
            else return true

            900 -> return requestPermission(11115, "android.permission.CALL_PHONE")

            else -> return true
        }
        // Reached only by the 109 branch after its dialog has been shown.
        return false
    }

    fun handlePermissionRequest(app: AppItem, callback: AppInfo): Boolean {
        // A floating app's type is 4; the overlay it shows, and so its permission, is eventType.
        val type = app.eventType
        // For 109, the callback is stored before either step so that whichever grant arrives last
        // can resume the action.
        if (type == 109) {
            if (!isLocationReady()) {
                // The resume callback is stored first, so onRequestPermissionsResult or the 11111
                // activity result can continue once permission is granted.
                tertiary = Runnable { callback.execute(app) }
                // Scan mode missing: explain first; the dialog's listener leads on to the scan
                // request.
                if (!SystemServices.wifiManager.isScanAlwaysAvailable) {
                    showLocationPermissionDialog()
                    return false
                }
                // Here scan mode is on, so location permission is the missing part, and 11114 is
                // requested.
                return checkLocationPermission()
            }
        } else if (!requestPermissionForFeature(type)) {
            // For other codes, a false result means a request or dialog is pending, so the action
            // waits on tertiary.
            tertiary = Runnable { callback.execute(app) }
            return false
        }
        return true
    }

    /**
     * True only when fine location is granted and the Wi-Fi manager reports scanning is always
     * available; either one missing gives false.
     */
    fun isLocationReady(): Boolean {
        if (ContextCompat.checkSelfPermission(primary as Activity, "android.permission.ACCESS_FINE_LOCATION") == 0 &&
            SystemServices.wifiManager.isScanAlwaysAvailable) return true
        return false
    }
}
