package app.list;

import app.db.entity.Media;

/**
 * Callbacks from playlist rows; onEntryAction also receives the row's position.
 */
public interface PlaylistItemListener {
    void onEntryClick(Media media);

    void onEntryAction(int position, Media media);
}
