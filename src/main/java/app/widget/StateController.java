package app.widget;

// Something with a numbered state that ViewUpdateTask 27 resets to 0 from a posted run.
public interface StateController {
    void setState(int state);
}
