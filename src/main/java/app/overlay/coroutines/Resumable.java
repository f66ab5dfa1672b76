package app.overlay.coroutines;

/** Completion under the name some block classes use. */
public interface Resumable extends Completion {
}
