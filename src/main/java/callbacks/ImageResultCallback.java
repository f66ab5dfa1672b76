package callbacks;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.list.PackIconAdapter;

/**
 * Puts a loaded pack icon into its grid cell on the adapter's main-thread handler, unless the
 * recycled cell has been given another icon meanwhile. keepPrevious leaves the old image shown
 * until then; otherwise the cell is cleared at once.
 */
public final class ImageResultCallback {
    public final PackIconAdapter adapter;
    public final ImageView imageView;
    public final boolean keepPrevious;

    public ImageResultCallback(PackIconAdapter adapter, ImageView imageView, boolean keepPrevious) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.keepPrevious = keepPrevious;
    }

    public void expect(String drawableName) {
        imageView.setTag(drawableName);
        if (!keepPrevious) {
            imageView.setImageDrawable(null);
        }
    }

    public void onResult(String drawableName, Drawable drawable) {
        adapter.handler.post(() -> {
            if (drawableName.equals(imageView.getTag())) {
                imageView.setImageDrawable(drawable);
            }
        });
    }
}
