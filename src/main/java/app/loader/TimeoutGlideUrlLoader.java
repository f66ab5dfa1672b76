/*
 * Turns an image url model into a load request whose fetcher reads it over HTTP. When a cache
 * wrapper is supplied, equal urls are collapsed to one shared instance: a pooled key is looked up
 * in the url cache, the key goes back to the pool, and a miss stores the incoming url under a
 * fresh key.
 */
package app.loader;

import app.wrapper.TypedWrapper;

import cache.BoundedCache;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import java.util.ArrayDeque;

import model.CacheKey;
import model.DataLoader;
import model.ImageUrl;
import model.LoadRequest;
import model.UrlCache;

import options.Setting;
import options.Settings;

/**
 * Loads image urls, reusing cached url instances when a cache is set, with the timeout taken from the settings.
 */
public final class TimeoutGlideUrlLoader implements DataLoader {

  /**
   * Read per load from the settings; 2500 is used when no other value is set.
   */
  public static final Setting TIMEOUT = Setting.create("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

  public final TypedWrapper cache;

  public TimeoutGlideUrlLoader(TypedWrapper cache) {
    this.cache = cache;
  }

  @Override
  public final LoadRequest load(Object model, int width, int height, Settings settings) {
    ImageUrl glideUrl = (ImageUrl) model;
    TypedWrapper cache = this.cache;
    if (cache != null) {
      // This key is borrowed from the shared pool and serves only the lookup, so it is returned to
      // the pool straight afterwards.
      CacheKey key = CacheKey.obtain(glideUrl);
      BoundedCache urlCache = (UrlCache) cache.target;
      Object cached = urlCache.get(key);
      ArrayDeque pool = CacheKey.POOL;
      synchronized (pool) {
        // The pool is shared across callers, so every offer must hold its lock.
        pool.offer(key);
      }
      ImageUrl cachedUrl = (ImageUrl) cached;
      if (cachedUrl == null) {
        // A new key is obtained because the lookup key has already been recycled, and reusing it
        // would let another caller alter the stored key.
        urlCache.put(CacheKey.obtain(glideUrl), glideUrl);
      } else {
        glideUrl = cachedUrl;
      }
    }
    int timeout = (Integer) settings.get(TIMEOUT);
    return new LoadRequest(glideUrl, new HttpUrlFetcher(glideUrl, timeout));
  }

  @Override
  public final boolean accepts(Object model) {
    // Every model is accepted, so load's cast to ImageUrl assumes callers only register this
    // loader for url models.
    return true;
  }
}
