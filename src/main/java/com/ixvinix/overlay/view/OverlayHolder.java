/*
 * Hosts one overlay's content inside a LinearLayout that adds edit controls (resize, corner
 * resize, remove, settings, cancel), a status text and an optional drag area with menu buttons.
 * Touches come in through onInterceptTouchEvent, onTouchEvent and the onTouch listener on the
 * controls and drag area. They are classed as a tap, double tap, long press, drag or resize. Drags
 * and resizes go to the shared OverlayDragHandler, and taps and edit actions go to the
 * OverlayListener callback. overlayData must be set, by attachContent or setOverlayData, before
 * touches arrive, because most paths read it without a null check. Much of the behaviour splits on
 * inService, and resizing writes the new size back into overlayData.
 */
package com.ixvinix.overlay.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.service.OverlayService;
import com.ixvinix.overlay.view.overlay.BaseMenuView;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.h4_2;

import app.model.item.DragListener;
import app.model.item.OverlayDragHandler;

import app.overlay.tasks.OverlayUtils;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Field;

import holder.ButtonClickListener;
import app.overlay.listeners.DelayedAction;
import app.overlay.listeners.OverlayListener;

import app.model.OverlaySettings;
import app.model.AppItem;

import androidx.core.graphics.drawable.DrawableCompat;

import app.overlay.core.DragMode;
import app.overlay.core.OverlayLabels;
import app.overlay.core.OverlayPreferences;

import app.analytics.AnalyticsLogger;
import app.analytics.AppLogger;

import tasks.PostedAction;

import androidx.core.content.ContextCompat;

import repository.OverlayRepository;

/**
 * One instance is the touch listener for the edit buttons, sizing view and drag area, and the
 * click listener for cancel, remove, settings and the content container, so every control's input
 * is routed through the same state fields below.
 */
