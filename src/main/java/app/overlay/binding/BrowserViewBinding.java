/*
 * Holds typed references to the child views of the browser_view layout once it has been inflated
 * into a BrowserView. The static inflate adds the layout's children to the given BrowserView,
 * resolves thirty ids one after another in a fixed order, and hands the views to the constructor.
 * The constructor stores each child view twice, once under a field named after its layout id and
 * once under a shorter alias. Both names hold the same reference, so a change made through one is
 * seen through the other. If any lookup yields null, inflate throws instead of returning a partly
 * filled binding.
 */
package app.overlay.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.view.overlay.BrowserView;
import com.google.android.gms.internal.measurement.h4_2;

public final class BrowserViewBinding {
   /**
    * When built by inflate this is the BrowserView that was passed in, which is the parent the
    * layout's children were attached to, not a view from inside the layout; it has no alias.
    */
   @NonNull
   public final ViewGroup rootView;

   /**
    * The fields from here down to browserViewWebViewContainer are named after their layout ids in
    * camel case and listed alphabetically, the same order in which the constructor takes them and
    * inflate looks them up.
    */
   @NonNull
   public final AppCompatImageView browserCopy;

   @NonNull
   public final AppCompatImageView browserFindClose;

   @NonNull
   public final AppCompatImageView browserFindNext;

   @NonNull
   public final AppCompatImageView browserFindPrev;

   @NonNull
   public final EditText browserFindText;

   /**
    * findWrapper holds this same LinearLayout, and findText, findNextButton, findPrevButton and
    * findCloseButton alias the other browserFind fields in the same way.
    */
   @NonNull
   public final LinearLayout browserFindWrapper;

   @NonNull
   public final AppCompatImageView browserNavBack;

   @NonNull
   public final AppCompatImageView browserNavForward;

   @NonNull
   public final AppCompatImageView browserNavRefresh;

   @NonNull
   public final AppCompatImageView browserNavSearch;

   @NonNull
   public final AppCompatImageView browserPaste;

   @NonNull
   public final LinearLayout browserViewAddressBar;

   @NonNull
   public final AppCompatImageView browserViewBookmarksClose;

   @NonNull
   public final FrameLayout browserViewBookmarksContainer;

   /**
    * bookmarksRecycler holds this same RecyclerView, so an adapter set through either name applies
    * to the one view.
    */
   @NonNull
   public final RecyclerView browserViewBookmarksRecycler;

   /**
    * Typed as TextView, unlike the many AppCompatImageView controls; inflate casts the looked-up
    * view to TextView, so the layout may use any TextView subclass here, and its alias
    * clearUrlButton has the same type.
    */
   @NonNull
   public final TextView browserViewClearUrlBtn;

   /**
    * Kept as plain View, like browserViewDivider and browserViewTabsWrapperDivider, because
    * inflate stores these three lookups without a cast, so the layout may use any view class for
    * them.
    */
   @NonNull
   public final View browserViewCloseDivider;

   @NonNull
   public final AppCompatImageView browserViewCloseTab;

   @NonNull
   public final LinearLayout browserViewCopyPaste;

   @NonNull
   public final View browserViewDivider;

   /**
    * urlEditText holds this same EditText; urlBar is a different view, browserViewAddressBar.
    */
   @NonNull
   public final EditText browserViewEditTextUrl;

   @NonNull
   public final AppCompatImageView browserViewFavicon;

   @NonNull
   public final AppCompatImageView browserViewMenuBtn;

   @NonNull
   public final LinearLayout browserViewNavBar;

   @NonNull
   public final AppCompatImageView browserViewNewTab;

   @NonNull
   public final LinearLayout browserViewTabContainer;

   /**
    * Aliased as tabScroll; the cast in inflate requires the layout's view to be a
    * HorizontalScrollView or a subclass of it.
    */
   @NonNull
   public final HorizontalScrollView browserViewTabScroll;

   @NonNull
   public final LinearLayout browserViewTabsWrapper;

   @NonNull
   public final View browserViewTabsWrapperDivider;

