/*
 * Hosts a camera preview with flash, switch and shutter buttons plus a thumbnail of the newest
 * photo, handing camera work to a CameraController that reports back through CameraListener. The
 * constructor picks the mode. Without the camera permission it shows a notice, and only with an
 * OverlayService host and the permission does it wire the views and create the controller.
 * onClick, updateFlashVisibility and onMeasure check for a null controller or null views, because
 * in the other modes these stay unset. The constructor and onPhotoSaved both refresh the thumbnail
 * through loadLastPhoto, which decodes a downsampled copy of the newest MediaStore image and posts
 * it to the thumbnail view.
 */
package com.ixvinix.overlay.view.overlay;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.activity.ProfileOverlaysActivity;
import com.ixvinix.overlay.model.controller.CameraController;
import com.ixvinix.overlay.model.controller.CameraListener;
import app.model.OverlaySettings;
import app.overlay.callbacks.OverlaySettingsConsumer;
import app.overlay.tasks.SerialTask;
import com.ixvinix.overlay.model.util.ImageUtils;
import app.overlay.tasks.OverlayUtils;
import com.ixvinix.overlay.service.OverlayService;

import java.io.File;

public class CameraView extends FrameLayout implements View.OnClickListener, CameraListener, OverlaySettingsConsumer {

    private Context context;
    private CameraController controller;

    private SurfaceView preview;
    private ImageButton flashButton;
    private ImageButton switchButton;
    private ImageButton shootButton;
    private LinearLayout buttonHolder;
    public ImageView lastPhotoView;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The application context is kept for inflation, toasts and queries; the instanceof checks
        // below still use the original context, since only it reveals the host.
        this.context = context.getApplicationContext();
        View.inflate(this.context, R.layout.camera_view, this);

