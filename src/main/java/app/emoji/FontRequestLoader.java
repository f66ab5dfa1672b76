/*
 * initialize stores the callback and hands task 6 to the executor while holding lock, and cleanUp
 * takes the same lock to drop the callback and executor. fetchFont asks FontsContractCompat for
 * the request's fonts and returns the first, throwing if none came back.
 */
package app.emoji;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import app.overlay.callbacks.OverlayRunnable;
import emoji.ComponentInitializer;
import loading.InitCallback;

// Loads the emoji font from a font provider (EmojiCompat's FontRequestMetadataLoader role); the
// load itself runs as OverlayRunnable task 6 on the executor.
public final class FontRequestLoader implements ComponentInitializer {
    public final Context context;
    public final FontRequest request;
    public final Object lock = new Object();
    public InitCallback callback;
    public Executor executor;

    public FontRequestLoader(Context context, FontRequest request) {
        // Keeping only the application context means a passed Activity is not retained by the
        // loader.
        this.context = context.getApplicationContext();
        this.request = request;
    }

    @Override
    public void initialize(InitCallback callback) {
        synchronized (lock) {
            this.callback = callback;
            // With no executor set, a direct executor is used, so task 6 runs on the calling
            // thread while lock is still held.
            if (executor == null) {
                executor = Runnable::run;
            }
            executor.execute(new OverlayRunnable(this, 6));
        }
    }

    /** The first font the provider gives for the request. */
    public FontsContractCompat.FontInfo fetchFont() throws PackageManager.NameNotFoundException {
        FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, null, request);
        // Any status other than STATUS_OK becomes a RuntimeException carrying that status code.
        if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return fonts[0];
    }

    public void cleanUp() {
        synchronized (lock) {
            callback = null;
            // Only a thread pool is shut down. Nulling the executor lets a later initialize fall
            // back to the direct one.
            if (executor instanceof ThreadPoolExecutor) {
                ((ThreadPoolExecutor) executor).shutdown();
            }
            executor = null;
        }
    }
}
