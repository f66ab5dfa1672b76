package media;

import media.LoadData;

// ExoPlayer's media-source event listener role: told of a load of one window's period.
public interface SourceListener {
    void onEvent(int windowIndex, PeriodId periodId, LoadData loadData);
}
