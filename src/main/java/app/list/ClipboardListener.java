package app.list;

/**
 * The clipboard overlay as the clipboard rows' adapter holds it; the rows' clicks act on the view
 * behind it (ClipboardViewHolder).
 */
public interface ClipboardListener {
}
