package images;

/**
 * The target of SerialTask kind 5: the view that shows a drawable once it has loaded, set on the
 * main thread.
 */
public class DatabaseOpener {
    public final Object imageView;

    public DatabaseOpener(Object imageView) {
        this.imageView = imageView;
    }
}
