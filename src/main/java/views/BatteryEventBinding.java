package views;

import android.view.View;
import android.widget.NumberPicker;

/**
 * Two-view binding shared by three layouts, told apart by kind: 17 the trigger sheet's battery
 * level section (root, number picker), 18 a bare RecyclerView (root and content are the same
 * view), 19 the stock overlay (refresh button, time text).
 */
public final class BatteryEventBinding {
  public final int kind;

  public final View root;
  public final View rootView;
  public final View contentView;
  public final NumberPicker numberPicker;
  public final View refreshButton;
  public final View timeView;

  public BatteryEventBinding(int kind, View first, View second) {
    this.kind = kind;
    this.root = first;
    this.rootView = first;
    this.contentView = second;
    this.numberPicker = kind == 17 ? (NumberPicker) second : null;
    this.refreshButton = first;
    this.timeView = second;
  }
}
