package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * One tab's view in a scrolling tab strip, as the profile list's tab rows create it.
 */
public class d2_2 extends LinearLayout {
    public d2_2(ScrollingTabContainerView container, Context context) {
        super(context);
    }

    // The strip's tab row, which only this package may read (the tab adapter counts its children).
    public static LinearLayoutCompat y(ScrollingTabContainerView container) {
        return container.mTabLayout;
    }
}
