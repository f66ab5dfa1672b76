package media;

// ExoPlayer's media-load-data role: what was loaded, handed to a SourceListener with its period.
public final class LoadData {
}
