package refs;

import java.lang.ref.ReferenceQueue;

/**
 * Stand-in for the ads SDK's reference cleaner, written from BackgroundTask (kind 18): cleanUp is
 * told each reference whose object was collected.
 */
public final class ClipboardBinding {
    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();

    public void cleanUp(TrackedReference reference) {
        reference.clear();
    }
}
