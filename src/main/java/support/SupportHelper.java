package support;

// Something that redraws its state when asked; ActionRunnable (kind 17) asks through refresh.
public abstract class SupportHelper {
    public abstract void refresh();

    public static void refresh(SupportHelper helper) {
        helper.refresh();
    }
}
