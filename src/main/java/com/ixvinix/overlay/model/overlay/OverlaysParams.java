package com.ixvinix.overlay.model.overlay;

import android.view.WindowManager;

public class OverlaysParams extends WindowManager.LayoutParams {
  public boolean closeOnExit;
}
