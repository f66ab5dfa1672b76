package sorting;

import java.util.Comparator;

import widgets.WidgetComponent;
import widgets.WidgetEntry;

/**
 * Orders list items by kind: 7 sorts the widget picker's groups and the widgets inside each group
 * by name, ignoring case.
 */
public final class KindComparator implements Comparator<Object> {
    public final int kind;

    public KindComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return String.CASE_INSENSITIVE_ORDER.compare(nameOf(a), nameOf(b));
    }

    private static String nameOf(Object item) {
        String name = item instanceof WidgetEntry ? ((WidgetEntry) item).name : ((WidgetComponent) item).name;
        return name == null ? "" : name;
    }
}
