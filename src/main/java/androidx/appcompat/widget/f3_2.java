package androidx.appcompat.widget;

/**
 * A toolbar's title state under the shrunk names its activity uses: a the toolbar, b the action
 * bar's display options (8 shows the title), g whether a title was set, h that title.
 */
public final class f3_2 {
    public final Toolbar a;
    public int b;
    public boolean g;
    public CharSequence h;

    public f3_2(Toolbar toolbar, int displayOptions) {
        this.a = toolbar;
        this.b = displayOptions;
    }
}
