/*
 * Holds the three views of one bookmark row, looked up by id once when the holder is built, so the
 * adapter's bind code can set favicon, title and url without searching the row again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.w1_2;

public final class BookmarkViewHolder extends w1_2 {
    public final ImageView favicon;
    public final TextView title;
    public final TextView url;

    public BookmarkViewHolder(View view) {
        super(view);
        View faviconView = view.findViewById(com.ixvinix.overlay.R.id.bookmark_favicon);
        this.favicon = (ImageView) faviconView;
        View titleView = view.findViewById(com.ixvinix.overlay.R.id.bookmark_title);
        this.title = (TextView) titleView;
        View urlView = view.findViewById(com.ixvinix.overlay.R.id.bookmark_url);
        this.url = (TextView) urlView;
    }
}
