package com.ixvinix.overlay.model.overlay;

import android.view.WindowManager;

public class OverlaysParams extends WindowManager.LayoutParams {
  public boolean closeOnExit;

  // Whether the window takes key input, i.e. is not marked not-focusable.
  public boolean isFocused() {
    return (flags & FLAG_NOT_FOCUSABLE) == 0;
  }
}
