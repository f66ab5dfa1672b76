package app.overlay.listeners;

import app.model.item.DragListener;
import com.ixvinix.overlay.view.OverlayHolder;

/**
 * Callbacks from an {@link OverlayHolder}. The holder calls the gesture methods of the first group;
 * each hands the gesture on to the handler that OverlayService (running overlays) or
 * ProfileOverlaysActivity (editor canvas) implements, so the other side's handlers stay empty.
 */
public interface OverlayListener extends DragListener {

	// Gestures, as the holder reports them
	default void onSecondaryTap(OverlayHolder holder) { onClickEvent(holder); onOverlayTapped(holder); }

	// A tap on a widget whose status text shows (its provider is missing)
	default void onPrimaryTap(OverlayHolder holder) { onRestoreWidget(holder); }

	default void onDoubleTap(OverlayHolder holder) { onDoubleClickEvent(holder); }

	// Long press on a widget shortcut (type 9)
	default void onLongPress(OverlayHolder holder) { onShowLinkedOverlay(holder); onCreateWidgetShortcut(holder); }

	default void onUpdate(OverlayHolder holder) { onLayoutChanged(holder); onOverlayResized(holder); }

	default void onCancel(OverlayHolder holder) { onOutsideEvent(holder); onOverlayUnfocused(holder); }

	default void onRemove(OverlayHolder holder) { onCloseEvent(holder); onDeleteOverlay(holder); }

	default void onSettings(OverlayHolder holder) { onOpenOverlaySettings(holder); }

	default void onInteractionChanged(OverlayHolder holder) { onOperationModeEnabled(holder); onOverlayFocused(holder); }

	// A view that is done with text input (SlideshowView) gives the keyboard focus back
	default void onOverlayTouched(OverlayHolder holder) { onReleaseFocus(holder); }

	// A view that resized its holder (a counter's width) has the new size applied
	default void updateLayout(OverlayHolder holder) { onLayoutChanged(holder); onOverlayResized(holder); }

	// An app started from a list overlay (AppItemHolder): OverlayService handles it like a tap's launch
	default void onAppLaunched(OverlayHolder holder) {}

	// A drag in the service is an edit: it shows the close area and saves on release
	@Override
	default void onDragStart(OverlayHolder holder) { onEditStarted(holder); }

	@Override
	default void onDragEnd(OverlayHolder holder) { onOverlayEdited(holder); }

	// OverlayService
	default void onClickEvent(OverlayHolder holder) {}
	default void onResizeEvent(OverlayHolder holder) {}
	default void onLongClickEvent(OverlayHolder holder) {}
	default void onReleaseFocus(OverlayHolder holder) {}
	default void onRequestFocus(OverlayHolder holder) {}
	default void onCloseEvent(OverlayHolder holder) {}
	default void onShowLinkedOverlay(OverlayHolder holder) {}
	default void onDoubleClickEvent(OverlayHolder holder) {}
	default void onEditStarted(OverlayHolder holder) {}
	default void onFullscreenEvent(OverlayHolder holder) {}
	default void onMinimizeEvent(OverlayHolder holder) {}
	default void onLayoutChanged(OverlayHolder holder) {}
	default void onOutsideEvent(OverlayHolder holder) {}
	default void onOverlayEdited(OverlayHolder holder) {}
	default void onOperationModeEnabled(OverlayHolder holder) {}

	// ProfileOverlaysActivity
	default void onCreateWidgetShortcut(OverlayHolder holder) {}
	default void onOverlayMoved(OverlayHolder holder) {}
	default void onOverlayResized(OverlayHolder holder) {}
	default void onOverlayResizeStart(OverlayHolder holder) {}
	default void onOverlayResizeEnd(OverlayHolder holder) {}
	default void onOverlayLongPressed(OverlayHolder holder) {}
	default void onDeleteOverlay(OverlayHolder holder) {}
	default void onOverlayMinimized(OverlayHolder holder) {}
	default void onOpenOverlaySettings(OverlayHolder holder) {}
	default void onRestoreWidget(OverlayHolder holder) {}
	default void onOverlayFocused(OverlayHolder holder) {}
	default void onOverlayTapped(OverlayHolder holder) {}
	default void onOverlayUnfocused(OverlayHolder holder) {}
}
