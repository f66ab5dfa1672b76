/*
 * Holds the views of the navigation bar overlay, each reachable under two names.
 */
package items;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Buttons of the navigation bar overlay (navigation_bar_view).
 */
public final class GroupItemBinding {
  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatImageView home;

  @NonNull
  public final AppCompatImageView recent;

  @NonNull
  public final LinearLayout root;

  // The names the overlay's settings task reads for the fields above.
  @NonNull
  public final AppCompatImageView navigationBack;

  @NonNull
  public final AppCompatImageView navigationHome;

  @NonNull
  public final AppCompatImageView navigationRecent;

  @NonNull
  public final LinearLayout navigationWrapper;

  /**
   * The navigation fields are set to the very same view objects as back, home, recent and root, so
   * a change through either name shows on the one view.
   */
  public GroupItemBinding(@NonNull AppCompatImageView back, @NonNull AppCompatImageView home,
      @NonNull AppCompatImageView recent, @NonNull LinearLayout root) {
    this.back = back;
    this.home = home;
    this.recent = recent;
    this.root = root;
    this.navigationBack = back;
    this.navigationHome = home;
    this.navigationRecent = recent;
    this.navigationWrapper = root;
  }
}
