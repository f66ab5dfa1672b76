package ui;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.NonNull;
import com.google.android.gms.internal.measurement.h4_2;
import com.ixvinix.overlay.R;

/**
 * Views of the tip calculator overlay (tip_calc_view, merged into the view itself).
 */
public final class TipCalcBinding {
  @NonNull
  public final View root;

  @NonNull
  public final EditText tipBaseInput;

  // Looks up each child of the inflated tip_calc_view under root.
  public TipCalcBinding(@NonNull View root) {
    this.root = root;
    this.tipBaseInput = (EditText) find(root, R.id.tip_base_input);
  }

  @NonNull
  public View getRoot() {
    return root;
  }

  private static View find(View root, int id) {
    View view = h4_2.f(id, root);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
