package androidx.recyclerview.widget;

import emoji.ComponentInitializer;

// EmojiCompat's config role under a shrunk library name: the loader that brings the metadata.
public class EmojiConfig {
    public final ComponentInitializer metadataLoader;

    public EmojiConfig(ComponentInitializer metadataLoader) {
        this.metadataLoader = metadataLoader;
    }
}
