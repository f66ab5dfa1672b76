package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Fetches the file descriptor (kind 0), stream (kind 1) or asset file descriptor (any other kind) of a content uri, handing on to Glide's own fetcher for it.
 */
public final class m_2 extends DelegatingFetcher {

    public m_2(int kind, Uri uri, ContentResolver resolver) {
        super(kind == 0 ? new FileDescriptorLocalUriFetcher(resolver, uri) : kind == 1 ? new StreamLocalUriFetcher(resolver, uri) : new AssetFileDescriptorLocalUriFetcher(resolver, uri));
    }
}
