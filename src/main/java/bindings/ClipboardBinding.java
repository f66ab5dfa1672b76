package bindings;

import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;

/**
 * Views of the manual rate dialog (manual_rate_dialog): dismiss, feedback and rate buttons, in that
 * order.
 */
public final class ClipboardBinding {
  @NonNull
  public final ScrollView root;

  @NonNull
  public final AppCompatImageButton first;

  @NonNull
  public final AppCompatButton second;

  @NonNull
  public final AppCompatButton third;

  public ClipboardBinding(@NonNull ScrollView root, @NonNull AppCompatImageButton first,
      @NonNull AppCompatButton second, @NonNull AppCompatButton third) {
    this.root = root;
    this.first = first;
    this.second = second;
    this.third = third;
  }
}
