/*
 * Maps Android layout resource ids to data binding objects for 49 layouts. The static table turns
 * each R.layout id into a code from 1 to 49. b uses that code for a single root view: it checks
 * that the view's tag equals the expected "layout/<name>_0" string and constructs the matching
 * binding. c does the same for an array of root views, but only for the 11 layouts whose bindings
 * accept several roots. Both methods return null for a layout id missing from the table.
 * collectDependencies names one further mapper from the data binding library, and the table is
 * filled once in the static initializer before either method can run.
 */
package com.ixvinix.overlay;

import util.MessageFormatter;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import bindings.ActivityEditSidebarBinding;
import bindings.ActivityOnboardingBinding;
import bindings.AppLongPressViewBinding;
import bindings.AppsListViewBinding;
import bindings.BottomSheetBatteryLevelViewBinding;
import bindings.BottomSheetOverlaysListBinding;
import bindings.BottomSheetTriggerSelectMainBinding;
import bindings.BrowserViewBinding;
import bindings.CalculatorViewBinding;
import bindings.ClipboardViewBinding;
import bindings.CloseProfileViewBinding;
import bindings.CustomBrowserOverlayDialogBinding;
import bindings.DayEventViewBinding;
import bindings.FragmentAppsTabBinding;
import bindings.FragmentGlobalProfileSelectionBinding;
import bindings.ImageOverlayViewBinding;
import bindings.MainActivityBinding;
import bindings.ManualRateDialogBinding;
import bindings.NavigationBarViewBinding;
import bindings.OnboardingItemBinding;
import bindings.OnboardingPermissionsBinding;
import bindings.OverlayListItemBinding;
import bindings.OverlayMenuViewBinding;
import bindings.PermissionOverlayViewBinding;
import bindings.PermissionViewBinding;
import bindings.PlayerControlsViewBinding;
import bindings.PlayerOverlayControlViewBinding;
import bindings.PlayerOverlayViewBinding;
import bindings.ProfileIconDialogBinding;
import bindings.RecyclerViewBinding;
import bindings.SingleCounterViewBinding;
import bindings.SingleStockViewBinding;
import bindings.SlideshowOverlayViewBinding;
import bindings.SpeedometerOverlayViewBinding;
import bindings.StopwatchLapItemBinding;
import bindings.StopwatchViewBinding;
import bindings.SystemActionsViewBinding;
import bindings.TakeScreenshotViewBinding;
import bindings.TallyCounterViewBinding;
import bindings.TextOverlayViewBinding;
import bindings.TimerViewBinding;
import bindings.TipCalcViewBinding;
import bindings.ToggleViewBinding;
import bindings.TriggerNotificationViewBinding;
import bindings.UpgradeToProDialogBinding;
import bindings.UpgradeToProItemBinding;
import bindings.VolumeControlViewBinding;
import bindings.WhatsNewDialogBinding;
import bindings.WidgetListItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance fields, so every lookup reads the static layoutIdToCode table. Any number of
 * instances therefore behave the same and share one table, and nothing in this class writes to
 * that table after class initialization.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps each R.layout resource id to a code from 1 to 49, so the switch statements in b and c
     * can dispatch on small integer constants. The constructor argument 49 is only an initial
     * capacity matching the 49 entries put below, and the array still grows if more are added.
     * Code 0 is never stored, because SparseIntArray.get returns 0 for a missing key and both
     * methods treat 0 as an unknown layout.
     */
    private static final SparseIntArray layoutIdToCode = new SparseIntArray(49);

    static {
        // Runs once when the class is initialized, before b or c can be called. The codes follow
        // the alphabetical order of the layout names, but what matters is that each is unique and
        // above zero. Putting the same layout id twice would keep only the last code, since
        // SparseIntArray.put replaces an existing value.
        layoutIdToCode.put(R.layout.activity_edit_sidebar, 1);
        layoutIdToCode.put(R.layout.activity_onboarding, 2);
        layoutIdToCode.put(R.layout.app_long_press_view, 3);
        layoutIdToCode.put(R.layout.apps_list_view, 4);
        layoutIdToCode.put(R.layout.bottom_sheet_battery_level_view, 5);
        layoutIdToCode.put(R.layout.bottom_sheet_overlays_list, 6);
        layoutIdToCode.put(R.layout.bottom_sheet_trigger_select_main, 7);
        layoutIdToCode.put(R.layout.browser_view, 8);
        layoutIdToCode.put(R.layout.calculator_view, 9);
        layoutIdToCode.put(R.layout.clipboard_view, 10);
        layoutIdToCode.put(R.layout.close_profile_view, 11);
        layoutIdToCode.put(R.layout.custom_browser_overlay_dialog, 12);
        layoutIdToCode.put(R.layout.day_event_view, 13);
        layoutIdToCode.put(R.layout.fragment_apps_tab, 14);
        layoutIdToCode.put(R.layout.fragment_global_profile_selection, 15);
        layoutIdToCode.put(R.layout.image_overlay_view, 16);
        layoutIdToCode.put(R.layout.main_activity, 17);
        layoutIdToCode.put(R.layout.manual_rate_dialog, 18);
        layoutIdToCode.put(R.layout.navigation_bar_view, 19);
        layoutIdToCode.put(R.layout.onboarding_item, 20);
        layoutIdToCode.put(R.layout.onboarding_permissions, 21);
        layoutIdToCode.put(R.layout.overlay_list_item, 22);
        layoutIdToCode.put(R.layout.overlay_menu_view, 23);
        layoutIdToCode.put(R.layout.permission_overlay_view, 24);
        layoutIdToCode.put(R.layout.permission_view, 25);
        layoutIdToCode.put(R.layout.player_controls_view, 26);
        layoutIdToCode.put(R.layout.player_overlay_control_view, 27);
        layoutIdToCode.put(R.layout.player_overlay_view, 28);
        layoutIdToCode.put(R.layout.profile_icon_dialog, 29);
        layoutIdToCode.put(R.layout.recycler_view, 30);
        layoutIdToCode.put(R.layout.single_counter_view, 31);
        layoutIdToCode.put(R.layout.single_stock_view, 32);
        layoutIdToCode.put(R.layout.slideshow_overlay_view, 33);
        layoutIdToCode.put(R.layout.speedometer_overlay_view, 34);
        layoutIdToCode.put(R.layout.stopwatch_lap_item, 35);
        layoutIdToCode.put(R.layout.stopwatch_view, 36);
        layoutIdToCode.put(R.layout.system_actions_view, 37);
        layoutIdToCode.put(R.layout.take_screenshot_view, 38);
        layoutIdToCode.put(R.layout.tally_counter_view, 39);
        layoutIdToCode.put(R.layout.text_overlay_view, 40);
        layoutIdToCode.put(R.layout.timer_view, 41);
        layoutIdToCode.put(R.layout.tip_calc_view, 42);
        layoutIdToCode.put(R.layout.toggle_view, 43);
        layoutIdToCode.put(R.layout.trigger_notification_view, 44);
        layoutIdToCode.put(R.layout.upgrade_to_pro_dialog, 45);
        layoutIdToCode.put(R.layout.upgrade_to_pro_item, 46);
        layoutIdToCode.put(R.layout.volume_control_view, 47);
        layoutIdToCode.put(R.layout.whats_new_dialog, 48);
        // Code 49 is the highest, and the case labels in b run from 1 to 49 to match, so the next
        // free code is 50.
        layoutIdToCode.put(R.layout.widget_list_item, 49);
    }

    /**
     * Returns a new list on every call holding one other mapper, the base adapters mapper from the
     * data binding library, which the library can consult alongside this one.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single element added next.
        ArrayList result = new ArrayList(1);

        // A fresh mapper instance is created on each call, and nothing here caches it.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    // Creates the generated binding for a single root view of the given layout.
    @Override
    public final ViewDataBinding b(View view, int layoutId) {
        // Turns the resource id into the local code; for an id not in the table,
        // SparseIntArray.get yields 0. For example, R.layout.timer_view yields 41, while an id
        // absent from the table yields 0 and the method skips straight to return null without
        // reading the tag.
        final int localizedLayoutId = layoutIdToCode.get(layoutId);
        // Only known layouts reach the tag check, so an unknown layout never throws, even if its
        // view has no tag at all.
        if (localizedLayoutId > 0) {
            // The root view's tag is the only thing each case compares. A tag that is not a String
            // can never equal the expected string, so a known layout with such a tag always ends
            // in IllegalArgumentException.
            final Object tag = view.getTag();
            // A null tag on a known layout is thrown as a plain RuntimeException before the
            // switch. This differs from the IllegalArgumentException that each case throws when
            // the tag is present but wrong.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag: the layout name wrapped as "layout/<name>_0". Any
            // other tag for that layout throws. Every case either returns or throws, so no case
            // falls through into the next.
            switch(localizedLayoutId) {
                case  1: {
                    if ("layout/activity_edit_sidebar_0".equals(tag)) {
                        return new ActivityEditSidebarBinding(view);
                    }
                    // The message text and the received tag are handed to MessageFormatter.format,
                    // and the exception carries the result, so the offending tag shows up in the
                    // report.
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for activity_edit_sidebar is invalid. Received: ", tag));
                }
                case  2: {
                    if ("layout/activity_onboarding_0".equals(tag)) {
                        // Layouts without multi-root bindings, like this one, construct their
                        // binding directly from the single view.
                        return new ActivityOnboardingBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for activity_onboarding is invalid. Received: ", tag));
                }
                case  3: {
                    if ("layout/app_long_press_view_0".equals(tag)) {
                        return new AppLongPressViewBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for app_long_press_view is invalid. Received: ", tag));
                }
                // apps_list_view is one of the 11 layouts whose binding takes an array of root
                // views. On the single-root path, the view is wrapped in a one-element array so
                // the same constructor serves both b and c; the other 38 layouts pass the view
                // directly.
                case  4: {
                    if ("layout/apps_list_view_0".equals(tag)) {
                        return new AppsListViewBinding(new View[]{view});
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for apps_list_view is invalid. Received: ", tag));
                }
                case  5: {
                    if ("layout/bottom_sheet_battery_level_view_0".equals(tag)) {
                        return new BottomSheetBatteryLevelViewBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for bottom_sheet_battery_level_view is invalid. Received: ", tag));
                }
                case  6: {
                    if ("layout/bottom_sheet_overlays_list_0".equals(tag)) {
                        return new BottomSheetOverlaysListBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for bottom_sheet_overlays_list is invalid. Received: ", tag));
                }
                case  7: {
                    if ("layout/bottom_sheet_trigger_select_main_0".equals(tag)) {
                        return new BottomSheetTriggerSelectMainBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for bottom_sheet_trigger_select_main is invalid. Received: ", tag));
                }
                // Same array wrapping as case 4; browser_view also has a matching case in c.
                case  8: {
                    if ("layout/browser_view_0".equals(tag)) {
                        return new BrowserViewBinding(new View[]{view});
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for browser_view is invalid. Received: ", tag));
                }
                case  9: {
                    if ("layout/calculator_view_0".equals(tag)) {
                        return new CalculatorViewBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for calculator_view is invalid. Received: ", tag));
                }
                case  10: {
                    if ("layout/clipboard_view_0".equals(tag)) {
                        return new ClipboardViewBinding(new View[]{view});
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for clipboard_view is invalid. Received: ", tag));
                }
                case  11: {
                    if ("layout/close_profile_view_0".equals(tag)) {
                        return new CloseProfileViewBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for close_profile_view is invalid. Received: ", tag));
                }
                case  12: {
                    if ("layout/custom_browser_overlay_dialog_0".equals(tag)) {
                        return new CustomBrowserOverlayDialogBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for custom_browser_overlay_dialog is invalid. Received: ", tag));
                }
                case  13: {
                    if ("layout/day_event_view_0".equals(tag)) {
                        return new DayEventViewBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for day_event_view is invalid. Received: ", tag));
                }
                case  14: {
                    if ("layout/fragment_apps_tab_0".equals(tag)) {
                        return new FragmentAppsTabBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_apps_tab is invalid. Received: ", tag));
                }
                case  15: {
                    if ("layout/fragment_global_profile_selection_0".equals(tag)) {
                        return new FragmentGlobalProfileSelectionBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_global_profile_selection is invalid. Received: ", tag));
                }
                case  16: {
                    if ("layout/image_overlay_view_0".equals(tag)) {
                        return new ImageOverlayViewBinding(new View[]{view});
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for image_overlay_view is invalid. Received: ", tag));
                }
                // Worked path: b(rootView, R.layout.main_activity) finds code 17, requires the tag
                // "layout/main_activity_0", and returns new MainActivityBinding(rootView). With
                // the tag "layout/main_activity_1" it throws IllegalArgumentException instead.
                case  17: {
                    if ("layout/main_activity_0".equals(tag)) {
                        return new MainActivityBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for main_activity is invalid. Received: ", tag));
                }
                case  18: {
                    if ("layout/manual_rate_dialog_0".equals(tag)) {
                        return new ManualRateDialogBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for manual_rate_dialog is invalid. Received: ", tag));
                }
                case  19: {
                    if ("layout/navigation_bar_view_0".equals(tag)) {
                        return new NavigationBarViewBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for navigation_bar_view is invalid. Received: ", tag));
                }
                case  20: {
                    if ("layout/onboarding_item_0".equals(tag)) {
                        return new OnboardingItemBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for onboarding_item is invalid. Received: ", tag));
                }
                case  21: {
                    if ("layout/onboarding_permissions_0".equals(tag)) {
                        return new OnboardingPermissionsBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for onboarding_permissions is invalid. Received: ", tag));
                }
                case  22: {
                    if ("layout/overlay_list_item_0".equals(tag)) {
                        return new OverlayListItemBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for overlay_list_item is invalid. Received: ", tag));
                }
                case  23: {
                    if ("layout/overlay_menu_view_0".equals(tag)) {
                        return new OverlayMenuViewBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for overlay_menu_view is invalid. Received: ", tag));
                }
                case  24: {
                    if ("layout/permission_overlay_view_0".equals(tag)) {
                        return new PermissionOverlayViewBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for permission_overlay_view is invalid. Received: ", tag));
                }
                case  25: {
                    if ("layout/permission_view_0".equals(tag)) {
                        return new PermissionViewBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for permission_view is invalid. Received: ", tag));
                }
                case  26: {
                    if ("layout/player_controls_view_0".equals(tag)) {
                        return new PlayerControlsViewBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for player_controls_view is invalid. Received: ", tag));
                }
                case  27: {
                    if ("layout/player_overlay_control_view_0".equals(tag)) {
                        return new PlayerOverlayControlViewBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for player_overlay_control_view is invalid. Received: ", tag));
                }
                // player_overlay_view is handled both here and in c. Through b the binding sees a
                // one-element root array; through c it sees the full array the caller passed.
                case  28: {
                    if ("layout/player_overlay_view_0".equals(tag)) {
                        return new PlayerOverlayViewBinding(new View[]{view});
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for player_overlay_view is invalid. Received: ", tag));
                }
                case  29: {
                    if ("layout/profile_icon_dialog_0".equals(tag)) {
                        return new ProfileIconDialogBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for profile_icon_dialog is invalid. Received: ", tag));
                }
                case  30: {
                    if ("layout/recycler_view_0".equals(tag)) {
                        return new RecyclerViewBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for recycler_view is invalid. Received: ", tag));
                }
                case  31: {
                    if ("layout/single_counter_view_0".equals(tag)) {
                        return new SingleCounterViewBinding(new View[]{view});
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for single_counter_view is invalid. Received: ", tag));
                }
                case  32: {
                    if ("layout/single_stock_view_0".equals(tag)) {
                        return new SingleStockViewBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for single_stock_view is invalid. Received: ", tag));
                }
                case  33: {
                    if ("layout/slideshow_overlay_view_0".equals(tag)) {
                        return new SlideshowOverlayViewBinding(new View[]{view});
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for slideshow_overlay_view is invalid. Received: ", tag));
                }
                case  34: {
                    if ("layout/speedometer_overlay_view_0".equals(tag)) {
                        return new SpeedometerOverlayViewBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for speedometer_overlay_view is invalid. Received: ", tag));
                }
                case  35: {
                    if ("layout/stopwatch_lap_item_0".equals(tag)) {
                        return new StopwatchLapItemBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for stopwatch_lap_item is invalid. Received: ", tag));
                }
                case  36: {
                    if ("layout/stopwatch_view_0".equals(tag)) {
                        return new StopwatchViewBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for stopwatch_view is invalid. Received: ", tag));
                }
                case  37: {
                    if ("layout/system_actions_view_0".equals(tag)) {
                        return new SystemActionsViewBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for system_actions_view is invalid. Received: ", tag));
                }
                case  38: {
                    if ("layout/take_screenshot_view_0".equals(tag)) {
                        return new TakeScreenshotViewBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for take_screenshot_view is invalid. Received: ", tag));
                }
                case  39: {
                    if ("layout/tally_counter_view_0".equals(tag)) {
                        return new TallyCounterViewBinding(new View[]{view});
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for tally_counter_view is invalid. Received: ", tag));
                }
                case  40: {
                    if ("layout/text_overlay_view_0".equals(tag)) {
                        return new TextOverlayViewBinding(new View[]{view});
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for text_overlay_view is invalid. Received: ", tag));
                }
                // timer_view takes a single view, so calling c with this layout id returns null
                // because c has no case 41.
                case  41: {
                    if ("layout/timer_view_0".equals(tag)) {
                        return new TimerViewBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for timer_view is invalid. Received: ", tag));
                }
                case  42: {
                    if ("layout/tip_calc_view_0".equals(tag)) {
                        return new TipCalcViewBinding(new View[]{view});
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for tip_calc_view is invalid. Received: ", tag));
                }
                case  43: {
                    if ("layout/toggle_view_0".equals(tag)) {
                        return new ToggleViewBinding(new View[]{view});
                    }
                    // A wrong tag for toggle_view throws here just as it would through c, where
                    // this layout has a multi-root case too.
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for toggle_view is invalid. Received: ", tag));
                }
                case  44: {
                    if ("layout/trigger_notification_view_0".equals(tag)) {
                        return new TriggerNotificationViewBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for trigger_notification_view is invalid. Received: ", tag));
                }
                case  45: {
                    if ("layout/upgrade_to_pro_dialog_0".equals(tag)) {
                        return new UpgradeToProDialogBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for upgrade_to_pro_dialog is invalid. Received: ", tag));
                }
                case  46: {
                    if ("layout/upgrade_to_pro_item_0".equals(tag)) {
                        return new UpgradeToProItemBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for upgrade_to_pro_item is invalid. Received: ", tag));
                }
                case  47: {
                    if ("layout/volume_control_view_0".equals(tag)) {
                        return new VolumeControlViewBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for volume_control_view is invalid. Received: ", tag));
                }
                case  48: {
                    if ("layout/whats_new_dialog_0".equals(tag)) {
                        return new WhatsNewDialogBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for whats_new_dialog is invalid. Received: ", tag));
                }
                // This is the last case. A code added to the table needs its own case here;
                // otherwise b checks that the tag is non-null and then falls out of the switch to
                // return null for that layout.
                case  49: {
                    if ("layout/widget_list_item_0".equals(tag)) {
                        return new WidgetListItemBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for widget_list_item is invalid. Received: ", tag));
                }
            }
        }
        // Reached only for codes with no case, which includes 0 for layout ids outside the table.
        // Null tells the caller that this mapper has no binding for the layout.
        return null;
    }

    // Creates the generated binding for layouts with several root views (merge layouts).
    @Override
    public final ViewDataBinding c(View[] views, int layoutId) {
        // An empty array returns null before the table is read, so views[0] below never goes out
        // of bounds.
        if (views.length == 0) {
            return null;
        }
        // Same lookup as in b. A known layout that has no multi-root binding, such as code 41,
        // still passes this check and then falls out of the switch to return null.
        final int localizedLayoutId = layoutIdToCode.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first root's tag is checked; the tags of any further views in the array are
            // not read here.
            final Object tag = views[0].getTag();
            if (tag == null) {
                // As in b, a missing tag on a known layout throws RuntimeException. This applies
                // even to layouts such as code 41, which c would otherwise answer with null.
                throw new RuntimeException("view must have a tag");
            }
            // Only the 11 codes whose bindings accept a View[] appear here: 4, 8, 10, 16, 28, 31,
            // 33, 39, 40, 42 and 43. These are the same 11 that b wraps into one-element arrays.
            switch(localizedLayoutId) {
                case  4: {
                    if ("layout/apps_list_view_0".equals(tag)) {
                        // The caller's array is passed to the constructor as is; this method does
                        // not copy it.
                        return new AppsListViewBinding(views);
                    }
                    // A wrong first-root tag throws the same message as in b, so the message alone
                    // does not show which of the two methods raised it.
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for apps_list_view is invalid. Received: ", tag));
                }
                case  8: {
                    if ("layout/browser_view_0".equals(tag)) {
                        return new BrowserViewBinding(views);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for browser_view is invalid. Received: ", tag));
                }
                case  10: {
                    if ("layout/clipboard_view_0".equals(tag)) {
                        return new ClipboardViewBinding(views);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for clipboard_view is invalid. Received: ", tag));
                }
                case  16: {
                    if ("layout/image_overlay_view_0".equals(tag)) {
                        return new ImageOverlayViewBinding(views);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for image_overlay_view is invalid. Received: ", tag));
                }
                case  28: {
                    if ("layout/player_overlay_view_0".equals(tag)) {
                        // Worked path: c(new View[]{first, second}, R.layout.player_overlay_view)
                        // finds code 28, checks only first's tag against
                        // "layout/player_overlay_view_0", and returns a PlayerOverlayViewBinding
                        // built over both views.
                        return new PlayerOverlayViewBinding(views);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for player_overlay_view is invalid. Received: ", tag));
                }
                case  31: {
                    if ("layout/single_counter_view_0".equals(tag)) {
                        return new SingleCounterViewBinding(views);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for single_counter_view is invalid. Received: ", tag));
                }
                case  33: {
                    if ("layout/slideshow_overlay_view_0".equals(tag)) {
                        return new SlideshowOverlayViewBinding(views);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for slideshow_overlay_view is invalid. Received: ", tag));
                }
                case  39: {
                    if ("layout/tally_counter_view_0".equals(tag)) {
                        return new TallyCounterViewBinding(views);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for tally_counter_view is invalid. Received: ", tag));
                }
                case  40: {
                    if ("layout/text_overlay_view_0".equals(tag)) {
                        return new TextOverlayViewBinding(views);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for text_overlay_view is invalid. Received: ", tag));
                }
                case  42: {
                    if ("layout/tip_calc_view_0".equals(tag)) {
                        return new TipCalcViewBinding(views);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for tip_calc_view is invalid. Received: ", tag));
                }
                case  43: {
                    if ("layout/toggle_view_0".equals(tag)) {
                        // This is the last multi-root case. A new layout whose binding takes
                        // several roots needs a case here as well as in b, or c returns null for
                        // it.
                        return new ToggleViewBinding(views);
                    }
                    throw new IllegalArgumentException(MessageFormatter.format("The tag for toggle_view is invalid. Received: ", tag));
                }
            }
        }
        // Reached for unknown layout ids and for known layouts whose binding takes only a single
        // view.
        return null;
    }
}
