package slideshow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.analytics.AppLogger;
import app.click.ActionRunnable;
import app.db.entity.Media;
import app.notifications.BackgroundTask;
import app.overlay.binding.SlideshowViewBinding;
import viewmodel.SlideshowViewModel;

/**
 * Plays the slideshow overlay: shows the playlist's images one after another every interval
 * seconds, pauses and steps by hand, and shows the controls for a few seconds after each touch.
 */
public final class SlideshowController {

    // How long the controls stay after a touch
    private static final long CONTROLS_TIMEOUT_MS = 3000L;
    // Largest side an image is decoded to
    private static final int MAX_SIDE = 1920;

    public final SlideshowViewBinding binding;
    public final SlideshowViewModel playlist;
    public final ImageView imageView;
    public final View controlsView;
    // ActionRunnable kind 24 hides view and clears handler: the controls and their hide timer
    public final View view;
    public final Handler slideHandler = new Handler(Looper.getMainLooper());
    public final Handler hideHandler = new Handler(Looper.getMainLooper());
    public final Handler handler = hideHandler;
    public boolean running;
    public boolean paused;
    public int currentIndex;
    public long intervalSeconds = 2;
    // One decode at a time; the worker thread ends as soon as the queue is empty
    private final ExecutorService loader =
            new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
    private final Runnable advance = this::advance;

    public SlideshowController(SlideshowViewBinding binding, SlideshowViewModel playlist) {
        this.binding = binding;
        this.playlist = playlist;
        this.imageView = binding.imageView;
        this.controlsView = binding.controlsLayout;
        this.view = controlsView;
    }

    // The view side reads the flags and position under these names.
    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public int getCurrentPosition() {
        return currentIndex;
    }

    public void setCurrentPosition(int position) {
        currentIndex = position;
    }

    /** Shows the current image and moves on every interval until stopped or paused. */
    public void start() {
        running = true;
        if (playlist.items.isEmpty()) {
            return;
        }
        if (currentIndex >= playlist.items.size()) {
            currentIndex = 0;
        }
        showSlide(currentIndex);
        slideHandler.removeCallbacks(advance);
        slideHandler.postDelayed(advance, intervalSeconds * 1000L);
    }

    /** Stops the show and goes back to the first image. */
    public void stop() {
        running = false;
        stopTimer();
        currentIndex = 0;
    }

    public void stopTimer() {
        slideHandler.removeCallbacksAndMessages(null);
    }

    public void setInterval(long seconds) {
        intervalSeconds = Math.max(1, seconds);
        if (running && !paused) {
            stopTimer();
            slideHandler.postDelayed(advance, intervalSeconds * 1000L);
        }
    }

    /** Shows one image of the playlist without starting the show. */
    public void showItem(int index) {
        currentIndex = index;
        showSlide(index);
        showControls();
    }

    public void showControls() {
        hideHandler.removeCallbacksAndMessages(null);
        controlsView.setVisibility(View.VISIBLE);
        hideHandler.postDelayed(new ActionRunnable(this, 24), CONTROLS_TIMEOUT_MS);
    }

    private void advance() {
        if (!running || paused || playlist.items.isEmpty()) {
            return;
        }
        // After the last image the show starts over
        currentIndex = (currentIndex + 1) % playlist.items.size();
        showSlide(currentIndex);
        slideHandler.postDelayed(advance, intervalSeconds * 1000L);
    }

    /** Decodes the image off the main thread; BackgroundTask kind 7 puts it on screen. */
    public void showSlide(int index) {
        if (index < 0 || index >= playlist.items.size()) {
            return;
        }
        Media media = playlist.items.get(index);
        Uri uri = Uri.parse(media.path);
        // A plain file path has no scheme, and the content resolver wants one
        if (uri.getScheme() == null) {
            uri = Uri.fromFile(new java.io.File(media.path));
        }
        Context context = imageView.getContext().getApplicationContext();
        Uri source = uri;
        loader.execute(() -> {
            Bitmap bitmap = decode(context, source);
            if (bitmap != null) {
                slideHandler.post(new BackgroundTask(this, source, bitmap, 7));
            }
        });
    }

    private static Bitmap decode(Context context, Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            int side = Math.max(bounds.outWidth, bounds.outHeight);
            while (side / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            AppLogger.instance.error("SlideshowController", "Error decoding " + uri, e);
            return null;
        }
    }
}