        // Without the camera permission the controller and control fields stay null; only an
        // activity host gets the toast, while a service host gets its own notice text.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this.context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (context instanceof ProfileOverlaysActivity) {
                Toast.makeText(this.context, "Requires 'Camera' permission", Toast.LENGTH_LONG).show();
            }
            findViewById(R.id.camera_view_permission).setVisibility(VISIBLE);
            if (context instanceof OverlayService) {
                ((TextView) findViewById(R.id.camera_view_permission)).setText(this.context.getString(R.string.permission_required_camera_service));
            }
        } else {
            // A host other than OverlayService, even with the permission, also leaves every field
            // null and shows only the inflated layout.
            if (context instanceof OverlayService) {
                preview = (SurfaceView) findViewById(R.id.camera_view_surface);
                flashButton = (ImageButton) findViewById(R.id.camera_view_button_flash);
                switchButton = (ImageButton) findViewById(R.id.camera_view_button_switch_camera);
                shootButton = (ImageButton) findViewById(R.id.camera_view_button_shoot);
                buttonHolder = (LinearLayout) findViewById(R.id.camera_view_button_holder);
                lastPhotoView = (ImageView) findViewById(R.id.camera_view_image_last_photo);

                preview.setVisibility(View.VISIBLE);
                shootButton.setVisibility(View.VISIBLE);
                shootButton.setOnClickListener(this);

                // The controller draws into the preview surface, reports back through this view as
                // its CameraListener and receives the shutter button.
                controller = new CameraController(this.context, preview);
                controller.setListener(this);
                controller.setShootButton(shootButton);

                lastPhotoView.setOnClickListener(this);
                // Shows the newest gallery photo at once rather than waiting for the next
                // onPhotoSaved.
                loadLastPhoto();
            }
        }
    }

    @Override
    public final void updateFlashVisibility() {
        if (controller == null) return;
        // feature 0: flash, feature 2: switchable camera
        if (controller.isFeatureSupported(0)) {
            flashButton.setVisibility(View.VISIBLE);
            flashButton.setOnClickListener(this);
        } else {
            flashButton.setVisibility(View.INVISIBLE);
        }
        // An unsupported switch feature leaves the switch button with the visibility the layout
        // gives it and without a click listener.
        if (controller.isFeatureSupported(2)) {
            switchButton.setVisibility(View.VISIBLE);
            switchButton.setOnClickListener(this);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void setFlashIcon(String flashMode) {
        // Torch and on share one icon; any mode not listed here, such as red-eye, leaves the
        // current icon unchanged.
        if (flashMode.equals(Camera.Parameters.FLASH_MODE_ON) || flashMode.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
            flashButton.setImageResource(R.drawable.overlay_camera_flash_on);
        } else if (flashMode.equals(Camera.Parameters.FLASH_MODE_OFF)) {
            flashButton.setImageResource(R.drawable.overlay_camera_flash_off);
        } else if (flashMode.equals(Camera.Parameters.FLASH_MODE_AUTO)) {
            flashButton.setImageResource(R.drawable.overlay_camera_flash_auto);
        }
    }

    @Override
    public final void onPhotoSaved() {
        loadLastPhoto();
    }

    /**
     * Overlay settings are accepted but have no effect on this view.
     */
    @Override
    public final void applyOverlay(OverlaySettings overlay) {

    }

    @Override
    public final void setFlashHidden(boolean hide) {
        if (hide) {
            flashButton.setVisibility(View.INVISIBLE);
        } else {
            flashButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Layout params are set before super.onMeasure so the children are measured with the new
        // sizes; the null checks cover the modes where the controls were never looked up.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        if (buttonHolder != null) {
            // In portrait at 1080 x 1920 the holder is 1920 / 4 = 480 high, the shutter 360 x 480
            // and the thumbnail a 270 square; landscape swaps the roles of width and height.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                buttonHolder.getLayoutParams().height = h / 4;
            } else {
                buttonHolder.getLayoutParams().height = w / 4;
            }
        }
        if (shootButton != null) {
            ViewGroup.LayoutParams params = shootButton.getLayoutParams();
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                params.width = w / 3;
                params.height = h / 4;
            } else {
                params.width = h / 3;
                params.height = w / 4;
            }
        }
        if (lastPhotoView != null) {
            ViewGroup.LayoutParams params = lastPhotoView.getLayoutParams();
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                params.height = params.width = w / 4;
            } else {
                params.height = params.width = h / 4;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        // All clicks are ignored when no controller exists, including the thumbnail's gallery
        // click.
        if (controller == null) return;
        switch (v.getId()) {
            case R.id.camera_view_button_flash:
                controller.toggleFlash();
                break;
            case R.id.camera_view_button_shoot:
                controller.takePicture();
                break;
            case R.id.camera_view_button_switch_camera:
                controller.switchCamera();
                break;
            case R.id.camera_view_image_last_photo:
                OverlayUtils.openGallery(context);
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("deprecation")
    private void loadLastPhoto() {
        // Without the storage read permission a toast is shown and the thumbnail keeps whatever it
        // already shows.
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, "Requires 'Read External Storage' permission", Toast.LENGTH_LONG).show();
            return;
        }
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.ImageColumns.MIME_TYPE};

        // Sorting by DATE_TAKEN descending puts the newest photo in the first row; column 1 is
        // DATA, the file path, by the projection order above.
        Cursor myCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

        if (myCursor != null) {
            if (myCursor.moveToFirst()) {
                Bitmap bitmapImage1 = null;
                String filePath = myCursor.getString(1);
                File imgFile = new File(filePath);
                if (imgFile.exists()) {
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    // This first decode only fills outWidth and outHeight, so the full image is
                    // never loaded just to measure it.
                    bounds.inJustDecodeBounds = true;

                    BitmapFactory.decodeFile(filePath, bounds);
                    int wS = bounds.outWidth;
                    int hS = bounds.outHeight;

                    int divider = 100;
                    int w1 = wS / divider;
                    int h1 = hS / divider;

                    // The sample size is a hundredth of the shorter side: a 4000 x 3000 photo
                    // gives 30, which the decoder rounds down to the power of two 16, giving about
                    // 250 x 187; below 200 pixels the size is 0 or 1, which BitmapFactory treats
                    // as 1.
                    int smallerDimension = Math.min(w1, h1);

                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options1.inJustDecodeBounds = false;
                    options1.inSampleSize = smallerDimension;
                    options1.inPurgeable = true;
                    bitmapImage1 = BitmapFactory.decodeFile(filePath, options1);
                    // The matrix from ImageUtils is applied to the decoded bitmap through
                    // createBitmap, with filtering on.
                    Matrix matrix = ImageUtils.getRotationMatrix(filePath);
                    if (bitmapImage1 != null) {
                        bitmapImage1 = Bitmap.createBitmap(bitmapImage1, 0, 0, bitmapImage1.getWidth(), bitmapImage1.getHeight(), matrix, true);
                    }
                    final Bitmap finalBitmap = bitmapImage1;
                    // The bitmap, which may be null when decoding fails, is handed to a SerialTask
                    // posted on the thumbnail's message queue rather than set directly.
                    lastPhotoView.post(new SerialTask(15, finalBitmap, this));
                }
            }
            // The cursor is closed whether or not a row or file was found.
            myCursor.close();
        }
    }
}
