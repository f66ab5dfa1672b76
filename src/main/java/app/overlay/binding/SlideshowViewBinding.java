/*
 * Binds the views of the slideshow overlay to typed fields, and its other constructor fills the
 * same fields from views rooted at a CoordinatorLayout. The static inflate, which bind only
 * forwards to, adds the slideshow_overlay_view layout to the given SlideshowView, resolves
 * eighteen ids in a fixed order and builds the binding with the first constructor. Either
 * constructor sets the eighteen final fields and then calls bindAliases, which points mutable
 * alias fields at those same objects. Several views get more than one alias, so one view can be
 * reached under several names. A missing view makes inflate throw rather than return.
 */
package app.overlay.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.view.overlay.SlideshowView;
import com.google.android.gms.internal.measurement.h4_2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class SlideshowViewBinding {
   /**
    * From inflate this is the SlideshowView itself, since the layout is attached to it; from the
    * second constructor it is the CoordinatorLayout passed in.
    */
   @NonNull
   public final ViewGroup rootView;

   /**
    * The ImageButton fields also accept the FloatingActionButton views of the second constructor,
    * as that class is an ImageButton subclass.
    */
   @NonNull
   public final ImageButton exoNext;

   @NonNull
   public final ImageButton exoPause;

   @NonNull
   public final ImageButton exoPlay;

   @NonNull
   public final ImageButton exoPlaylist;

   @NonNull
   public final ImageButton exoPrev;

   @NonNull
   public final LinearLayout slideshowControls;

   @NonNull
   public final LinearLayout slideshowEmpty;

   @NonNull
   public final AppCompatImageView slideshowImage;

   /**
    * Declared as TextView so it holds the AppCompatEditText from the first constructor or the
    * AppCompatTextView from the second; code that needs editing methods must cast, and that cast
    * holds only for views built by the first.
    */
   @NonNull
   public final TextView slideshowInterval;

   @NonNull
   public final AppCompatTextView slideshowMenu;

   @NonNull
   public final View slideshowMenuAnchor;

   /**
    * Plain View because the two constructors pass different classes here, a FrameLayout or an
    * AppCompatTextView; slideshowNotFound and slideshowPlay are widened to View for the same
    * reason.
    */
   @NonNull
   public final View slideshowNoDragMenu;

   @NonNull
   public final View slideshowNotFound;

   @NonNull
   public final View slideshowPlay;

   /**
    * ViewGroup because the first constructor passes a FrameLayout and the second a SearchView.
    */
   @NonNull
   public final ViewGroup slideshowPlayer;

   @NonNull
   public final LinearLayout slideshowPlaylist;

   @NonNull
   public final RecyclerView slideshowRecyclerview;

   /*
    * The names the slideshow overlay and the apps tab use for the fields above. In the apps tab the
    * first and second groups are the browser/widget and more/folder fab entries, the scrim its
    * background.
    */
   @NonNull
   public ViewGroup root;

   @NonNull
   public ImageButton nextButton;

   @NonNull
   public ImageButton pauseButton;

   @NonNull
   public ImageButton playButton;

   @NonNull
   public ImageButton playlistButton;

   @NonNull
   public ImageButton prevButton;

   @NonNull
   public LinearLayout controlsLayout;

   @NonNull
   public LinearLayout emptyLayout;

   @NonNull
   public AppCompatImageView imageView;

   @NonNull
   public TextView intervalEditText;

   @NonNull
   public AppCompatTextView menuButton;

   @NonNull
   public View menuAnchor;

   @NonNull
   public View noDragMenuLayout;

   @NonNull
   public View notFoundText;

   @NonNull
   public View slideshowPlayButton;

   @NonNull
   public ViewGroup playerContainer;

   /**
    * Same object as playerContainer; both are slideshowPlayer.
    */
   @NonNull
   public ViewGroup slideshowContainer;

   @NonNull
   public LinearLayout playlistLayout;

   /**
    * Same object as playlistLayout and secondIcon; all three are slideshowPlaylist.
    */
   @NonNull
   public LinearLayout playlistView;

   @NonNull
   public RecyclerView recyclerView;

   @NonNull
   public View scrim;

   /**
    * The first and second group aliases map onto slideshow fields regardless of name, for example
    * firstFab is exoNext and secondSmallFab is exoPause; bindAliases holds the full mapping.
    */
   @NonNull
   public ImageButton firstFab;

   @NonNull
   public AppCompatTextView firstLabel;

   @NonNull
   public LinearLayout firstLabelLayout;

   @NonNull
   public ImageButton firstSmallFab;

   @NonNull
   public View firstIcon;

   @NonNull
   public View firstShadow;

   @NonNull
   public ImageButton secondFab;

   @NonNull
   public TextView secondLabel;

   @NonNull
   public View secondLabelLayout;

   @NonNull
   public ImageButton secondSmallFab;

   @NonNull
   public LinearLayout secondIcon;

   @NonNull
   public LinearLayout secondShadow;


   /**
    * Used by inflate; its parameters are the concrete classes of the slideshow layout, narrower
    * than the fields they fill.
    */
   public SlideshowViewBinding(@NonNull ViewGroup rootView, @NonNull ImageButton exoNext,
       @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay, @NonNull ImageButton exoPlaylist,
       @NonNull ImageButton exoPrev, @NonNull LinearLayout slideshowControls,
       @NonNull LinearLayout slideshowEmpty, @NonNull AppCompatImageView slideshowImage,
       @NonNull AppCompatEditText slideshowInterval, @NonNull AppCompatTextView slideshowMenu,
       @NonNull View slideshowMenuAnchor, @NonNull FrameLayout slideshowNoDragMenu,
       @NonNull TextView slideshowNotFound, @NonNull AppCompatImageView slideshowPlay,
       @NonNull FrameLayout slideshowPlayer, @NonNull LinearLayout slideshowPlaylist,
       @NonNull RecyclerView slideshowRecyclerview) {
    this.rootView = rootView;
    this.exoNext = exoNext;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPlaylist = exoPlaylist;
    this.exoPrev = exoPrev;
    this.slideshowControls = slideshowControls;
    this.slideshowEmpty = slideshowEmpty;
    this.slideshowImage = slideshowImage;
    this.slideshowInterval = slideshowInterval;
    this.slideshowMenu = slideshowMenu;
    this.slideshowMenuAnchor = slideshowMenuAnchor;
    this.slideshowNoDragMenu = slideshowNoDragMenu;
    this.slideshowNotFound = slideshowNotFound;
    this.slideshowPlay = slideshowPlay;
    this.slideshowPlayer = slideshowPlayer;
    this.slideshowPlaylist = slideshowPlaylist;
    this.slideshowRecyclerview = slideshowRecyclerview;
    // Must stay last: bindAliases reads the final fields set above, and called any earlier it
    // would copy nulls into the aliases.
    bindAliases();
  }

  // Fills the same fields from a second, coordinator-based layout.
  public SlideshowViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton exoNext, @NonNull AppCompatTextView slideshowMenu,
      @NonNull LinearLayout slideshowControls, @NonNull View slideshowMenuAnchor,
      @NonNull FloatingActionButton exoPause, @NonNull LinearLayout slideshowEmpty,
      @NonNull LinearLayout slideshowPlaylist, @NonNull AppCompatImageView slideshowImage,
      @NonNull FloatingActionButton exoPlay, @NonNull FloatingActionButton exoPlaylist,
      @NonNull AppCompatTextView slideshowInterval, @NonNull LinearLayout slideshowNotFound,
      @NonNull RecyclerView slideshowRecyclerview, @NonNull SearchView slideshowPlayer,
      @NonNull FloatingActionButton exoPrev, @NonNull AppCompatTextView slideshowNoDragMenu,
      @NonNull LinearLayout slideshowPlay) {
    // Parameters arrive in a different order from the first constructor, so each assignment
    // matches by name; callers must follow this list, not the other constructor's.
    this.rootView = rootView;
    this.exoNext = exoNext;
    this.slideshowMenu = slideshowMenu;
    this.slideshowControls = slideshowControls;
    this.slideshowMenuAnchor = slideshowMenuAnchor;
    this.exoPause = exoPause;
    this.slideshowEmpty = slideshowEmpty;
    this.slideshowPlaylist = slideshowPlaylist;
    this.slideshowImage = slideshowImage;
    this.exoPlay = exoPlay;
    this.exoPlaylist = exoPlaylist;
    this.slideshowInterval = slideshowInterval;
    this.slideshowNotFound = slideshowNotFound;
    this.slideshowRecyclerview = slideshowRecyclerview;
    this.slideshowPlayer = slideshowPlayer;
    this.exoPrev = exoPrev;
    this.slideshowNoDragMenu = slideshowNoDragMenu;
    this.slideshowPlay = slideshowPlay;
    // As in the first constructor, bindAliases runs only after every final field is set.
    bindAliases();
  }

  // The names other callers use for the same views.
  private void bindAliases() {
    // Each alias receives the reference held by a final field, so a change to the view shows under
    // every name it has.
    this.root = rootView;
    this.nextButton = exoNext;
    this.pauseButton = exoPause;
    this.playButton = exoPlay;
    this.playlistButton = exoPlaylist;
    this.prevButton = exoPrev;
    this.controlsLayout = slideshowControls;
    this.emptyLayout = slideshowEmpty;
    this.imageView = slideshowImage;
    this.intervalEditText = slideshowInterval;
    this.menuButton = slideshowMenu;
    this.menuAnchor = slideshowMenuAnchor;
    this.noDragMenuLayout = slideshowNoDragMenu;
    this.notFoundText = slideshowNotFound;
    this.slideshowPlayButton = slideshowPlay;
    this.playerContainer = slideshowPlayer;
    this.slideshowContainer = slideshowPlayer;
    this.playlistLayout = slideshowPlaylist;
    this.playlistView = slideshowPlaylist;
    this.recyclerView = slideshowRecyclerview;
    this.scrim = slideshowMenuAnchor;
    // From here the first and second groups reuse views already aliased above, so exoNext, for
    // instance, is also nextButton.
    this.firstFab = exoNext;
    this.firstLabel = slideshowMenu;
    this.firstLabelLayout = slideshowControls;
    this.firstSmallFab = exoPrev;
    this.firstIcon = slideshowPlay;
    this.firstShadow = slideshowNoDragMenu;
    this.secondFab = exoPlaylist;
    this.secondLabel = slideshowInterval;
    this.secondLabelLayout = slideshowNotFound;
    this.secondSmallFab = exoPause;
    this.secondIcon = slideshowPlaylist;
    this.secondShadow = slideshowEmpty;
  }

  // Inflates the layout into the given view and binds its children.
  @NonNull
  public static SlideshowViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull SlideshowView rootView) {
    // With a non-null root, LayoutInflater.inflate attaches the layout's children to rootView, so
    // the lookups below work on rootView and a second call adds the children again.
    inflater.inflate(R.layout.slideshow_overlay_view, rootView);
    // Keeps the id of the lookup in progress so the message after the block can name the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.exo_next;
      // Each result from h4_2.f is cast before its null check; a view of another class throws
      // ClassCastException instead of the missing-view error.
      ImageButton exoNext = (ImageButton) h4_2.f(id, rootView);
      // The first null leaves the labelled block, so later ids are not tried and only the first
      // missing one is reported.
      if (exoNext == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = (ImageButton) h4_2.f(id, rootView);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = (ImageButton) h4_2.f(id, rootView);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_playlist;
      ImageButton exoPlaylist = (ImageButton) h4_2.f(id, rootView);
      if (exoPlaylist == null) {
        break missingId;
      }

      id = R.id.exo_prev;
      ImageButton exoPrev = (ImageButton) h4_2.f(id, rootView);
      if (exoPrev == null) {
        break missingId;
      }

      id = R.id.slideshow_controls;
      LinearLayout slideshowControls = (LinearLayout) h4_2.f(id, rootView);
      if (slideshowControls == null) {
        break missingId;
      }

      id = R.id.slideshow_empty;
      LinearLayout slideshowEmpty = (LinearLayout) h4_2.f(id, rootView);
      if (slideshowEmpty == null) {
        break missingId;
      }

      id = R.id.slideshow_image;
      AppCompatImageView slideshowImage = (AppCompatImageView) h4_2.f(id, rootView);
      if (slideshowImage == null) {
        break missingId;
      }

      id = R.id.slideshow_interval;
      // Cast to AppCompatEditText, narrower than the TextView field it ends up in.
      AppCompatEditText slideshowInterval = (AppCompatEditText) h4_2.f(id, rootView);
      if (slideshowInterval == null) {
        break missingId;
      }

      id = R.id.slideshow_menu;
      AppCompatTextView slideshowMenu = (AppCompatTextView) h4_2.f(id, rootView);
      if (slideshowMenu == null) {
        break missingId;
      }

      id = R.id.slideshow_menu_anchor;
      View slideshowMenuAnchor = h4_2.f(id, rootView);
      if (slideshowMenuAnchor == null) {
        break missingId;
      }

      id = R.id.slideshow_no_drag_menu;
      FrameLayout slideshowNoDragMenu = (FrameLayout) h4_2.f(id, rootView);
      if (slideshowNoDragMenu == null) {
        break missingId;
      }

      id = R.id.slideshow_not_found;
      TextView slideshowNotFound = (TextView) h4_2.f(id, rootView);
      if (slideshowNotFound == null) {
        break missingId;
      }

      id = R.id.slideshow_play;
      AppCompatImageView slideshowPlay = (AppCompatImageView) h4_2.f(id, rootView);
      if (slideshowPlay == null) {
        break missingId;
      }

      id = R.id.slideshow_player;
      FrameLayout slideshowPlayer = (FrameLayout) h4_2.f(id, rootView);
      if (slideshowPlayer == null) {
        break missingId;
      }

      id = R.id.slideshow_playlist;
      LinearLayout slideshowPlaylist = (LinearLayout) h4_2.f(id, rootView);
      if (slideshowPlaylist == null) {
        break missingId;
      }

      id = R.id.slideshow_recyclerview;
      RecyclerView slideshowRecyclerview = (RecyclerView) h4_2.f(id, rootView);
      if (slideshowRecyclerview == null) {
        break missingId;
      }

      id = R.id.slideshow_wrapper;
      // slideshow_wrapper must be present for inflate to succeed, the same as every other id here.
      LinearLayout slideshowWrapper = (LinearLayout) h4_2.f(id, rootView);
      if (slideshowWrapper == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups return non-null.
      return new SlideshowViewBinding(rootView, exoNext, exoPause, exoPlay,
          exoPlaylist, exoPrev, slideshowControls, slideshowEmpty, slideshowImage,
          slideshowInterval, slideshowMenu, slideshowMenuAnchor, slideshowNoDragMenu,
          slideshowNotFound, slideshowPlay, slideshowPlayer, slideshowPlaylist,
          slideshowRecyclerview);
    }
    // Resolves the failed lookup's id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Children already added to rootView by inflate stay attached when this is thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // The overlay view's name for inflate.
  @NonNull
  public static SlideshowViewBinding bind(@NonNull LayoutInflater inflater,
      @NonNull SlideshowView rootView) {
    // Forwards unchanged, so bind also inflates; calling it on a view that was already inflated
    // adds the layout's children a second time.
    return inflate(inflater, rootView);
  }
}
