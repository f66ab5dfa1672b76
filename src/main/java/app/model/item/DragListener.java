/*
 * Receives start and end notices when an overlay holder is dragged.
 */
package app.model.item;

import com.ixvinix.overlay.view.OverlayHolder;

public interface DragListener {
    void onDragEnd(OverlayHolder overlayHolder);

    void onDragStart(OverlayHolder overlayHolder);
}
