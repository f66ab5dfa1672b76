package com.bumptech.glide.load.data;

import android.content.res.AssetManager;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

/**
 * Fetches the asset file (kind 0) or stream (any other kind) of an asset path, handing on to Glide's own fetcher for it.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class j implements e_2 {
    private final DataFetcher fetcher;

    public j(AssetManager assetManager, String path, int kind) {
        this.fetcher = kind == 0 ? new FileDescriptorAssetPathFetcher(assetManager, path) : new StreamAssetPathFetcher(assetManager, path);
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback callback) {
        fetcher.loadData(priority, callback);
    }

    @Override
    public void cleanup() {
        fetcher.cleanup();
    }

    @Override
    public void cancel() {
        fetcher.cancel();
    }

    @Override
    public Class getDataClass() {
        return fetcher.getDataClass();
    }

    @Override
    public DataSource getDataSource() {
        return fetcher.getDataSource();
    }
}
