package app.db;

import androidx.lifecycle.LiveData;

import app.db.entity.Media;

import java.util.List;

/**
 * Kind 2 of the insert adapter is the Media case. Deletes go through MediaDeleteTask or
 * OverlayQueryTask instead.
 */
public final class MediaDao {

  public final EntityInsertAdapter mediaInsertAdapter;

  public final k2.f0_2 database;

  public MediaDao(k2.f0_2 database) {
    this.database = database;
    this.mediaInsertAdapter = new EntityInsertAdapter(2);
  }

  // The overlay's files (kind 1 of OverlayQueryTask), kept up to date as the Media table changes.
  @SuppressWarnings("unchecked")
  public final LiveData<List<Media>> getFilesForOverlay(int overlayId) {
    return (LiveData) database.getInvalidationTracker().createLiveData(new String[]{"Media"}, new OverlayQueryTask(overlayId, 1));
  }
}
