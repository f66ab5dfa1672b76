package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import com.ixvinix.overlay.service.AppMonitorService;
import com.ixvinix.overlay.view.overlay.BatteryView;
import com.ixvinix.overlay.view.overlay.BrightnessSliderView;
import com.ixvinix.overlay.view.overlay.CameraView;
import com.ixvinix.overlay.view.overlay.DummyView;
import com.ixvinix.overlay.view.overlay.FlashlightView;
import com.ixvinix.overlay.view.overlay.NavigationBarView;
import com.ixvinix.overlay.view.overlay.SingleStockView;
import com.ixvinix.overlay.view.overlay.SpeedometerView;
import com.ixvinix.overlay.view.overlay.StayAwakeOverlay;
import com.ixvinix.overlay.view.overlay.SystemActionsView;
import com.ixvinix.overlay.view.overlay.TakeScreenshotView;
import com.ixvinix.overlay.view.overlay.ToggleView;
import com.ixvinix.overlay.view.overlay.VolumeControlView;
import com.ixvinix.overlay.view.overlay.WeatherView;

import app.model.OverlaySettings;
import app.model.item.SystemServices;
import app.overlay.core.OverlayPreferences;

/** System-control and info overlays, each shown through OverlayService. */
@RunWith(RobolectricTestRunner.class)
public class SystemOverlaysTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StartSupport.completeOnboarding();
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** F type 2: the battery overlay shows the level the system broadcasts. */
    @Test
    public void batteryShowsLevel() throws Exception {
        BatteryView battery = OverlaySupport.show(OverlaySupport.build(2), BatteryView.class);
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 47)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        ShadowLooper.idleMainLooper();
        assertEquals("47%", battery.percentageText.getText().toString());
    }

    /** F type 3: with no service address the overlay says it failed; a response given to the parser shows. */
    @Test
    public void weatherShowsParsedResponse() throws Exception {
        WeatherView weather = OverlaySupport.show(OverlaySupport.build(3), WeatherView.class);
        for (int i = 0; i < 100 && !weather.temperatureText.getText().toString()
                .equals(app.getString(R.string.weather_failed_text)); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(app.getString(R.string.weather_failed_text), weather.temperatureText.getText().toString());

        new q3.OverlayDispatcher(3, forecast.WeatherRefresher.instance, null).onWeatherResponse("{\"main\":{\"temp\":21.7},\"weather\":[{\"id\":800}]}");
        ShadowLooper.idleMainLooper();
        // 21 °C; the overlay's default unit (format 1) shows Fahrenheit
        assertEquals("69°", weather.temperatureText.getText().toString());
    }

    /** F type 6: the camera overlay previews once its surface exists, and the shoot button saves a photo. */
    @Test
    public void cameraTakesPhoto() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, info);
        CameraView camera = OverlaySupport.show(OverlaySupport.build(6), CameraView.class);
        SurfaceView preview = camera.findViewById(R.id.camera_view_surface);
        assertEquals(View.VISIBLE, preview.getVisibility());
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        camera.findViewById(R.id.camera_view_button_shoot).performClick();
        ShadowLooper.idleMainLooper();
        File[] photos = app.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, photos.length);
    }

    /** F type 13: the flashlight button switches the torch on. */
    @Test
    public void flashlightTurnsTorchOn() throws Exception {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        FlashlightView flashlight = OverlaySupport.show(OverlaySupport.build(13), FlashlightView.class);
        flashlight.getFlashButton().performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertTrue(flashlight.getFlashOn());
    }

    /** F types 14 and 20: the box takes its own size; the screen filter covers the screen and lets touches through. */
    @Test
    public void boxAndScreenFilter() throws Exception {
        OverlaySettings boxData = OverlaySupport.build(14);
        View box = OverlaySupport.show(boxData, DummyView.class).getRootView();
        assertEquals(boxData.width, box.getLayoutParams().width);

        View filter = OverlaySupport.show(OverlaySupport.build(20), DummyView.class).getRootView();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) filter.getLayoutParams();
        assertEquals(OverlayPreferences.getScreenWidth() * OverlayPreferences.getScreenHeight(),
                params.width * params.height);
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
    }

    /** F type 16: the toggle switches Wi-Fi (inner type 0) and Bluetooth (inner type 1). */
    @Test
    public void toggleSwitchesWifiAndBluetooth() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Below Android 10, where the overlay is offered, apps may switch Wi-Fi
        shadowOf(wifi).setWifiModifiable(true);
        wifi.setWifiEnabled(false);
        ToggleView wifiToggle = OverlaySupport.show(toggle(0), ToggleView.class);
        wifiToggle.binding.button.performClick();
        assertTrue(wifi.isWifiEnabled());
        assertTrue(wifiToggle.enabled);

        BluetoothAdapter adapter = SystemServices.bluetoothAdapter;
        shadowOf(adapter).setEnabled(false);
        ToggleView btToggle = OverlaySupport.show(toggle(1), ToggleView.class);
        btToggle.binding.button.performClick();
        assertTrue(adapter.isEnabled());
    }

    /** A toggle overlay; its inner type picks Wi-Fi (0) or Bluetooth (1), as the type list passes it. */
    private static OverlaySettings toggle(int innerType) {
        return new manager.OverlayManager(RuntimeEnvironment.getApplication()).buildOverlayData(16, innerType, null, false);
    }

    /** F type 24: the media slider sets the music volume; the ring slider at 0 switches to vibrate. */
    @Test
    public void volumeAndRinger() throws Exception {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        VolumeControlView volume = OverlaySupport.show(OverlaySupport.build(24), VolumeControlView.class);
        SeekBar media = volume.binding.mediaSeekBar;
        shadowOf(media).getOnSeekBarChangeListener().onProgressChanged(media, 5, true);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        SeekBar ring = volume.binding.notificationSeekBar;
        shadowOf(ring).getOnSeekBarChangeListener().onProgressChanged(ring, 0, true);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
    }

    /** The accessibility service as the system connects it once the user enables it. */
    private ShadowAccessibilityService connectAccessibility() {
        AppMonitorService service = Robolectric.setupService(AppMonitorService.class);
        ReflectionHelpers.callInstanceMethod(service, "onServiceConnected");
        return shadowOf(service);
    }

    /** F type 25: the navigation bar's buttons ask the accessibility service for back, home and recents. */
    @Test
    public void navigationBarPerformsGlobalActions() throws Exception {
        ShadowAccessibilityService accessibility = connectAccessibility();
        NavigationBarView bar = OverlaySupport.show(OverlaySupport.build(25), NavigationBarView.class);
        ((View) bar.binding.back).performClick();
        ((View) bar.binding.home).performClick();
        ((View) bar.binding.recent).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(java.util.Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK,
                AccessibilityService.GLOBAL_ACTION_HOME, AccessibilityService.GLOBAL_ACTION_RECENTS),
                accessibility.getGlobalActionsPerformed());
    }

    /** F type 26: the system-actions overlay asks the accessibility service to lock the screen. */
    @Test
    public void systemActionsLockScreen() throws Exception {
        ShadowAccessibilityService accessibility = connectAccessibility();
        SystemActionsView actions = OverlaySupport.show(OverlaySupport.build(26), SystemActionsView.class);
        actions.binding.systemLock.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(java.util.Collections.singletonList(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN),
                accessibility.getGlobalActionsPerformed());
    }

    /** F type 27: the screenshot button has the service ask the accessibility service for a screenshot. */
    @Test
    public void screenshotButton() throws Exception {
        ShadowAccessibilityService accessibility = connectAccessibility();
        TakeScreenshotView button = OverlaySupport.show(OverlaySupport.build(27), TakeScreenshotView.class);
        button.binding.takeScreenshot.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(java.util.Collections.singletonList(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT),
                accessibility.getGlobalActionsPerformed());
    }

    /** F type 28: the speedometer shows the speed of the GPS fixes. */
    @Test
    public void speedometerShowsSpeed() throws Exception {
        SpeedometerView speedometer = showSpeedometer(false);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).simulateLocation(fix(52.0, 10f));
        ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
        shadowOf(locations).simulateLocation(fix(52.001, 10f));
        ShadowLooper.idleMainLooper();
        // 10 m/s is 36 km/h
        assertEquals("36", speedometer.binding.speedMain.getText().toString());
    }

    /** F type 28: with a comma locale the fraction still splits off, and the compass names the heading's sector. */
    @Test
    public void speedometerCommaLocaleAndCompass() throws Exception {
        java.util.Locale before = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            showSpeedAndHeadings();
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    private void showSpeedAndHeadings() throws Exception {
        SpeedometerView speedometer = showSpeedometer(true);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).simulateLocation(fix(52.0, 10.15f));
        String[] headings = {"S", "NW"};
        float[] bearings = {200f, 330f};
        for (int i = 0; i < bearings.length; i++) {
            ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
            Location location = fix(52.001 + i / 1000.0, 10.15f);
            location.setBearing(bearings[i]);
            shadowOf(locations).simulateLocation(location);
            ShadowLooper.idleMainLooper();
            // 10.15 m/s is 36.54 km/h, shown as "36,5" in this locale
            assertEquals("36", speedometer.binding.speedMain.getText().toString());
            assertEquals(headings[i], speedometer.binding.speedDigit.getText().toString());
        }
    }

    /** A metric speedometer, with GPS on and its permission given; compass shows the heading. */
    private SpeedometerView showSpeedometer(boolean compass) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        OverlaySettings data = OverlaySupport.build(28);
        data.isMetricUnits = true;
        data.speedometerDirection = compass;
        return OverlaySupport.show(data, SpeedometerView.class);
    }

    private static Location fix(double latitude, float speed) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(13.0);
        location.setSpeed(speed);
        location.setAccuracy(1f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** F type 29: the stay-awake overlay keeps the screen on while its window shows. */
    @Test
    public void stayAwakeKeepsScreenOn() throws Exception {
        StayAwakeOverlay awake = OverlaySupport.show(OverlaySupport.build(29), StayAwakeOverlay.class);
        assertTrue(awake.getKeepScreenOn());
    }

    /** F type 33: the stock overlay shows its quote layout in place of the clock, with the time in its row. */
    @Test
    public void stockShowsQuoteLayout() throws Exception {
        String before = android.text.format.DateFormat.format("h:mm aa", System.currentTimeMillis()).toString();
        SingleStockView stock = OverlaySupport.show(OverlaySupport.build(33), SingleStockView.class);
        assertEquals(View.GONE, stock.getBinding().clockContent.getVisibility());
        String shown = ((TextView) stock.internalBinding.timeView).getText().toString();
        assertTrue(shown, shown.equals(before)
                || shown.equals(android.text.format.DateFormat.format("h:mm aa", System.currentTimeMillis()).toString()));
    }

    /** F type 39: the brightness slider sets the screen brightness and turns automatic brightness off. */
    @Test
    public void brightnessSliderSetsBrightness() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        BrightnessSliderView brightness = OverlaySupport.show(OverlaySupport.build(39), BrightnessSliderView.class);
        SeekBar slider = (SeekBar) brightness.binding2.second;
        shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, 120, true);
        assertEquals(120, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
    }
}