   @NonNull
   public final FrameLayout browserViewWebViewContainer;

   // The names the browser view and its listeners use for fields above.
   @NonNull
   public final View closeDivider;

   /**
    * These aliases are final like the id-named fields, so each pairing is fixed once the
    * constructor returns.
    */
   @NonNull
   public final AppCompatImageView closeTabButton;

   @NonNull
   public final AppCompatImageView faviconView;

   @NonNull
   public final AppCompatImageView findCloseButton;

   @NonNull
   public final AppCompatImageView findNextButton;

   @NonNull
   public final AppCompatImageView findPrevButton;

   @NonNull
   public final EditText findText;

   @NonNull
   public final LinearLayout findWrapper;

   @NonNull
   public final LinearLayout navBar;

   @NonNull
   public final LinearLayout tabContainer;

   @NonNull
   public final HorizontalScrollView tabScroll;

   @NonNull
   public final EditText urlEditText;

   @NonNull
   public final TextView clearUrlButton;

   @NonNull
   public final AppCompatImageView newTabButton;

   @NonNull
   public final LinearLayout tabsWrapper;

   @NonNull
   public final View tabsWrapperDivider;

   /**
    * Alias of browserViewAddressBar, whose name differs from its layout id, so searching for
    * address_bar will not find this field.
    */
   @NonNull
   public final LinearLayout urlBar;

   /**
    * Same object as browserViewDivider only; the close and tabs-wrapper dividers have their own
    * aliases, closeDivider and tabsWrapperDivider.
    */
   @NonNull
   public final View divider;

   @NonNull
   public final AppCompatImageView menuButton;

   @NonNull
   public final AppCompatImageView navSearchButton;

   @NonNull
   public final AppCompatImageView navBackButton;

   @NonNull
   public final AppCompatImageView navForwardButton;

   @NonNull
   public final AppCompatImageView navRefreshButton;

   @NonNull
   public final FrameLayout webViewContainer;

   @NonNull
   public final LinearLayout copyPasteLayout;

   @NonNull
   public final AppCompatImageView copyButton;

   @NonNull
   public final AppCompatImageView pasteButton;

   @NonNull
   public final FrameLayout bookmarksContainer;

   @NonNull
   public final AppCompatImageView bookmarksCloseButton;

   @NonNull
   public final RecyclerView bookmarksRecycler;