public class OverlayHolder extends LinearLayout implements
    View.OnTouchListener, View.OnClickListener {

  /**
   * The context given to the constructor; its concrete type decides inService, and setDragArea
   * reads the side-position keys from it.
   */
  public final Context appContext;
  public final OverlayDragHandler dragHandler;
  /**
   * True only when the context object itself is an OverlayService, so a wrapper around the service
   * counts as false; it gates tinting, drag forwarding, long-press actions and which edit buttons
   * appear.
   */
  public final boolean inService;
  /**
   * Carries the 500 ms DelayedAction posted on ACTION_DOWN; handleTouchMove and handleTouchUp
   * clear it, so a drag or a release cancels that pending action.
   */
  public final Handler mainHandler;
  /**
   * Kept apart from mainHandler so that clearing the long-press timer does not also drop the 200
   * ms double-tap timeout, and the reverse.
   */
  public final Handler doubleTapHandler;
  /**
   * Copied from overlayData.type only in attachContent, so setOverlayData alone leaves it
   * unchanged while other checks read overlayData.type directly.
   */
  public int overlayType;
  public OverlaySettings overlayData;
  public String titleSuffix = "";
  /**
   * Single-entry cache for loadWidgetConfig, matched on the item id.
   */
  public AppItem cachedWidgetConfig;
  public ViewGroup contentView;
  public final FrameLayout overlayContainer;
  /**
   * Stays null until setDragArea picks one of the two drag-area frames.
   */
  public FrameLayout dragArea;
  public final LinearLayout dragAreaParent;
  public final ImageView resizeButton;
  public final ImageView cornerResizeButton;
  public final ImageView cancelButton;
  public final ImageView removeButton;
  public final ImageView settingsButton;
  public final TextView statusText;
  public final View sizingView;
  /**
   * Set by onTouch from the touched view's id and kept between events, so later events of the same
   * gesture follow the same path.
   */
  public DragMode touchMode;
  /**
   * Set on ACTION_DOWN and cleared once the finger moves more than 12 px; handleTouchUp treats a
   * still-true value as a click.
   */
  public boolean pressed;
  /**
   * True between a first qualifying tap and either a second tap or the 200 ms DelayedAction.
   */
  public boolean awaitingDoubleTap;
  /**
   * Raw screen coordinates of the last ACTION_DOWN, used for the 12 px movement threshold.
   */
  public float touchDownX;
  public float touchDownY;
  /**
   * Integer raw coordinates of ACTION_DOWN on remove, settings or cancel, used for their 10 px
   * threshold.
   */
  public int downRawX;
  public int downRawY;
  public OverlayListener callback;
  /**
   * While true, onInterceptTouchEvent takes every event until an ACTION_UP; handleTouchUp and that
   * ACTION_UP reset it.
   */
  public boolean clickHandled;
  public boolean operationMode;
  public boolean allowMove;
  public boolean navigationBar;
  /**
   * Set when a resize button is touched; handleTouchMove then skips drag forwarding, and the next
   * handleTouchUp only clears it instead of running click logic.
   */
  public boolean resizing;
  /**
   * Set when a long-press action fires or an edit button is dragged more than 10 px; the next
   * onClick clears it and does nothing else.
   */
  public boolean longPressed;
  /**
   * Mirrors attach state for the isAttachedToWindow override.
   */
  public boolean attached;
  public boolean blacklisted;

  /**
   * The layout is inflated into this view first because every final child field comes from it.
   * dragHandler is shared with the caller and receives drag and resize events.
   */
  public OverlayHolder(Context context, OverlayDragHandler dragHandler) {
    super(context, null);
    appContext = context;
    inService = appContext instanceof OverlayService;

    inflate(getContext(), R.layout.overlay_holder, this);
    // Content views
    dragAreaParent = findViewById(R.id.overlay_holder_parent);
    settingsButton = findViewById(R.id.overlay_holder_button_setting);
    resizeButton = findViewById(R.id.overlay_holder_button_resize);
    cornerResizeButton = findViewById(R.id.overlay_holder_button_corner_resize);
    removeButton = findViewById(R.id.overlay_holder_button_remove);
    cancelButton = findViewById(R.id.overlay_holder_button_cancel);
    statusText = findViewById(R.id.overlay_holder_text_no_widget);
    sizingView = findViewById(R.id.overlay_sizing_view);
    overlayContainer = findViewById(R.id.overlay_holder_view_overlay_container);

    // Inject listeners
    resizeButton.setOnTouchListener(this);
    cornerResizeButton.setOnTouchListener(this);
    removeButton.setOnTouchListener(this);
    settingsButton.setOnTouchListener(this);
    sizingView.setOnTouchListener(this);

    cancelButton.setOnClickListener(this);
    removeButton.setOnClickListener(this);
    settingsButton.setOnClickListener(this);
    overlayContainer.setOnClickListener(this);

    // Button tint and alpha are applied only inside the service and only when reportProUsage
    // returns true; otherwise the layout's own look stays.
    if (inService && OverlayUtils.reportProUsage(getContext())) {
      // Update ui buttons
      DrawableCompat.setTint(resizeButton.getDrawable().mutate(), OverlayPreferences.getOverlayButtonsColor());
      DrawableCompat.setTint(cancelButton.getDrawable().mutate(), OverlayPreferences.getOverlayButtonsColor());
      DrawableCompat.setTint(removeButton.getDrawable().mutate(), OverlayPreferences.getOverlayButtonsColor());
      DrawableCompat.setTint(cornerResizeButton.getDrawable().mutate(), OverlayPreferences.getOverlayButtonsColor());
      // Alpha is a percentage with default 100; a stored value other than -2 or 100 replaces it.
      // For example, 60 gives setAlpha(0.6f).
      int alpha = 100;
      Cursor cursor = a4_2.f().getContentResolver().query(h4_2.c(2, 100, "prefs_overlay_buttons_alpha"), null, null, null, null, null);
      // Only the first row's "value" column is read; a null cursor or an empty result keeps the
      // default.
      if (cursor != null && cursor.moveToFirst()) {
        int value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
        if (value != -2 && value != 100) {
          alpha = value;
        }
      }
      if (cursor != null) cursor.close();
      // The cast comes before the division, so it is float division: 60 / 100 gives 0.6, not 0.
      resizeButton.setAlpha((float) alpha / 100);
      cancelButton.setAlpha((float) alpha / 100);
      removeButton.setAlpha((float) alpha / 100);
      cornerResizeButton.setAlpha((float) alpha / 100);
    }

    this.dragHandler = dragHandler;
    // Both handlers use the main looper, so delayed actions run on the UI thread with the touch
    // handlers that cancel them.
    mainHandler = new Handler(Looper.getMainLooper());
    doubleTapHandler = new Handler(Looper.getMainLooper());

    // The shared size is applied to resize, settings, remove and cancel only; the corner resize
    // button keeps its layout size.
    int buttonSize =
        getResources().getDimensionPixelSize(R.dimen.overlay_holder_buttons_size);

    // The layout params are changed in place, and during construction they are picked up at the
    // first layout pass.
    ViewGroup.LayoutParams resizeParams = resizeButton.getLayoutParams();
    resizeButton.getLayoutParams().height = buttonSize;
    resizeParams.width = buttonSize;

    ViewGroup.LayoutParams settingsParams = settingsButton.getLayoutParams();
    settingsButton.getLayoutParams().height = buttonSize;
    settingsParams.width = buttonSize;

    ViewGroup.LayoutParams removeParams = removeButton.getLayoutParams();
    removeButton.getLayoutParams().height = buttonSize;
    removeParams.width = buttonSize;

    ViewGroup.LayoutParams cancelParams = cancelButton.getLayoutParams();
    cancelButton.getLayoutParams().height = buttonSize;
    cancelParams.width = buttonSize;
  }

  @Override
  public final boolean isAttachedToWindow() {
    return attached;
  }

  @Override
  public final boolean isInEditMode() {
    // Any caller of isInEditMode on this view gets the operation-mode flag.
    return operationMode;
  }

  // Public setters
  public void setOverlayData(OverlaySettings overlaySettings) {
    overlayData = overlaySettings;
  }

  public void setCallback(OverlayListener callback) {
    this.callback = callback;
  }

  // The callback under the names the overlay views reach it by (overlayCallback, viewManager).
  public OverlayListener getOverlayCallback() {
    return callback;
  }

  public OverlayListener getViewManager() {
    return callback;
  }

  /**
   * Maps 0 to configure, -1 to success, 2 to not installed and any other value to unknown, and
   * always shows the text. A visible status text changes how handleTouchUp routes a plain tap.
   */
  public final void setStatusText(int status) {
    statusText.setVisibility(VISIBLE);

    switch (status) {
      case 0:
        statusText.setText(R.string.widget_status_configure);
        break;
      case -1:
        statusText.setText(R.string.widget_status_success);
        break;
      case 2:
        statusText.setText(R.string.widget_status_not_installed);
        break;
      default:
        statusText.setText(R.string.widget_status_unknown);
        break;
    }
  }

  public void setCurrentlyBlacklisted(boolean blacklisted) {
    this.blacklisted = blacklisted;
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The flag is set before the reflection so it is true even if that part fails.
    attached = true;
    // Mark the attach info as focused so the window reports focus to this view
    try {
      // Reflection on a private View field; any failure, such as a missing field or denied access,
      // is caught and printed, so attaching still completes.
      Field attachInfoField = View.class.getDeclaredField("mAttachInfo");
      attachInfoField.setAccessible(true);
      Object attachInfo = attachInfoField.get(this);
      if (attachInfo != null) {
        Field hasWindowFocus = attachInfo.getClass().getDeclaredField("mHasWindowFocus");
        hasWindowFocus.setAccessible(true);
        hasWindowFocus.setBoolean(attachInfo, true);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    attached = false;
  }

  /**
   * Unless resizing, each move is forwarded to the drag handler first. It returns true once the
   * finger is more than 12 px from the down point on either axis. For example, down at (100,100)
   * and move to (110,115) gives dy 15, so it returns true; (105,108) returns false.
   */
  public final boolean handleTouchMove(MotionEvent event) {
    if (!resizing) {
      dispatchTouchToDrag(event);
      if (!(Math.abs(touchDownX - event.getRawX()) > 12)
          && !(Math.abs(touchDownY - event.getRawY()) > 12)) return false;
      pressed = false;
      // Drops the pending 500 ms DelayedAction so a drag is not also treated as a long press.
      mainHandler.removeCallbacksAndMessages(null);
      return true;
    }
    return false;
  }

  /**
   * For types 102, 104 and 107 the event goes to dragHandler outside the service, or inside it
   * when the loaded item is missing or not on. The second check forwards in the service when
   * moving is allowed and there is no navigation bar.
   */
  public final void dispatchTouchToDrag(MotionEvent event) {
    boolean isMinimizer =
        overlayData.type == 102
            || overlayData.type == 104
            || overlayData.type == 107;
    if (isMinimizer) {
      if (!inService) {
        dragHandler.onTouch(this, event);
      } else {
        // loadWidgetConfig's cache means repeated move events query the repository only when the
        // profile id changes or the last lookup found nothing.
        AppItem appItem = loadWidgetConfig(overlayData.profileId);
        if (appItem == null || !appItem.isOn) dragHandler.onTouch(this, event);
      }
    }
    if (inService && !navigationBar && allowMove) dragHandler.onTouch(this, event);
  }

  /**
   * Inside the service with a non-empty clickAction, type 9 gets onLongPress and other types get
   * onSecondaryTap. Without a clickAction, only type 9 gets onLongPress. It returns true only when
   * a callback ran, so a null callback yields false and longPressed stays unset.
   */
  public final boolean handleLongPressAction() {
    if (!TextUtils.isEmpty(overlayData.clickAction) && inService) {
      if (overlayType != 9) {
        if (callback != null) {
          longPressed = true;
          callback.onSecondaryTap(this);
          return true;
        }
      } else {
        if (callback != null) {
          longPressed = true;
          callback.onLongPress(this);
          return true;
        }
      }
    } else if (overlayType == 9 && inService) {
      if (callback != null) {
        longPressed = true;
        callback.onLongPress(this);
        return true;
      }
    }
    return false;
  }

  /**
   * ACTION_UP goes to the drag handler first so a drag can finish. It then either ends a resize
   * or, for an unhandled press, runs the tap chain.
   */
  public final void handleTouchUp(MotionEvent event) {
    dispatchTouchToDrag(event);

    // A resize gesture ends here without counting as a click.
    if (resizing) {
      resizing = false;
      return;
    }

    if (pressed && !clickHandled) {
      AppLogger.INSTANCE.info("OverlayHolder", "Click has occurred");
      if (inService) {
        if (resizing) resizing = false;
        // A tap inside the service hides the resize button, within setResizeVisible's own checks.
        setResizeVisible(false);
      }

      // A long-press or secondary action takes precedence; when one fires, the double-tap and
      // status logic below is skipped.
      if (handleLongPressAction()) {
        clickHandled = false;
        mainHandler.removeCallbacksAndMessages(null);
        return;
      }

      if (callback != null) {
        // For types 28, 30 and 32 and those OverlayLabels.isMinimizer accepts, the first tap arms
        // awaitingDoubleTap and a 200 ms DelayedAction with code 1. An up at 150 ms clears both
        // and calls onDoubleTap; with no second tap, the delayed action runs instead.
        if (overlayData.type == 28
            || overlayData.type == 30
            || overlayData.type == 32
            || OverlayLabels.isMinimizer(overlayData.type)) {
          // Clearing first keeps at most one double-tap timeout pending.
          doubleTapHandler.removeCallbacksAndMessages(null);

          if (awaitingDoubleTap) {
            awaitingDoubleTap = false;
            AnalyticsLogger.INSTANCE.logContentSelected(
                "service usage", -1, "double tap  ".concat(OverlayLabels
                    .getOverlayName(overlayType, false))
            );
            callback.onDoubleTap(this);
            clickHandled = false;
            mainHandler.removeCallbacksAndMessages(null);
            return;
          } else {
            doubleTapHandler.postDelayed(new DelayedAction(this, 1), 200L);
            awaitingDoubleTap = true;
          }
        } else if (statusText.getVisibility() == VISIBLE) {
          if (overlayType == 0 || overlayType == 10) callback.onPrimaryTap(this);
          else callback.onSecondaryTap(this);
        } else callback.onSecondaryTap(this);
      }
    } else AppLogger.INSTANCE.info("OverlayHolder", "No click but still clicks");

    // Resets per-gesture state and cancels the 500 ms action, whether or not a click was reported.
    clickHandled = false;
    mainHandler.removeCallbacksAndMessages(null);
  }

  public final void notifyCallbackUpdate() {
    if (callback != null) callback.onUpdate(this);
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    // ACTION_DOWN returns true to claim the gesture, so later MOVE and UP events reach this
    // method; the other actions return super's result.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        pressed = true;
        return true;
      case MotionEvent.ACTION_MOVE:
        handleTouchMove(event);
        break;
      case MotionEvent.ACTION_UP:
        handleTouchUp(event);
        break;
      // ACTION_OUTSIDE arrives only if the hosting window asks for outside touches, and it is
      // reported as onCancel.
      case MotionEvent.ACTION_OUTSIDE:
        if (callback != null) callback.onCancel(this);
        break;
    }
    return super.onTouchEvent(event);
  }

  @Override
  public final boolean onInterceptTouchEvent(MotionEvent event) {
    if (inService && overlayData.disableEdit) return super.onInterceptTouchEvent(event);

    // While clickHandled is true every event is taken, and the flag clears on the ACTION_UP that
    // ends the gesture.
    if (clickHandled) {
      if (event.getAction() == MotionEvent.ACTION_UP) clickHandled = false;
      return true;
    }

    if (inService && operationMode) return super.onInterceptTouchEvent(event);

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        pressed = true;
        // Raw screen coordinates are used because the window may move during a drag, which would
        // shift view-relative coordinates.
        touchDownX = event.getRawX();
        touchDownY = event.getRawY();

        if (inService) {
          boolean isMinimizer =
              overlayData.type == 102
                  || overlayData.type == 104
                  || overlayData.type == 107;
          // For types 102, 104 and 107 inside the service with a missing or off item, no
          // long-press timer is armed.
          if (isMinimizer) {
            AppItem appItem = loadWidgetConfig(overlayData.profileId);
            if (appItem == null || !appItem.isOn) return super.onInterceptTouchEvent(event);
          }
        }

        // The condition comes down to inService && !allowMove; only then does a press arm
        // DelayedAction with code 0 after 500 ms.
        if ((!inService || !allowMove) && (inService && !allowMove))
          mainHandler.postDelayed(new DelayedAction(this, 0), 500L);

        break;
      case MotionEvent.ACTION_MOVE:
        // Inside the service without a navigation bar, a move past 12 px returns true and takes
        // the gesture from the content; otherwise the move is tracked but the children keep the
        // gesture.
        if (inService && !navigationBar) return handleTouchMove(event);
        else handleTouchMove(event);
        break;
      case MotionEvent.ACTION_UP:
        // A release the children kept still runs click detection here, since intercept sees it
        // first.
        handleTouchUp(event);
        break;
    }
    return super.onInterceptTouchEvent(event);
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    if (!operationMode && !allowMove) {
      return super.onTouchEvent(event);
    }

    // Mark touch mode
    switch (v.getId()) {
      case R.id.overlay_holder_button_remove:
      case R.id.overlay_holder_button_setting:
      case R.id.overlay_holder_button_cancel:
        // Remove, settings and cancel also work as drag handles. Moving more than 10 px marks
        // longPressed, so the click that follows does not remove the overlay or open settings. For
        // example, down at (200,300) and move to (205,312) gives dy 12, which is over 10.
        touchMode = DragMode.DRAG;
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            downRawX = (int) event.getRawX();
            downRawY = (int) event.getRawY();
            break;
          case MotionEvent.ACTION_MOVE:
            if (!longPressed) {
              if (Math.abs(event.getRawX() - downRawX) > 10
                  || Math.abs(event.getRawY() - downRawY) > 10) {
                longPressed = true;
              }
            }
            break;
        }
        break;
      case R.id.overlay_holder_button_resize:
      case R.id.overlay_holder_button_corner_resize:
        // Makes handleTouchMove skip drag forwarding and handleTouchUp skip click handling until
        // this gesture ends.
        resizing = true;
        touchMode = DragMode.RESIZE;
        break;
      case R.id.overlay_sizing_view:
      case R.id.overlay_holder_top_left_drag_area:
      case R.id.overlay_holder_bottom_right_drag_area:
        // Touching the sizing view or drag area shows the resize button only for types not listed
        // here, with resize allowed and not always-resize. Always-resize overlays get the corner
        // button from attachContent instead.
        if (overlayType != 7
            && overlayType != 8
            && overlayType != 9
            && overlayType != 19
            && overlayType != 20
            && overlayType != 29
            && overlayType != 102
            && overlayType != 104
            && overlayType != 106
            && overlayType != 107
            && overlayData.allowResize
            && !overlayData.isAlwaysResize) {
          resizeButton.setVisibility(VISIBLE);
        }

        touchMode = DragMode.DRAG;
        break;
    }

    // Handle touch mode
    if (touchMode == DragMode.RESIZE) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        // Records the anchor point that move events measure their deltas from.
        dragHandler.lastTouchX = (int) event.getRawX();
        dragHandler.lastTouchY = (int) event.getRawY();
        dragHandler.resizeStarted = true;
        return false;
      } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
        if (dragHandler.resizeStarted) {
          // A holder that is the root of its own window is resized through WindowManager;
          // otherwise it sits in a parent and gets new layout params directly.
          if (getLayoutParams() instanceof WindowManager.LayoutParams) {
            dragHandler.windowParams = (WindowManager.LayoutParams) getLayoutParams();
            // Each move starts from the size stored in overlayData, using the landscape fields
            // when useAlternatePosition is set, so overlayData holds the size between events.
            if (dragHandler.useAlternatePosition) {
              dragHandler.windowParams.width = this.overlayData.widthLand;
              dragHandler.windowParams.height = this.overlayData.heightLand;
            } else {
              dragHandler.windowParams.width = this.overlayData.width;
              dragHandler.windowParams.height = this.overlayData.height;
            }

            // Type 6 keeps its aspect ratio: a wide overlay follows vertical movement and scales
            // width; otherwise horizontal movement scales height. For example, width 400 and
            // height 200 with the finger 20 px lower gives height 220 and width 440.
            if (this.overlayData.type == 6) {
              int newWidth;
              int newHeight;

              if (dragHandler.windowParams.height
                  < dragHandler.windowParams.width) {
                newHeight =
                    (int) (event.getRawY() - dragHandler.lastTouchY + dragHandler.windowParams.height);
                newWidth =
                    dragHandler.windowParams.width * newHeight / dragHandler.windowParams.height;
              } else {
                newWidth =
                    (int) (event.getRawX() - dragHandler.lastTouchX + dragHandler.windowParams.width);
                newHeight =
                    dragHandler.windowParams.height * newWidth / dragHandler.windowParams.width;
              }

              // A new size must be larger than minVisiblePx, and its far edge (position plus size)
              // must stay on screen; otherwise this move is ignored.
              if (newWidth > dragHandler.minVisiblePx
                  && (newWidth + dragHandler.windowParams.x) <= dragHandler.screenWidth) {
                if (newHeight > dragHandler.minVisiblePx
                    && (newHeight + dragHandler.windowParams.y) <= dragHandler.screenHeight) {
                  float newRatio = newHeight / (float) newWidth;
                  float currentRatio =
                      dragHandler.windowParams.height / (float) dragHandler.windowParams.width;
                  // Exact float comparison. Width 300 and height 200 with newHeight 215 gives
                  // width 322 by integer division, and 215/322 is not 200/300, so nothing changes.
                  // The anchor is kept, so the offset builds up until the ratio matches.
                  if (newRatio == currentRatio) {
                    dragHandler.windowParams.width = newWidth;
                    dragHandler.windowParams.height = newHeight;

                    dragHandler.lastTouchX = (int) event.getRawX();
                    dragHandler.lastTouchY = (int) event.getRawY();
                  }
                }
              }
            } else {
              // Free resize treats each axis on its own. An axis that breaks the bounds keeps its
              // size and anchor, so the next move measures from the same point.
              int newWidth =
                  (int) (event.getRawX() - dragHandler.lastTouchX + dragHandler.windowParams.width);
              int newHeight =
                  (int) (event.getRawY() - dragHandler.lastTouchY
                      + dragHandler.windowParams.height);

              if (newWidth > dragHandler.minVisiblePx
                  && (newWidth + dragHandler.windowParams.x) <= dragHandler.screenWidth) {
                dragHandler.windowParams.width = newWidth;
                dragHandler.lastTouchX = (int) event.getRawX();
              }

              if (newHeight > dragHandler.minVisiblePx
                  && (newHeight + dragHandler.windowParams.y) <= dragHandler.screenHeight) {
                dragHandler.windowParams.height = newHeight;
                dragHandler.lastTouchY = (int) event.getRawY();
              }
            }

            ViewManager windowManager = dragHandler.windowManager;
            WindowManager.LayoutParams windowParams = dragHandler.windowParams;
            // Failures to update the window are logged, not thrown, and the size below is still
            // saved.
            try {
              windowManager.updateViewLayout(this, windowParams);
            } catch (IllegalArgumentException e) {
              AppLogger.INSTANCE.error("b", "fatal exception: safelyUpdateWindowManager", e);
            } catch (NullPointerException e) {
              AppLogger.INSTANCE.error("b", "fatal exception: safelyUpdateWindowManager", e);
            } catch (Exception e) {
              AppLogger.INSTANCE.error("b", "fatal exception: safelyRemoveFromWindowManager", e);
            }
            // Saving the new size lets the next move event start from it.
            if (dragHandler.useAlternatePosition) {
              this.overlayData.widthLand = dragHandler.windowParams.width;
              this.overlayData.heightLand = dragHandler.windowParams.height;
            } else {
              this.overlayData.width = dragHandler.windowParams.width;
              this.overlayData.height = dragHandler.windowParams.height;
            }
          } else {
            // Outside a window this branch needs the parent to supply FrameLayout.LayoutParams,
            // and margins stand in for the window position.
            dragHandler.frameParams = (FrameLayout.LayoutParams) getLayoutParams();
            if (dragHandler.useAlternatePosition) {
              dragHandler.frameParams.width = this.overlayData.widthLand;
              dragHandler.frameParams.height = this.overlayData.heightLand;
            } else {
              dragHandler.frameParams.width = this.overlayData.width;
              dragHandler.frameParams.height = this.overlayData.height;
            }

            if (this.overlayData.type == 6) {
              int newWidth;
              int newHeight;
              if (dragHandler.frameParams.height < dragHandler.frameParams.width) {
                newHeight =
                    (int) (event.getRawY() - dragHandler.lastTouchY + dragHandler.frameParams.height);
                newWidth = dragHandler.frameParams.width * newHeight / dragHandler.frameParams.height;
              } else {
                newWidth =
                    (int) (event.getRawX() - dragHandler.lastTouchX + dragHandler.frameParams.width);
                newHeight = dragHandler.frameParams.height * newWidth / dragHandler.frameParams.width;
              }

              // Same bounds rule as the window branch, with leftMargin and topMargin as the
              // position.
              if (newWidth > dragHandler.minVisiblePx
                  && (newWidth + dragHandler.frameParams.leftMargin) <= dragHandler.screenWidth) {
                if (newHeight > dragHandler.minVisiblePx
                    && (newHeight + dragHandler.frameParams.topMargin) <= dragHandler.screenHeight) {
                  float newRatio = newHeight / (float) newWidth;
                  float currentRatio =
                      dragHandler.frameParams.height / (float) dragHandler.frameParams.width;
                  if (newRatio == currentRatio) {
                    dragHandler.frameParams.width = newWidth;
                    dragHandler.frameParams.height = newHeight;
                    dragHandler.lastTouchX = (int) event.getRawX();
                    dragHandler.lastTouchY = (int) event.getRawY();
                  }
                }
              }
            } else {
              int newWidth =
                  (int) (event.getRawX() - dragHandler.lastTouchX + dragHandler.frameParams.width);
              int newHeight =
                  (int) (event.getRawY() - dragHandler.lastTouchY + dragHandler.frameParams.height);
              if (newWidth > dragHandler.minVisiblePx
                  && (newWidth + dragHandler.frameParams.leftMargin) <= dragHandler.screenWidth) {
                dragHandler.frameParams.width = newWidth;
                dragHandler.lastTouchX = (int) event.getRawX();
              }

              if (newHeight > dragHandler.minVisiblePx
                  && (newHeight + dragHandler.frameParams.topMargin) <= dragHandler.screenHeight) {
                dragHandler.frameParams.height = newHeight;
                dragHandler.lastTouchY = (int) event.getRawY();
              }
            }

            setLayoutParams(dragHandler.frameParams);
            AppLogger.INSTANCE.verbose(
                "SIZE", "CURRENT SIZE IS - " + dragHandler.frameParams.width + " "
                    + dragHandler.frameParams.height
            );
            if (dragHandler.useAlternatePosition) {
              this.overlayData.widthLand = dragHandler.frameParams.width;
              this.overlayData.heightLand = dragHandler.frameParams.height;
            } else {
              this.overlayData.width = dragHandler.frameParams.width;
              this.overlayData.height = dragHandler.frameParams.height;
            }
            return false;
          }
        }
      } else if (event.getAction() == MotionEvent.ACTION_UP) {
        // Ends the resize so later moves are ignored until a new ACTION_DOWN; dragListener must
        // also implement DragListener, or the cast fails.
        dragHandler.resizeStarted = false;

        ContextWrapper dragListener = dragHandler.dragListener;
        if (dragListener != null) {
          ((DragListener) dragListener).onDragEnd(this);
          return false;
        }
      } else {
        // Resize-mode actions other than down, move and up are consumed.
        return true;
      }
    } else if (touchMode == DragMode.DRAG) {
      // In drag mode, dragHandler both moves the overlay and decides whether the event is
      // consumed.
      return dragHandler.onTouch(this, event);
    }
    return false;
  }

  public void setOperationModeEnabled(boolean enabled) {
    if (enabled) {
      // Enabling has effect only outside the service or when moving is not allowed, so inside the
      // service with allowMove true it changes nothing.
      if (!inService || (inService && !allowMove)) {
        operationMode = true;
        // For these overlays the flag is set, but no controls appear while the item is missing or
        // off.
        if (OverlayLabels.isMinimizer(overlayData.type)) {
          AppItem appItem = loadWidgetConfig(overlayData.profileId);
          if (appItem == null || !appItem.isOn) return;
        }
        if (OverlayLabels.isAvailable(overlayType)) {
          resizeButton.setVisibility(VISIBLE);
        }
        // Settings appear only outside the service and never for types 29, 102, 104, 107 or 113.
        if (!inService) {
          if (overlayType != 29
              && overlayType != 102
              && overlayType != 104
              && overlayType != 107
              && overlayType != 113) {
            settingsButton.setVisibility(VISIBLE);
          }
        }
        if (!OverlayLabels.isMinimizer(overlayData.type)
            && !inService) removeButton.setVisibility(VISIBLE);
        sizingView.setVisibility(VISIBLE);

        // Cancel is the service's way back out of edit mode, through onClick.
        if (inService) cancelButton.setVisibility(VISIBLE);
      }
    } else {
      // Disabling always clears the flag, but for types 102, 104 and 107 with a missing or off
      // item the controls are left as they are.
      operationMode = false;

      boolean isMinimizer =
          overlayData.type == 102
              || overlayData.type == 104
              || overlayData.type == 107;
      if (isMinimizer) {
        AppItem appItem = loadWidgetConfig(overlayData.profileId);
        if (appItem == null || !appItem.isOn) return;
      }

      if (!inService || (inService && !allowMove)) {
        resizeButton.setVisibility(GONE);
        settingsButton.setVisibility(GONE);
        removeButton.setVisibility(GONE);
        sizingView.setVisibility(GONE);
        cancelButton.setVisibility(GONE);
      }
    }
  }

  @Override
  public final void onClick(View v) {
    // A long press or dragged edit button sets longPressed, and this click is then only used to
    // clear it.
    if (longPressed) {
      longPressed = false;
      return;
    }

    // Outside edit mode, a tap on the content of a clickable overlay that cannot move uses the
    // long-press path, which acts only inside the service.
    if (!operationMode && v == overlayContainer && overlayData != null && overlayData.clickable && !allowMove) {
      handleLongPressAction();
      return;
    }

    if (v == removeButton) {
      if (callback != null) callback.onRemove(this);
    } else if (v == settingsButton) {
      AnalyticsLogger.INSTANCE.logContentSelected(
          "overlays configuration", -1, "overlay enter settings"
      );
      if (callback != null) callback.onSettings(this);
    } else if (operationMode) setOperationModeEnabled(false);
  }

  public final AppItem loadWidgetConfig(int id) {
    // A null result is not cached, so a missing item is looked up again on every call.
    if (cachedWidgetConfig == null || cachedWidgetConfig.id != id)
      cachedWidgetConfig = OverlayRepository.findAppItem(id);
    return cachedWidgetConfig;
  }

  @Override
  public final void invalidate() {
    overlayContainer.setAlpha((float) overlayData.visibility / 100);
    if (dragArea != null) dragArea.setAlpha((float) overlayData.visibility / 100);
    // With rounded corners and reportProUsage true, the container is transparent; otherwise it
    // uses the overlay's background color.
    if (OverlayUtils.reportProUsage(getContext())
        && overlayData.cornerRadius > 0) {
      overlayContainer.setBackgroundColor(
          ContextCompat.getColor(getContext(), android.R.color.transparent));
    } else {
      overlayContainer.setBackgroundColor(overlayData.backgroundColor);
    }
    if (overlayType == 0 || overlayType == 10) {
      contentView.setPadding(0, 0, 0, 0);
    }

    super.invalidate();
  }

  public final void setResizeVisible(boolean visible) {
    // Visibility changes only when resize is allowed and not always-resize; in other cases the
    // button is left unchanged.
    if (!overlayData.isAlwaysResize && overlayData.allowResize) {
      resizeButton.setVisibility(visible ? VISIBLE : GONE);
    }
  }

  public final void attachContent(ViewGroup content, OverlaySettings overlaySettings) {
    contentView = content;
    // The container holds only the newest content. With null settings, only the content is swapped
    // and overlayData and overlayType stay as they were.
    overlayContainer.removeAllViews();
    overlayContainer.addView(contentView);

    if (overlaySettings != null) {
      overlayData = overlaySettings;
      overlayType = overlayData.type;
      // Must run before the corner check because it computes allowMove, which that check reads.
      applyInteractionMode();

      // The corner button is for always-resize, movable overlays of types not listed here, and
      // complements the resize button onTouch shows for the others.
      if (overlayData.allowResize
          && overlayType != 7
          && overlayType != 8
          && overlayType != 9
          && overlayType != 19
          && overlayType != 20
          && overlayType != 29
          && overlayType != 102
          && overlayType != 104
          && overlayType != 106
          && overlayType != 107
          && overlayData.isAlwaysResize
          && allowMove) {
        cornerResizeButton.setVisibility(VISIBLE);
      }

      invalidate();
    }
  }

  public final void applyInteractionMode() {
    Intrinsics.checkNotNull(overlayData, "overlay");

    // Global policy 0 or 4 allows moving. Policy 3 defers to the overlay: its own 3 uses allowMove
    // unless disableEdit, and its 0 or 4 allows moving. Any other global value forbids it. For
    // example, global 3 with overlay policy 4 gives allowMove true.
    switch (OverlayPreferences.getAllowMovePolicy()) {
      case 0:
        allowMove = true;
        break;
      case 4:
        allowMove = true;
        break;
      case 3:
        if (overlayData.resolveMovePolicy() == 3) {
          allowMove = !overlayData.disableEdit && overlayData.allowMove;
        } else {
          int movePolicy = overlayData.resolveMovePolicy();
          allowMove = movePolicy == 0
              || movePolicy == 4;
        }
        break;
      default:
        allowMove = false;
    }

    // The navigation bar depends only on the overlay's own policy being 4, not the global one,
    // plus clickable and a type outside this list.
    navigationBar = overlayData.resolveMovePolicy() == 4
        && overlayData.clickable
        && overlayType != 102
        && overlayType != 104
        && overlayType != 107
        && overlayType != 8
        && overlayType != 9;

    AppLogger.INSTANCE.info(
        "OverlayHolder", "allowMove: " + allowMove + " Navigation bar: " + navigationBar
    );
    // Outside the service, edit mode is always entered and listeners are told. Inside it, a
    // navigation-bar overlay gets its drag area built before edit mode is requested.
    if (!inService || (inService && allowMove && !navigationBar)) {
      setOperationModeEnabled(true);
      if (callback != null) callback.onInteractionChanged(this);
      if (navigationBar) setDragArea();
    } else if (inService && navigationBar) {
      setDragArea();
      setOperationModeEnabled(true);
    }

    // Outside the service without a navigation bar, any drag area built earlier is hidden.
    if (!inService && !navigationBar) {
      if (dragArea != null) {
        dragArea.setVisibility(GONE);
      }
    }
  }

  /**
   * Builds the drag bar: side, size, button visibility, tints and color. Values come from
   * overlayData when dragAreaOverride is set, otherwise from stored preference rows. contentView
   * must be a BaseMenuView, since its binding supplies the buttons.
   */
  public void setDragArea() {
    String sidePosition;
    if (overlayData.dragAreaOverride) {
      sidePosition = overlayData.dragAreaPosition;
    } else {
      // The default is the top position; a stored value other than "unset" replaces it.
      sidePosition = a4_2.f().getString(R.string.prefs_key_sidebar_position_top);
      Cursor cursor = a4_2.f().getContentResolver().query(h4_2.c(1, sidePosition, "prefs_drag_area_position"), null, null, null, null, null);
      if (cursor != null && cursor.moveToFirst()) {
        String value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
        if (!Intrinsics.areEqual(value, "unset") && !Intrinsics.areEqual(value, sidePosition)) {
          sidePosition = value;
        }
      }
      if (cursor != null) cursor.close();
    }

    int dragAreaSize;
    if (overlayData.dragAreaOverride) {
      dragAreaSize = overlayData.dragAreaSize;
    } else {
      // The default is 25; a stored -2 or 25 keeps it. The result goes through getMeasurement
      // before being used as a layout size.
      int defaultInt = 25;
      dragAreaSize = defaultInt;
      Cursor cursor = a4_2.f().getContentResolver().query(h4_2.c(2, defaultInt, "prefs_drag_area_size"), null, null, null, null, null);
      if (cursor != null && cursor.moveToFirst()) {
        int value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
        if (value != -2 && value != defaultInt) {
          dragAreaSize = value;
        }
      }
      if (cursor != null) cursor.close();
    }

    dragAreaSize = OverlayUtils.getMeasurement(getContext(), dragAreaSize);
    // Top and left share the top-left frame, and bottom and right share the bottom-right frame.
    // Any string that matches none of the first three keys is handled as the right side.
    if (sidePosition.equals(appContext.getString(R.string.prefs_key_sidebar_position_top))) {
      dragAreaParent.setOrientation(VERTICAL);
      dragArea = findViewById(R.id.overlay_holder_top_left_drag_area);
      dragArea.getLayoutParams().height = dragAreaSize;
      dragArea.getLayoutParams().width = LayoutParams.MATCH_PARENT;
    } else if (sidePosition.equals(
        appContext.getString(R.string.prefs_key_sidebar_position_bottom))) {
      dragAreaParent.setOrientation(VERTICAL);
      dragArea = findViewById(R.id.overlay_holder_bottom_right_drag_area);
      dragArea.getLayoutParams().height = dragAreaSize;
      dragArea.getLayoutParams().width = LayoutParams.MATCH_PARENT;
    } else if (sidePosition.equals(
        appContext.getString(R.string.prefs_key_sidebar_position_left))) {
      dragAreaParent.setOrientation(HORIZONTAL);
      dragArea = findViewById(R.id.overlay_holder_top_left_drag_area);
      dragArea.getLayoutParams().width = dragAreaSize;
      dragArea.getLayoutParams().height = LayoutParams.MATCH_PARENT;
    } else {
      dragAreaParent.setOrientation(HORIZONTAL);
      dragArea = findViewById(R.id.overlay_holder_bottom_right_drag_area);
      dragArea.getLayoutParams().width = dragAreaSize;
      dragArea.getLayoutParams().height = LayoutParams.MATCH_PARENT;
    }

    // In a side layout, the wrapper takes width 0 with weight 1, so it fills the space next to the
    // drag area.
    if (dragAreaParent.getOrientation() == HORIZONTAL) {
      FrameLayout overlayWrapper = findViewById(R.id.overlay_holder_overlay_wrapper);
      overlayWrapper.setLayoutParams(new LinearLayout.LayoutParams(0,
          ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    // The buttons stack vertically in a side bar and line up horizontally in a top or bottom bar.
    if (sidePosition.equals(
        appContext.getString(R.string.prefs_key_sidebar_position_left)) || sidePosition.equals(
        appContext.getString(R.string.prefs_key_sidebar_position_right))) {
      ((LinearLayout) ((BaseMenuView) contentView).binding.buttonsContainer).setOrientation(VERTICAL);
    } else {
      ((LinearLayout) ((BaseMenuView) contentView).binding.buttonsContainer).setOrientation(HORIZONTAL);
    }

    boolean hideMinimize;
    if (overlayData.dragAreaOverride) {
      hideMinimize = !overlayData.dragAreaShowMinimize;
    } else {
      // With no stored row the value stays 1, so the button is shown. It is hidden only when the
      // stored value is not 1 and reportProUsage returns true.
      int showMinimize = 1;
      Cursor cursor = a4_2.f().getContentResolver().query(h4_2.c(4, 1, "prefs_drag_area_minimize"), null, null, null, null, null);
      if (cursor != null && cursor.moveToFirst()) {
        showMinimize = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
      }
      if (cursor != null) cursor.close();
      hideMinimize = showMinimize != 1 && OverlayUtils.reportProUsage(getContext());
    }
    if (hideMinimize) {
      ((BaseMenuView) contentView).binding.minimizeButton.setVisibility(GONE);
    } else {
      ((BaseMenuView) contentView).binding.minimizeButton.setOnClickListener(new ButtonClickListener(this, 0));
    }

    boolean hideClose;
    if (overlayData.dragAreaOverride) {
      hideClose = !overlayData.dragAreaShowClose;
    } else {
      int showClose = 1;
      Cursor cursor = a4_2.f().getContentResolver().query(h4_2.c(4, 1, "prefs_drag_area_close"), null, null, null, null, null);
      if (cursor != null && cursor.moveToFirst()) {
        showClose = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
      }
      if (cursor != null) cursor.close();
      hideClose = showClose != 1 && OverlayUtils.reportProUsage(getContext());
    }
    if (hideClose) {
      ((BaseMenuView) contentView).binding.closeButton.setVisibility(GONE);
    } else {
      ((BaseMenuView) contentView).binding.closeButton.setOnClickListener(new ButtonClickListener(this, 1));
    }

    boolean hideFullscreen;
    if (overlayData.dragAreaOverride) {
      hideFullscreen = !overlayData.dragAreaShowFullscreen;
    } else {
      int showFullscreen = 1;
      Cursor cursor = a4_2.f().getContentResolver().query(h4_2.c(4, 1, "prefs_drag_area_fullscreen"), null, null, null, null, null);
      if (cursor != null && cursor.moveToFirst()) {
        showFullscreen = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
      }
      if (cursor != null) cursor.close();
      hideFullscreen = showFullscreen != 1 && OverlayUtils.reportProUsage(getContext());
    }
    if (hideFullscreen) {
      ((BaseMenuView) contentView).binding.fullscreenButton.setVisibility(GONE);
    } else {
      ((BaseMenuView) contentView).binding.fullscreenButton.setOnClickListener(new ButtonClickListener(this, 2));
    }

    // The menu is added only while the drag area is empty, so on later calls the type filters and
    // addView below are skipped.
    if (dragArea.getChildCount() == 0) {
      boolean allowNavigation = overlayType == 11
          || overlayType == 30
          || overlayType == 32
          || overlayType == 34
          || overlayType == 39
          || overlayType == 105
          || overlayType == 17
          || overlayType == 18
          || overlayType == 108
          || overlayType == 109
          || overlayType == 111
          || overlayType == 112
          || overlayType == 113;

      if (!allowNavigation)
        ((BaseMenuView) contentView).binding.navigationButton.setVisibility(GONE);

      // Fullscreen is hidden for types outside this list even when the preference shows it.
      boolean allowFullscreen = overlayType == 11
          || overlayType == 15
          || overlayType == 21
          || overlayType == 34
          || overlayType == 39
          || overlayType == 105
          || overlayType == 17
          || overlayType == 18
          || overlayType == 108
          || overlayType == 109
          || overlayType == 111
          || overlayType == 112
          || overlayType == 30
          || overlayType == 31
          || overlayType == 32;

      if (!allowFullscreen)
        ((BaseMenuView) contentView).binding.fullscreenButton.setVisibility(GONE);

      // A failed addView, such as when the root already has another parent, is recorded and not
      // rethrown, so the rest of the setup still runs.
      try {
        dragArea.addView(((BaseMenuView) contentView).binding.root);
      } catch (Exception e) {
        AppLogger.INSTANCE.recordException(
            "OverlayHolder",
            "Error adding navigation bar to ".concat(OverlayLabels
                .getOverlayName(overlayType, false)), e, true
        );
      }
    }

    int dragAreaButtonColor = overlayData.dragAreaOverride
        ? overlayData.dragAreaButtonColor
        : OverlayPreferences.getDragAreaButtonColor();

    DrawableCompat.setTint(
        ((AppCompatImageView) ((BaseMenuView) contentView).binding.closeButton).getDrawable().mutate(),
        dragAreaButtonColor
    );
    DrawableCompat.setTint(((AppCompatImageView) ((BaseMenuView) contentView).binding.minimizeButton).getDrawable().mutate(), dragAreaButtonColor);
    DrawableCompat.setTint(((AppCompatImageView) ((BaseMenuView) contentView).binding.fullscreenButton).getDrawable().mutate(), dragAreaButtonColor);
    DrawableCompat.setTint(((AppCompatImageView) ((BaseMenuView) contentView).binding.navigationButton).getDrawable().mutate(), dragAreaButtonColor);

    dragArea.setVisibility(VISIBLE);
    // Drag-area touches go to onTouch, whose drag-area ids pick DRAG mode.
    dragArea.setOnTouchListener(this);

    int dragAreaColor;
    if (overlayData.dragAreaOverride) {
      dragAreaColor = overlayData.dragAreaColor;
    } else {
      // A stored value other than -2 or this default replaces it.
      dragAreaColor = -14606047;
      Cursor cursor = a4_2.f().getContentResolver().query(h4_2.c(2, -14606047, "prefs_drag_area_color"), null, null, null, null, null);
      if (cursor != null && cursor.moveToFirst()) {
        int value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
        if (value != -2 && value != -14606047) {
          dragAreaColor = value;
        }
      }
      if (cursor != null) cursor.close();
    }

    dragArea.setBackgroundColor(dragAreaColor);

    // Queued on the drag area's message queue, so the final step with code 6 runs after this setup
    // has finished.
    dragArea.post(new PostedAction(this, overlayData.dragAreaOverride, 6));
  }
}
