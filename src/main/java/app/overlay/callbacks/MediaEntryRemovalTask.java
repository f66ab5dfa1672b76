/*
 * Deletes one media entry from the database, matched by its mid, when run.
 */
package app.overlay.callbacks;

import app.db.MediaDao;
import app.db.MediaDeleteTask;
import app.overlay.db2.DatabaseHolder;

import com.ixvinix.overlay.view.overlay.PlayerOverlayView;
import com.ixvinix.overlay.view.overlay.SlideshowView;
import com.google.android.gms.internal.measurement.b4_2;

import app.db.entity.Media;

public final class MediaEntryRemovalTask implements Runnable {

    /**
     * Kind 0 reads PlayerOverlayView.INIT_MARKER and any other value reads
     * SlideshowView.INIT_MARKER; the deletion itself is the same in both branches.
     */
    public final int kind;
    public final Media media;

    public MediaEntryRemovalTask(int i, Media media) {
        this.kind = i;
        this.media = media;
    }

    @Override
    public final void run() {
        if (this.kind != 0) {
            int i = SlideshowView.INIT_MARKER;
            MediaDao mediaDao = DatabaseHolder.INSTANCE.getMediaDao();
            long j = this.media.mid;
            // The delete task is keyed only by the media id, so the rest of the Media object is
            // not consulted.
            MediaDeleteTask deleteTask = new MediaDeleteTask(j);
            b4_2.m(mediaDao.database, false, true, deleteTask);
            return;
        }
        int i2 = PlayerOverlayView.INIT_MARKER;
        MediaDao mediaDao2 = DatabaseHolder.INSTANCE.getMediaDao();
        long j2 = this.media.mid;
        MediaDeleteTask deleteTask2 = new MediaDeleteTask(j2);
        b4_2.m(mediaDao2.database, false, true, deleteTask2);
    }
}
