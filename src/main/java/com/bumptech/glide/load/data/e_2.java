package com.bumptech.glide.load.data;

/**
 * Glide's DataFetcher under the shrunk name the app's fetcher factories return.
 */
public interface e_2<T> extends DataFetcher<T> {
}
