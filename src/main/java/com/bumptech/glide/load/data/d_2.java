package com.bumptech.glide.load.data;

/**
 * Glide's DataFetcher.DataCallback under the shrunk names its implementers use: e receives the
 * data, c the failure.
 */
public interface d_2<T> extends DataFetcher.DataCallback<T> {
    void e(T data);

    void c(Exception e);

    @Override
    default void onDataReady(T data) {
        e(data);
    }

    @Override
    default void onLoadFailed(Exception e) {
        c(e);
    }
}
