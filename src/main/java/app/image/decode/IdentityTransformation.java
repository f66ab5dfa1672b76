/*
 * Supplies a Glide Transformation that hands back each resource as given, shared through one
 * static instance, and adds no bytes to the disk cache key.
 */
package app.image.decode;

import android.content.Context;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

public final class IdentityTransformation implements Transformation {
  public static final IdentityTransformation instance = new IdentityTransformation();

  @Override
  public final void updateDiskCacheKey(MessageDigest messages){
    // no-op
  }

  // Returns the resource unchanged.
  @Override
  public final Resource transform(Context context, Resource resource, int width, int height) {
    return resource;
  }
}
