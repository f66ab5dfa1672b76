/*
 * Handles uri models, claiming only media uris on Android 10 (API 29) and later. Load does no I/O
 * itself: it pairs a source key for the uri with a fetcher that receives both delegate loaders,
 * the size, the settings and the wanted data class.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import app.parcel.MediaUris;

import model.DataLoader;
import model.LoadRequest;

import options.Settings;

import signature.SourceKey;

public final class UriModelLoader implements DataLoader {

  public final Context appContext;
  public final DataLoader imageLoader;
  public final DataLoader fallbackLoader;
  public final Class dataClass;

  public UriModelLoader(Context context, DataLoader imageLoader, DataLoader fallbackLoader, Class dataClass) {
    // The application context is kept, so a long-lived loader does not retain the caller's
    // context.
    appContext = context.getApplicationContext();
    this.imageLoader = imageLoader;
    this.fallbackLoader = fallbackLoader;
    this.dataClass = dataClass;
  }

  @Override
  public final LoadRequest load(Object model, int width, int height, Settings settings) {
    Uri uri = (Uri) model;
    SourceKey sourceKey = new SourceKey(uri);
    // The fetcher receives the requested width and height along with both delegate loaders, so
    // they can be used when the fetch actually runs.
    UriDataFetcher fetcher = new UriDataFetcher(appContext, imageLoader, fallbackLoader, uri, width, height, settings, dataClass);
    return new LoadRequest(sourceKey, fetcher);
  }

  @Override
  public final boolean accepts(Object model) {
    Uri uri = (Uri) model;
    // Uris that fail either check are declined, leaving them to other registered loaders.
    return Build.VERSION.SDK_INT >= 29 && MediaUris.isMediaUri(uri);
  }
}
