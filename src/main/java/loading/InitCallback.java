package loading;

// Told when a background metadata load ends (EmojiCompat's MetadataRepoLoaderCallback role).
public abstract class InitCallback {
    public abstract void onLoaded(Object metadata);

    public abstract void onError(Throwable throwable);

    // The font loader's name for onError.
    public final void onFailed(Throwable throwable) {
        onError(throwable);
    }
}
