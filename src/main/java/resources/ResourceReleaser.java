package resources;

// Releases what a task held once the task has run; SerialTask kind 23 calls it in a finally.
public interface ResourceReleaser {
    void release();
}