   public BrowserViewBinding(@NonNull ViewGroup rootView,
       @NonNull AppCompatImageView browserCopy, @NonNull AppCompatImageView browserFindClose,
       @NonNull AppCompatImageView browserFindNext, @NonNull AppCompatImageView browserFindPrev,
       @NonNull EditText browserFindText, @NonNull LinearLayout browserFindWrapper,
       @NonNull AppCompatImageView browserNavBack, @NonNull AppCompatImageView browserNavForward,
       @NonNull AppCompatImageView browserNavRefresh, @NonNull AppCompatImageView browserNavSearch,
       @NonNull AppCompatImageView browserPaste, @NonNull LinearLayout browserViewAddressBar,
       @NonNull AppCompatImageView browserViewBookmarksClose,
       @NonNull FrameLayout browserViewBookmarksContainer,
       @NonNull RecyclerView browserViewBookmarksRecycler, @NonNull TextView browserViewClearUrlBtn,
       @NonNull View browserViewCloseDivider, @NonNull AppCompatImageView browserViewCloseTab,
       @NonNull LinearLayout browserViewCopyPaste, @NonNull View browserViewDivider,
       @NonNull EditText browserViewEditTextUrl, @NonNull AppCompatImageView browserViewFavicon,
       @NonNull AppCompatImageView browserViewMenuBtn, @NonNull LinearLayout browserViewNavBar,
       @NonNull AppCompatImageView browserViewNewTab,
       @NonNull LinearLayout browserViewTabContainer,
       @NonNull HorizontalScrollView browserViewTabScroll,
       @NonNull LinearLayout browserViewTabsWrapper, @NonNull View browserViewTabsWrapperDivider,
       @NonNull FrameLayout browserViewWebViewContainer) {
    // The id-named fields are set first; nothing reads them during construction, so the order of
    // these assignments carries no dependency.
    this.rootView = rootView;
    this.browserCopy = browserCopy;
    this.browserFindClose = browserFindClose;
    this.browserFindNext = browserFindNext;
    this.browserFindPrev = browserFindPrev;
    this.browserFindText = browserFindText;
    this.browserFindWrapper = browserFindWrapper;
    this.browserNavBack = browserNavBack;
    this.browserNavForward = browserNavForward;
    this.browserNavRefresh = browserNavRefresh;
    this.browserNavSearch = browserNavSearch;
    this.browserPaste = browserPaste;
    this.browserViewAddressBar = browserViewAddressBar;
    this.browserViewBookmarksClose = browserViewBookmarksClose;
    this.browserViewBookmarksContainer = browserViewBookmarksContainer;
    this.browserViewBookmarksRecycler = browserViewBookmarksRecycler;
    this.browserViewClearUrlBtn = browserViewClearUrlBtn;
    this.browserViewCloseDivider = browserViewCloseDivider;
    this.browserViewCloseTab = browserViewCloseTab;
    this.browserViewCopyPaste = browserViewCopyPaste;
    this.browserViewDivider = browserViewDivider;
    this.browserViewEditTextUrl = browserViewEditTextUrl;
    this.browserViewFavicon = browserViewFavicon;
    this.browserViewMenuBtn = browserViewMenuBtn;
    this.browserViewNavBar = browserViewNavBar;
    this.browserViewNewTab = browserViewNewTab;
    this.browserViewTabContainer = browserViewTabContainer;
    this.browserViewTabScroll = browserViewTabScroll;
    this.browserViewTabsWrapper = browserViewTabsWrapper;
    this.browserViewTabsWrapperDivider = browserViewTabsWrapperDivider;
    this.browserViewWebViewContainer = browserViewWebViewContainer;
    // Each alias takes the same constructor parameter as its id-named field, so both fields refer
    // to one view object; replacing a view means changing both assignments.
    this.closeDivider = browserViewCloseDivider;
    this.closeTabButton = browserViewCloseTab;
    this.faviconView = browserViewFavicon;
    this.findCloseButton = browserFindClose;
    this.findNextButton = browserFindNext;
    this.findPrevButton = browserFindPrev;
    this.findText = browserFindText;
    this.findWrapper = browserFindWrapper;
    this.navBar = browserViewNavBar;
    this.tabContainer = browserViewTabContainer;
    this.tabScroll = browserViewTabScroll;
    this.urlEditText = browserViewEditTextUrl;
    this.clearUrlButton = browserViewClearUrlBtn;
    this.newTabButton = browserViewNewTab;
    this.tabsWrapper = browserViewTabsWrapper;
    this.tabsWrapperDivider = browserViewTabsWrapperDivider;
    this.urlBar = browserViewAddressBar;
    this.divider = browserViewDivider;
    this.menuButton = browserViewMenuBtn;
    this.navSearchButton = browserNavSearch;
    this.navBackButton = browserNavBack;
    this.navForwardButton = browserNavForward;
    this.navRefreshButton = browserNavRefresh;
    this.webViewContainer = browserViewWebViewContainer;
    this.copyPasteLayout = browserViewCopyPaste;
    this.copyButton = browserCopy;
    this.pasteButton = browserPaste;
    this.bookmarksContainer = browserViewBookmarksContainer;
    this.bookmarksCloseButton = browserViewBookmarksClose;
    this.bookmarksRecycler = browserViewBookmarksRecycler;
  }

