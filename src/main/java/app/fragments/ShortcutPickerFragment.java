package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvinix.overlay.R;
import com.google.android.gms.internal.measurement.a4_2;

import unnamed.ConfigListAdapter;
import app.ads.settings.AdSettingsConfig;
import kotlin.jvm.internal.Intrinsics;
import app.model.IconEntry;
import app.model.item.ShortcutCache;
import app.shortcut.ShortcutGroup;
import text.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Lets the user pick a shortcut.
 */
public final class ShortcutPickerFragment extends BaseBindingDialog {

  /**
   * The grouped shortcuts shown in the picker.
   */
  public ArrayList<ShortcutGroup> shortcuts;
  /**
   * The adapter for the shortcut list.
   */
  public ConfigListAdapter adapter;
  /**
   * The result listener for the picker.
   */
  public ShortcutResultListener listener;

  /***
   * Creates the fragment with a list of placeholder groups until the real shortcuts are loaded.
   */
  public ShortcutPickerFragment() {
    // Called only for its effect; the returned cache instance is discarded.
    ShortcutCache.getInstance(a4_2.f());
    ArrayList<ShortcutGroup> groups = new ArrayList<>();
    // Ten placeholder groups, each with one empty entry and the loading text, fill the list until
    // the real shortcuts are loaded.
    for (int i = 0; i < 10; i++) {
      IconEntry entry = new IconEntry();
      String name = a4_2.f().getString(R.string.loading_data);
      ShortcutGroup group = new ShortcutGroup(name, null);
      group.packageName = "com.ixvinix.overlay.STUB_WIDGET";
      groups.add(group);
      group.entries.add(entry);
    }
    shortcuts = groups;
  }

  /***
   * Handles the result from starting an activity to get the shortcut.
   *
   * @param requestCode The code that identifies the request.
   * @param resultCode  The result code sent by the child activity.
   * @param intent      The intent sent by the child activity.
   */
  @Override
  public final void I(int requestCode, int resultCode, Intent intent) {
    super.I(requestCode, resultCode, intent);
    // Acts only on RESULT_OK for request code 146; other results are ignored.
    if (resultCode == Activity.RESULT_OK && requestCode == 146) {
      ShortcutResultListener shortcutResultListener = listener;
      // The listener is set only in K, when the host implements ShortcutResultListener, so a
      // result arriving without such a host fails here.
      if (shortcutResultListener != null) {
        shortcutResultListener.onShortcutResult(intent);
        r0();
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("listener");
        throw null;
      }
    }
  }

  /***
   * Assigns the result listener when the host attaches.
   *
   * @param context The host activity.
   */
  @Override
  public final void K(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    super.K(context);
    // A host that does not implement the interface leaves the listener null.
    if (context instanceof ShortcutResultListener) {
      listener = (ShortcutResultListener) context;
    }
  }

  /***
   * Sets up the list and title once the view exists.
   *
   * @param view              The fragment layout view.
   * @param savedInstanceState Any saved instance state.
   */
  @Override
  public final void Y(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.Y(view, savedInstanceState);
    getBinding().recyclerView.setHasFixedSize(true);
    LinearLayoutManager layoutManager = new LinearLayoutManager(d0(), 1, false);
    getBinding().recyclerView.setLayoutManager(layoutManager);
    // When the cache is already loaded, the real groups replace the placeholders before the
    // adapter is built; otherwise the placeholders are shown.
    if (ShortcutCache.getInstance(d0()).isLoaded) {
      ArrayList<ShortcutGroup> shortcuts = ShortcutCache.getInstance(a4_2.f()).getGroupedShortcuts();
      Intrinsics.checkNotNull(shortcuts, "getGroupedShortcuts(...)");
      this.shortcuts = shortcuts;
    }

    // This must run after the shortcuts field is settled, because the adapter is built from that
    // list.
    populateAdapter();
    AdSettingsConfig binding = getBinding();
    String shortcutTitle = A(R.string.choose_shortcut);
    binding.titleView.setText(shortcutTitle);
  }

  /***
   * Loads the shortcuts in the background unless they are already cached.
   */
  @Override
  public final void startLoading() {
    // A loader thread starts only when E() holds and the cache is not loaded yet; otherwise the
    // loading indicator is hidden at once.
    if (E() && !ShortcutCache.getInstance(d0()).isLoaded) {
      new Thread(new ShortcutLoadTask(this, 0)).start();
      return;
    }

    // The loading view is set to GONE (8), not just hidden, so it takes no layout space.
    hideLoadingAnimation();
    getBinding().loadingView.setVisibility(View.GONE);
  }

