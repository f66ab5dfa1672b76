package app.overlay;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A Glide target that hands the loaded bitmap on to onBitmapLoaded; onBitmapCleared runs when
 * Glide takes the bitmap back.
 */
public abstract class BitmapCallback extends CustomTarget<Bitmap> {

    public abstract void onBitmapLoaded(Bitmap bitmap);

    public void onBitmapCleared() {
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        onBitmapLoaded(resource);
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        onBitmapCleared();
    }
}