  // Inflates the layout into the given view and binds its children.
  @NonNull
  public static BrowserViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull BrowserView rootView) {
    // Because the root is non-null, LayoutInflater.inflate attaches the layout's children to
    // rootView and its return value is ignored; the lookups below are then made against rootView
    // itself, and calling inflate twice on the same BrowserView adds the children a second time.
    inflater.inflate(R.layout.browser_view, rootView);
    // Holds the id of the lookup in progress; after a break it still names the view that came back
    // null, which the error message reports.
    int id;
    // Labelled block: a failed lookup breaks out of it to the throw at the end, while the success
    // path returns from inside, so the code after the block runs only when a view is missing.
    missingId: {
      id = R.id.browser_copy;
      // The result of h4_2.f for this id and rootView is cast before the null check, so a view of
      // an unexpected class throws ClassCastException here rather than reaching the missing-view
      // message; a null passes the cast unchanged.
      AppCompatImageView browserCopy = (AppCompatImageView) h4_2.f(id, rootView);
      // Lookups stop at the first null, so when several ids are missing only the first in this
      // order is reported, and a rerun after fixing it may report the next.
      if (browserCopy == null) {
        break missingId;
      }

      id = R.id.browser_find_close;
      AppCompatImageView browserFindClose = (AppCompatImageView) h4_2.f(id, rootView);
      if (browserFindClose == null) {
        break missingId;
      }

      id = R.id.browser_find_next;
      AppCompatImageView browserFindNext = (AppCompatImageView) h4_2.f(id, rootView);
      if (browserFindNext == null) {
        break missingId;
      }

      id = R.id.browser_find_prev;
      AppCompatImageView browserFindPrev = (AppCompatImageView) h4_2.f(id, rootView);
      if (browserFindPrev == null) {
        break missingId;
      }

      id = R.id.browser_find_text;
      EditText browserFindText = (EditText) h4_2.f(id, rootView);
      if (browserFindText == null) {
        break missingId;
      }

      id = R.id.browser_find_wrapper;
      LinearLayout browserFindWrapper = (LinearLayout) h4_2.f(id, rootView);
      if (browserFindWrapper == null) {
        break missingId;
      }

      id = R.id.browser_nav_back;
      AppCompatImageView browserNavBack = (AppCompatImageView) h4_2.f(id, rootView);
      if (browserNavBack == null) {
        break missingId;
      }

      id = R.id.browser_nav_forward;
      AppCompatImageView browserNavForward = (AppCompatImageView) h4_2.f(id, rootView);
      if (browserNavForward == null) {
        break missingId;
      }

      id = R.id.browser_nav_refresh;
      AppCompatImageView browserNavRefresh = (AppCompatImageView) h4_2.f(id, rootView);
      if (browserNavRefresh == null) {
        break missingId;
      }

      id = R.id.browser_nav_search;
      AppCompatImageView browserNavSearch = (AppCompatImageView) h4_2.f(id, rootView);
      if (browserNavSearch == null) {
        break missingId;
      }

      id = R.id.browser_paste;
      AppCompatImageView browserPaste = (AppCompatImageView) h4_2.f(id, rootView);
      if (browserPaste == null) {
        break missingId;
      }

      id = R.id.browser_view_address_bar;
      LinearLayout browserViewAddressBar = (LinearLayout) h4_2.f(id, rootView);
      if (browserViewAddressBar == null) {
        break missingId;
      }

      id = R.id.browser_view_bookmarks_close;
      AppCompatImageView browserViewBookmarksClose = (AppCompatImageView) h4_2.f(id, rootView);
      if (browserViewBookmarksClose == null) {
        break missingId;
      }

      id = R.id.browser_view_bookmarks_container;
      FrameLayout browserViewBookmarksContainer = (FrameLayout) h4_2.f(id, rootView);
      if (browserViewBookmarksContainer == null) {
        break missingId;
      }

      id = R.id.browser_view_bookmarks_recycler;
      RecyclerView browserViewBookmarksRecycler = (RecyclerView) h4_2.f(id, rootView);
      if (browserViewBookmarksRecycler == null) {
        break missingId;
      }

      id = R.id.browser_view_clear_url_btn;
      TextView browserViewClearUrlBtn = (TextView) h4_2.f(id, rootView);
      if (browserViewClearUrlBtn == null) {
        break missingId;
      }

      id = R.id.browser_view_close_divider;
      View browserViewCloseDivider = h4_2.f(id, rootView);
      if (browserViewCloseDivider == null) {
        break missingId;
      }

      id = R.id.browser_view_close_tab;
      AppCompatImageView browserViewCloseTab = (AppCompatImageView) h4_2.f(id, rootView);
      if (browserViewCloseTab == null) {
        break missingId;
      }

      id = R.id.browser_view_copy_paste;
      LinearLayout browserViewCopyPaste = (LinearLayout) h4_2.f(id, rootView);
      if (browserViewCopyPaste == null) {
        break missingId;
      }

      id = R.id.browser_view_divider;
      View browserViewDivider = h4_2.f(id, rootView);
      if (browserViewDivider == null) {
        break missingId;
      }

      id = R.id.browser_view_edit_text_url;
      EditText browserViewEditTextUrl = (EditText) h4_2.f(id, rootView);
      if (browserViewEditTextUrl == null) {
        break missingId;
      }

      id = R.id.browser_view_favicon;
      AppCompatImageView browserViewFavicon = (AppCompatImageView) h4_2.f(id, rootView);
      if (browserViewFavicon == null) {
        break missingId;
      }

      id = R.id.browser_view_menu_btn;
      AppCompatImageView browserViewMenuBtn = (AppCompatImageView) h4_2.f(id, rootView);
      if (browserViewMenuBtn == null) {
        break missingId;
      }

      id = R.id.browser_view_nav_bar;
      LinearLayout browserViewNavBar = (LinearLayout) h4_2.f(id, rootView);
      if (browserViewNavBar == null) {
        break missingId;
      }

      id = R.id.browser_view_new_tab;
      AppCompatImageView browserViewNewTab = (AppCompatImageView) h4_2.f(id, rootView);
      if (browserViewNewTab == null) {
        break missingId;
      }

      id = R.id.browser_view_tab_container;
      LinearLayout browserViewTabContainer = (LinearLayout) h4_2.f(id, rootView);
      if (browserViewTabContainer == null) {
        break missingId;
      }

      id = R.id.browser_view_tab_scroll;
      HorizontalScrollView browserViewTabScroll = (HorizontalScrollView) h4_2.f(id, rootView);
      if (browserViewTabScroll == null) {
        break missingId;
      }

      id = R.id.browser_view_tabs_wrapper;
      LinearLayout browserViewTabsWrapper = (LinearLayout) h4_2.f(id, rootView);
      if (browserViewTabsWrapper == null) {
        break missingId;
      }

      id = R.id.browser_view_tabs_wrapper_divider;
      View browserViewTabsWrapperDivider = h4_2.f(id, rootView);
      if (browserViewTabsWrapperDivider == null) {
        break missingId;
      }

      id = R.id.browser_view_web_view_container;
      FrameLayout browserViewWebViewContainer = (FrameLayout) h4_2.f(id, rootView);
      if (browserViewWebViewContainer == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned non-null. The arguments follow the
      // constructor's alphabetical parameter order, so adding a view means inserting its lookup,
      // parameter and argument at matching positions.
      return new BrowserViewBinding(rootView, browserCopy, browserFindClose,
          browserFindNext, browserFindPrev, browserFindText, browserFindWrapper, browserNavBack,
          browserNavForward, browserNavRefresh, browserNavSearch, browserPaste,
          browserViewAddressBar, browserViewBookmarksClose, browserViewBookmarksContainer,
          browserViewBookmarksRecycler, browserViewClearUrlBtn, browserViewCloseDivider,
          browserViewCloseTab, browserViewCopyPaste, browserViewDivider, browserViewEditTextUrl,
          browserViewFavicon, browserViewMenuBtn, browserViewNavBar, browserViewNewTab,
          browserViewTabContainer, browserViewTabScroll, browserViewTabsWrapper,
          browserViewTabsWrapperDivider, browserViewWebViewContainer);
    }
    // Resolves the id of the failed lookup, still held in id, to its full resource name so the
    // message identifies the missing view by name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException rather than a checked exception, so callers need no try
    // block; the children added to rootView by inflate stay attached when it is thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
