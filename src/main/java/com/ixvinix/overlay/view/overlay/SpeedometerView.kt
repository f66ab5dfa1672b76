/*
 * Shows live GPS speed, maximum and average speed, distance travelled and a stopwatch label in an
 * overlay, in metric or imperial units. The init block picks units from the default locale, builds
 * the view binding, registers this view for GPS updates and posts the stopwatch runnable on the
 * main looper. Each fix then goes through onLocationChanged, which updates the running totals and
 * calls updateViews to redraw the labels. applyOverlay can later replace the units and styles, and
 * detaching the view stops both the runnable and location updates.
 */
package com.ixvinix.overlay.view.overlay

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.overlay.callbacks.OverlaySettingsConsumer
import com.ixvinix.overlay.R
import com.bumptech.glide.e_2
import com.google.android.gms.internal.measurement.h4_2
import content.ContentHelper
import app.analytics.AppLogger
import app.model.OverlaySettings
import androidx.core.content.ContextCompat
import text.StringUtils
import app.overlay.tasks.SerialTask
import app.overlay.binding.SpeedometerBinding
import java.text.DecimalFormat
import java.util.Locale

/**
 * Gets GPS fixes through LocationListener and user styles through OverlaySettingsConsumer, and
 * keeps the running statistics between fixes.
 */
