package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

/**
 * Fetches the file descriptor (kind 0), stream (kind 1) or asset file descriptor (any other kind) of a content uri, handing on to Glide's own fetcher for it.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class m_2 implements e_2 {
    private final DataFetcher fetcher;

    public m_2(int kind, Uri uri, ContentResolver resolver) {
        this.fetcher = kind == 0 ? new FileDescriptorLocalUriFetcher(resolver, uri) : kind == 1 ? new StreamLocalUriFetcher(resolver, uri) : new AssetFileDescriptorLocalUriFetcher(resolver, uri);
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
