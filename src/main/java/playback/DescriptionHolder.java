package playback;

import android.net.Uri;
import android.support.v4.media.MediaDescriptionCompat;

import java.util.ArrayList;
import java.util.List;

import app.db.entity.Media;

/**
 * The player overlay's queue: one media description per playlist row, in list order. The player
 * plays their uris and the media session shows them as its queue.
 */
public final class DescriptionHolder {

    public final ArrayList<MediaDescriptionCompat> items = new ArrayList<>();

    public void addMedias(List<Media> medias) {
        if (medias == null) {
            return;
        }
        for (Media media : medias) {
            items.add(new MediaDescriptionCompat.Builder()
                    .setMediaId(String.valueOf(media.mid))
                    .setTitle(media.title)
                    .setMediaUri(media.path != null ? Uri.parse(media.path) : null)
                    .build());
        }
    }
}
