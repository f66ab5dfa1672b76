package actions;

/** A view's long-press action, which LongClickActionListener mode 1 runs. */
public final class ActionHolder {
    public interface Action {
        void perform();
    }

    public final Action action;

    public ActionHolder(Action action) {
        this.action = action;
    }
}
