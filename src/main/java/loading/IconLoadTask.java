package loading;

import android.graphics.drawable.Drawable;

import app.model.item.IconPack;
import callbacks.ImageResultCallback;

/**
 * Reads one drawable of an icon pack off the main thread and hands it to the callback.
 */
public final class IconLoadTask implements Runnable {
    public final IconPack iconPack;
    public final String drawableName;
    public final ImageResultCallback callback;

    public IconLoadTask(IconPack iconPack, String drawableName, ImageResultCallback callback) {
        this.iconPack = iconPack;
        this.drawableName = drawableName;
        this.callback = callback;
        callback.expect(drawableName);
    }

    @Override
    public void run() {
        Drawable drawable = iconPack.loadDrawable(drawableName);
        callback.onResult(drawableName, drawable);
    }
}
