package viewmodel;

import java.util.ArrayList;
import java.util.List;

import app.db.entity.Media;

/**
 * The slideshow's playlist: the overlay's images, in the order they are shown.
 */
public final class SlideshowViewModel {

    public final ArrayList<Media> items = new ArrayList<>();

    public void addMedias(List<Media> medias) {
        if (medias != null) {
            items.addAll(medias);
        }
    }
}
