package app.list;

import app.db.entity.Media;

/**
 * Callbacks from playlist rows; onEntryAction also receives the row's position.
 */
public interface PlaylistItemListener {
    void onEntryClick(Media media);

    void onEntryAction(int position, Media media);

    // The playlist row reports a delete and a row click under these names.
    default void onDeleteClick(Media media) {
        onEntryClick(media);
    }

    default void onItemClick(int position, Media media) {
        onEntryAction(position, media);
    }
}
