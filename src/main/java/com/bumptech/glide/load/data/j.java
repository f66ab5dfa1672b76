package com.bumptech.glide.load.data;

import android.content.res.AssetManager;

/**
 * Fetches the asset file (kind 0) or stream (any other kind) of an asset path, handing on to Glide's own fetcher for it.
 */
public final class j extends DelegatingFetcher {

    public j(AssetManager assetManager, String path, int kind) {
        super(kind == 0 ? new FileDescriptorAssetPathFetcher(assetManager, path) : new StreamAssetPathFetcher(assetManager, path));
    }
}