  /***
   * Nothing to do for this list.
   */
  @Override
  public final void resetCacheFlag() {
  }

  /***
   * Filters the list to match the search query.
   *
   * @param query The search query.
   */
  @Override
  public final void filterItems(String query) {
    // A null or empty query restores the full list by rebuilding the adapter.
    if (query != null && query.length() != 0) {
      ArrayList<ShortcutGroup> filteredShortcuts = new ArrayList<>();
      ConfigListAdapter configListAdapter = adapter;
      if (configListAdapter == null) {
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
      }

      // Filtering walks the full shortcut list, so each query is matched against every group.
      Iterator<ShortcutGroup> iterator = shortcuts.iterator();
      Intrinsics.checkNotNull(iterator, "iterator(...)");
      while (iterator.hasNext()) {
        Object next = iterator.next();
        Intrinsics.checkNotNull(next, "next(...)");
        ShortcutGroup entry = (ShortcutGroup) next;
        String name = entry.name;
        Intrinsics.checkNotNull(name, "getName(...)");
        // Locale.ROOT keeps the case folding the same on every device, whatever the user's
        // language.
        Locale locale = Locale.ROOT;
        String name2 = name.toLowerCase(locale);
        Intrinsics.checkNotNull(name2, "toLowerCase(...)");
        String filterString = query.toLowerCase(locale);
        Intrinsics.checkNotNull(filterString, "toLowerCase(...)");
        // A group matches on its name first, then on its package name, then on any entry whose
        // activity name or package contains the query.
        if (!StringUtils.contains(name2, filterString)) {
          String packageName = entry.packageName;
          Intrinsics.checkNotNull(packageName, "getPackageName(...)");
          String packageNameLower = packageName.toLowerCase(locale);
          Intrinsics.checkNotNull(packageNameLower, "toLowerCase(...)");
          String filterString2 = query.toLowerCase(locale);
          Intrinsics.checkNotNull(filterString2, "toLowerCase(...)");
          if (!StringUtils.contains(packageNameLower, filterString2)) {
            Iterator<IconEntry> iconEntryIterator = entry.entries.iterator();
            Intrinsics.checkNotNull(iconEntryIterator, "iterator(...)");
            while (iconEntryIterator.hasNext()) {
              IconEntry iconEntry = iconEntryIterator.next();
              String activityName = iconEntry.activityName;
              // An entry with a null activity name is skipped.
              if (activityName == null) {
                continue;
              }

              String activityNameLower = activityName.toLowerCase(locale);
              Intrinsics.checkNotNull(activityNameLower, "toLowerCase(...)");
              String filterString3 = query.toLowerCase(locale);
              Intrinsics.checkNotNull(filterString3, "toLowerCase(...)");
              if (!StringUtils.contains(activityNameLower, filterString3)) {
                String iconEntryPackage = iconEntry.packageName;
                // An entry with a null package name is skipped as well.
                if (iconEntryPackage == null) {
                  continue;
                }

                String iconEntryPackageLower = iconEntryPackage.toLowerCase(locale);
                Intrinsics.checkNotNull(iconEntryPackageLower, "toLowerCase(...)");
                String filterString4 = query.toLowerCase(locale);
                Intrinsics.checkNotNull(filterString4, "toLowerCase(...)");
                if (!StringUtils.contains(iconEntryPackageLower, filterString4)) {
                  continue;
                }
              }

              // The group is added once, on its first matching entry.
              filteredShortcuts.add(entry);
              break;
            }
            continue;
          }
        }

        filteredShortcuts.add(entry);
      }

      // A query with no matches leaves the previous list shown.
      if (!filteredShortcuts.isEmpty()) {
        ConfigListAdapter configListAdapter2 = adapter;
        if (configListAdapter2 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("adapter");
          throw null;
        }
        configListAdapter2.selection = filteredShortcuts;
        configListAdapter2.refresh();
      }
    } else {
      populateAdapter();
    }
  }

  /***
   * Builds the adapter after the shortcut list is ready.
   */
  public final void populateAdapter() {
    // Nothing is built unless E() holds; each call replaces the adapter with a new one made from
    // the current shortcuts.
    if (E()) {
      adapter = new ConfigListAdapter(d0(), shortcuts, this);
      AdSettingsConfig binding = getBinding();
      ConfigListAdapter configListAdapter = adapter;
      if (configListAdapter != null) {
        binding.recyclerView.setAdapter(configListAdapter);
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
      }
    }
  }
}
