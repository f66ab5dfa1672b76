package transport;

// Told whether an event was scheduled: null on success, else the failure.
public interface SchedulingCallback {
    void onSchedule(Exception error);
}
