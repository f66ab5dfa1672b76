package emoji;

import loading.InitCallback;

// Loads emoji metadata and reports to a callback (EmojiCompat's MetadataRepoLoader role).
public interface ComponentInitializer {
    void initialize(InitCallback callback);

    default void load(LoaderCallback callback) {
        initialize(callback);
    }
}
