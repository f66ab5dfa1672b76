/*
 * Drives an android.hardware.Camera shown on a SurfaceView. The camera is opened when the surface
 * is created and released when it is destroyed, through the holder callback the constructor
 * registers. While no device is open, camera is null, and the actions check for that.
 * onPictureTaken writes the JPEG to the app's external pictures folder and adds a MediaStore row.
 * It then restarts the preview and re-enables the shoot button. A CameraListener, when set, gets
 * the flash state after each successful open and a call after each saved photo.
 */
package com.ixvinix.overlay.model.controller;

import android.content.ContentValues;
import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import app.analytics.AppLogger;

/**
 * Runs the camera behind the camera overlay: the preview on its surface, flash modes, switching
 * between cameras and saving a shot as a JPEG that the gallery lists.
 */
@SuppressWarnings("deprecation")
public class CameraController implements SurfaceHolder.Callback, Camera.PictureCallback {
    // Features asked for by isFeatureSupported
    public static final int FEATURE_FLASH = 0;
    public static final int FEATURE_AUTO_FOCUS = 1;
    public static final int FEATURE_SWITCH_CAMERA = 2;

    private final Context context;
    private final SurfaceView preview;
    /**
     * Null whenever no camera is open: set in open, cleared in release and after a failed open.
     */
    private Camera camera;
    /**
     * Index handed to Camera.open; starts at 0 and is advanced modulo the camera count by
     * switchCamera.
     */
    private int cameraId;
    private CameraListener listener;
    private ImageButton shootButton;

    public CameraController(Context context, SurfaceView preview) {
        this.context = context;
        this.preview = preview;
        // The camera opens once the surface exists and is released with it.
        preview.getHolder().addCallback(this);
    }

    public void setListener(CameraListener listener) {
        this.listener = listener;
    }

    public void setShootButton(ImageButton shootButton) {
        this.shootButton = shootButton;
    }

    public boolean isFeatureSupported(int feature) {
        // Switching is judged from the device count alone, so it needs no open camera. The other
        // features read the open camera's parameters and report false while none is open.
        if (feature == FEATURE_SWITCH_CAMERA) return Camera.getNumberOfCameras() > 1;
        if (camera == null) return false;
        Camera.Parameters parameters = camera.getParameters();
        if (feature == FEATURE_FLASH) {
            List<String> modes = parameters.getSupportedFlashModes();
            return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_ON);
        }
        // Any feature value other than FEATURE_FLASH and FEATURE_SWITCH_CAMERA, FEATURE_AUTO_FOCUS
        // included, is answered by this auto-focus check.
        List<String> focusModes = parameters.getSupportedFocusModes();
        return focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
    }

    /**
     * Steps the flash through off, on and auto, skipping modes the camera lacks.
     */
    public void toggleFlash() {
        if (camera == null || !isFeatureSupported(FEATURE_FLASH)) return;
        Camera.Parameters parameters = camera.getParameters();
        List<String> supported = parameters.getSupportedFlashModes();
        String[] order = {Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_AUTO};
        String current = parameters.getFlashMode();
        // A current mode outside the three, or null, leaves index at 0, so the search starts after
        // off.
        int index = 0;
        for (int i = 0; i < order.length; i++) {
            if (order[i].equals(current)) index = i;
        }
        String next = current;
        // Tries at most one full cycle. For example, with the current mode on (index 1) and auto
        // unsupported, step 1 tries auto and step 2 wraps to off and picks it. If no candidate is
        // supported, next keeps the current mode.
        for (int step = 1; step <= order.length; step++) {
            String candidate = order[(index + step) % order.length];
            if (supported.contains(candidate)) {
                next = candidate;
                break;
            }
        }
        parameters.setFlashMode(next);
        camera.setParameters(parameters);
        if (listener != null && next != null) listener.setFlashIcon(next);
    }

    public void takePicture() {
        if (camera == null) return;
        // One shot at a time: the button comes back once the photo is saved.
        if (shootButton != null) shootButton.setEnabled(false);
        // Only the JPEG callback is passed, so onPictureTaken receives the compressed image bytes.
        camera.takePicture(null, null, this);
    }

    public void switchCamera() {
        int count = Camera.getNumberOfCameras();
        if (count < 2) return;
        // The held camera is released before the next index is opened on the same surface. With
        // two cameras, id 1 becomes (1 + 1) % 2 = 0.
        release();
        cameraId = (cameraId + 1) % count;
        open(preview.getHolder());
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // Becomes true only after both the file write and the MediaStore insert succeed, so a
        // failure in either skips onPhotoSaved.
        boolean saved = false;
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            // The row lets the overlay's last-photo thumbnail and the gallery find the shot.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            saved = true;
        } catch (IOException | RuntimeException e) {
            AppLogger.INSTANCE.recordException("CameraController", "Error saving photo", e, true);
        }
        // Preview stops once a picture is taken, so it is restarted whether or not the save
        // worked.
        camera.startPreview();
        if (shootButton != null) shootButton.setEnabled(true);
        if (saved && listener != null) listener.onPhotoSaved();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        open(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    private void open(SurfaceHolder holder) {
        try {
            camera = Camera.open(cameraId);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            AppLogger.INSTANCE.recordException("CameraController", "Error opening camera", e, true);
            if (camera != null) camera.release();
            camera = null;
            return;
        }
        // The listener hears about flash only after a successful open, which also covers each
        // switchCamera.
        if (listener != null) {
            listener.updateFlashVisibility();
            boolean flash = isFeatureSupported(FEATURE_FLASH);
            listener.setFlashHidden(!flash);
            String mode = camera.getParameters().getFlashMode();
            if (flash && mode != null) listener.setFlashIcon(mode);
        }
    }

    private void release() {
        // The null check makes repeated release calls, or surfaceDestroyed after a failed open, do
        // nothing.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