class SpeedometerView(context: Context, attrs: AttributeSet?) : BaseMenuView(
    context, attrs
), OverlaySettingsConsumer, LocationListener {

    constructor(context: Context) : this(context, null)

    private val locationManager: LocationManager

    // Speedometer stats
    private lateinit var previousLocation: Location
    /**
     * Keeps at most one fraction digit, so 12.34 formats as "12.3"; onLocationChanged splits that
     * text into whole and fraction parts.
     */
    private val speedFormat: DecimalFormat = DecimalFormat("###.#")
    private val distanceFormat: DecimalFormat = DecimalFormat("####.##")
    private var speedUnit: String
    private var distanceUnit: String
    /**
     * Multiplier from metres per second, the unit of Location.speed, to the display unit: 10 m/s
     * gives 36 km/h at 3.6 or about 22.4 mph at 2.237.
     */
    private var speedFactor: Double = 0.0
    /**
     * Metres per display distance unit, either 1000 or 1609.344; each measured step in metres is
     * divided by it.
     */
    private var distanceFactor: Float = 0f
    /**
     * Despite its name, holds the total distance already divided by distanceFactor, so it is in km
     * or miles.
     */
    private var distanceMeters: Float = 0f
    /**
     * Stored truncated, so 48.9 is kept as 48, and the next speed is compared against that
     * truncated value.
     */
    private var maxSpeed: Int = 0
    private var avgSpeed: Int = 0
    /**
     * When true, speedDigit shows a compass direction instead of the speed's fraction digit.
     */
    private var showCompass: Boolean = false

    // Time stopwatch
    @JvmField internal var stopHandler: Handler
    /**
     * Reference point for the elapsed hours that the average speed divides by.
     */
    @JvmField internal var startTime: Long
    var runnable: Runnable

    lateinit var binding: SpeedometerBinding

    init {
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // Metric locales show km/h and km, the others mph and miles
        speedUnit = context.getString(
            if (e_2.usesMetricUnits(Locale.getDefault())) R.string.speedometer_kmh else R.string.speedometer_mph
        )
        distanceUnit = context.getString(
            if (e_2.usesMetricUnits(Locale.getDefault())) R.string.speedometer_km else R.string.speedometer_mile
        )
        // The speed factor and the distance factor are picked by the same locale check as the unit
        // labels, so units and numbers match.
        var factor = 2.237
        if (e_2.usesMetricUnits(Locale.getDefault())) {
            factor = 3.6
        }
        speedFactor = factor
        var distance = 1609.344f
        if (e_2.usesMetricUnits(Locale.getDefault())) {
            distance = 1000f
        }
        distanceFactor = distance

        stopHandler = Handler(Looper.getMainLooper())
        startTime = SystemClock.uptimeMillis()
        // Posted after 1000 ms at the end of init and removed again in onDetachedFromWindow.
        runnable = SerialTask(16, this, context)

        // Inflate the layout
        val rootView: View = LayoutInflater.from(getContext())
            .inflate(R.layout.speedometer_overlay_view, this, false)
        addView(rootView)

        // Finds a required child view and fails when the layout lacks it
        fun requireTextView(id: Int): AppCompatTextView =
            h4_2.f(id, rootView) as AppCompatTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )

        // Building the binding throws NullPointerException, naming the missing ID, when any of the
        // seven text views is absent from the layout.
        binding =
            SpeedometerBinding(requireTextView(R.id.speedo_distance),
                requireTextView(R.id.speedo_speed_avg),
                requireTextView(R.id.speedo_speed_digit),
                requireTextView(R.id.speedo_speed_main),
                requireTextView(R.id.speedo_speed_max),
                requireTextView(R.id.speedo_speed_unit),
                requireTextView(R.id.speedo_timer))

        // Starts the timer label at zero elapsed time.
        val timeLabel =
            ContentHelper.concat(getContext().getString(R.string.speedometer_time), "\n00:00:00")
        binding.timer.setText(timeLabel)

        // With null stats, only the unit, average, maximum and distance labels are drawn; the main
        // speed text is left unchanged.
        this.updateViews(null)

        try {
            // When GPS is off, the system location settings screen is opened instead, and no
            // updates are requested.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                val provider = Criteria()
                provider.setAccuracy(Criteria.ACCURACY_FINE)
                if (ContextCompat.checkSelfPermission(
                        getContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // Asks for fixes at most every 1000 ms and only after at least 2 m of
                    // movement; without the fine location permission, no request is made.
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        1000, 2f, this)
                }
            } else {
                getContext().startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
        } catch (exception: Exception) {
            // Any exception from checking the provider or requesting updates is logged, and init
            // goes on to post the runnable.
            AppLogger.instance.error(e_2.F(this), "Error getting location updates", exception)
        }

        stopHandler.postDelayed(runnable, 1000)
    }

    /**
     * Replaces the locale-based units from init. Only the labels and factors change, so the
     * distance and speeds already stored keep the old unit.
     */
    override fun applyOverlay(overlay: OverlaySettings) {
        if (overlay.isMetricUnits) {
            speedUnit = getContext().getString(R.string.speedometer_kmh)
            distanceUnit = getContext().getString(R.string.speedometer_km)
            speedFactor = 3.6
            distanceFactor = 1000f
        } else {
            speedUnit = getContext().getString(R.string.speedometer_mph)
            distanceUnit = getContext().getString(R.string.speedometer_mile)
            speedFactor = 2.237
            distanceFactor = 1609.344f
        }

        // Set before updateViews, so that redraw already knows whether to leave speedDigit for the
        // compass.
        showCompass = overlay.speedometerDirection
        this.updateViews(null)

        // Apply user styles
        binding.speedMain.setTextSize(overlay.textSize.toFloat())
        binding.speedMain.setTextColor(overlay.textColor)
        // The digit text is half the main size and the unit a third, so a textSize of 60 gives 30
        // and 20.
        binding.speedDigit.setTextSize(overlay.textSize.toFloat() / 2)
        binding.speedUnit.setTextSize(overlay.textSize.toFloat() / 3)
        binding.speedDigit.setTextColor(overlay.textColor)
        binding.speedUnit.setTextColor(overlay.textColor)

        binding.timer.setTextSize(overlay.secondaryTextSize.toFloat())
        binding.distance.setTextSize(overlay.secondaryTextSize.toFloat())
        binding.speedAvg.setTextSize(overlay.secondaryTextSize.toFloat())
        binding.speedMax.setTextSize(overlay.secondaryTextSize.toFloat())

        binding.timer.setTextColor(overlay.secondaryTextColor)
        binding.distance.setTextColor(overlay.secondaryTextColor)
        binding.speedAvg.setTextColor(overlay.secondaryTextColor)
        binding.speedMax.setTextColor(overlay.secondaryTextColor)

        // Configure heads up display
        if (overlay.isHeadsUpDisplay) {
            // Flips all seven labels only when isHeadsUpDisplay is true; nothing here flips them
            // back when it is false.
            e_2.flipTextHorizontally(binding.timer)
            e_2.flipTextHorizontally(binding.speedUnit)
            e_2.flipTextHorizontally(binding.speedDigit)
            e_2.flipTextHorizontally(binding.speedMain)
            e_2.flipTextHorizontally(binding.distance)
            e_2.flipTextHorizontally(binding.speedMax)
            e_2.flipTextHorizontally(binding.speedAvg)
        }
    }

    /**
     * Draws from the current fields. speedStats holds the whole part and optionally the fraction
     * part of the current speed; when it is null, the speed text is left unchanged.
     */
    fun updateViews(speedStats: List<String>?) {
        if (speedStats != null) {
            val main = if (!speedStats.isEmpty()) speedStats.get(0) else "0"
            binding.speedMain.setText(main)
            if (!showCompass) {
                // A list such as ["36"], formatted from a whole number, shows ".0".
                val digit = if (speedStats.size > 1) ("." + speedStats.get(1)) else ".0"
                binding.speedDigit.setText(digit)
            }
        }
        binding.speedUnit.setText(speedUnit)

        val speedAvg = context.getString(R.string.speedometer_speed_avg) + "\n" +
                avgSpeed + " " + speedUnit
        binding.speedAvg.setText(speedAvg)

        val speedMax = context.getString(R.string.speedometer_speed_max) + "\n" +
                maxSpeed + " " + speedUnit
        binding.speedMax.setText(speedMax)

        val distance = context.getString(R.string.speedometer_distance) + "\n" +
                distanceFormat.format(distanceMeters.toDouble()) + " " + distanceUnit
        binding.distance.setText(distance)
    }

    /**
     * Stops the runnable and location updates, so neither keeps a reference to this view after it
     * leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopHandler.removeCallbacks(runnable)
        locationManager.removeUpdates(this)
    }

    override fun onLocationChanged(location: Location) {
        AppLogger.instance.info(e_2.F(this), "Location updated")

        // The first fix is only stored as the start point, so speed appears from the second fix
        // onward.
        if (!::previousLocation.isInitialized) {
            previousLocation = location
            return
        }

        // For example, 5 m/s at factor 3.6 is 18.0, which formats as "18" and splits to ["18"];
        // the split uses the format's own decimal separator, so comma locales work too.
        val speedUnitValue = (location.speed * speedFactor).toFloat()
        val speedStats: List<String>? =
            StringUtils.split(speedFormat.format(speedUnitValue.toDouble()),
                speedFormat.decimalFormatSymbols.decimalSeparator.toString())

        if (speedUnitValue > maxSpeed) {
            maxSpeed = speedUnitValue.toInt()
        }

        // A step is counted only when it is longer than the fix's accuracy radius. With 8 m
        // accuracy, a 5 m step is skipped, and since previousLocation still moves on, those 5 m
        // are never added.
        if (location.accuracy < previousLocation.distanceTo(location)) {
            distanceMeters += (previousLocation.distanceTo(location)) / distanceFactor

            // Elapsed hours since startTime. For example, 2 km after 30 minutes gives an average
            // of 2 / 0.5 = 4, truncated to an Int.
            val hours = ((SystemClock.uptimeMillis() - startTime).toDouble()) / (3600L * 1000)
            avgSpeed = (distanceMeters / hours).toInt()
        }

        this.updateViews(speedStats)

        // The bearing is in degrees clockwise from north, and each 45 degree sector gets one of
        // eight labels, starting with N for 0 up to 45.
        if (showCompass) {
            val direction = location.bearing
            if (direction >= 0f && direction < 45f) {
                binding.speedDigit.setText("N")
            }

            if ((direction.toDouble()) in (45.0)..(89.0)) {
                binding.speedDigit.setText("NE")
            }

            if ((direction.toDouble()) in (90.0)..(134.0)) {
                binding.speedDigit.setText("E")
            }

            if ((direction.toDouble()) in (135.0)..(179.0)) {
                binding.speedDigit.setText("SE")
            }

            if ((direction.toDouble()) in (180.0)..(224.0)) {
                binding.speedDigit.setText("S")
            }

            if ((direction.toDouble()) in (225.0)..(269.0)) {
                binding.speedDigit.setText("SW")
            }

            if ((direction.toDouble()) in (270.0)..(314.0)) {
                binding.speedDigit.setText("W")
            }

            if (direction >= 315f && direction <= 360f) {
                binding.speedDigit.setText("NW")
            }
        }

        // Becomes the start point of the next step, whether or not this step was counted.
        previousLocation = location
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    override fun onProviderEnabled(provider: String) {
    }

    /**
     * Opens the location settings when the GPS provider is turned off.
     */
    override fun onProviderDisabled(provider: String) {
        context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }
}
