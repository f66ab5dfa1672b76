/*
 * Turns integer codes for overlay types, triggers and toggle states into display strings, and
 * answers yes/no questions about overlay types. Each label method returns a fixed English key when
 * localized is false and otherwise passes a string resource id to ContentHelper; an unknown code
 * gives an empty string rather than null or an exception. getItemLabel builds on getOverlayName,
 * and supportsResize and hidesMinimizeButton delegate to isAvailable and isMinimizer, so each of
 * those pairs changes together. Only isRestricted depends on anything beyond its argument, through
 * OverlayUtils.reportProUsage.
 */
package app.overlay.core;

import com.ixvinix.overlay.OverlaysApp;
import com.ixvinix.overlay.R;
import com.google.android.gms.internal.measurement.a4_2;

import kotlin.jvm.internal.Intrinsics;

import app.model.AppItem;
import app.overlay.tasks.OverlayUtils;

import content.ContentHelper;

/**
 * Declared abstract and holding only static members, so callers reach it through the class name.
 */
public abstract class OverlayLabels {
    /**
     * Fixed English names, not resource strings, so they read the same in every locale; index 0 is
     * WiFi and index 1 Bluetooth.
     */
    public static final String[] networkNames = {"WiFi", "Bluetooth"};

    /**
     * Maps 0 to on, 1 to off and 2 to toggle; any other state, negatives included, returns an
     * empty string before any resource is read.
     */
    public static String getToggleLabel(int state) {
        int resId;
        if (state == 0) {
            resId = R.string.on;
        } else if (state == 1) {
            resId = R.string.off;
        } else {
            if (state != 2) {
                return "";
            }
            resId = R.string.toggle;
        }
        // Unlike the other label methods, this one goes through ContentHelper.g with a
        // "getString(...)" argument rather than ContentHelper.f.
        return ContentHelper.g(resId, "getString(...)");
    }

    // Returns the localized name when localized is true, otherwise a fixed English key.
    public static String getOverlayName(int type, boolean localized) {
        // resId is set only on the localized path, because each English branch returns before
        // touching it.
        int resId;
        // Types 4 to 6, 8, 17 to 22 and 105 and 111 to 113 are tested one by one before the
        // switches; order does not matter because every test is an exact match.
        if (type == 105) {
            if (!localized) {
                return "youtube";
            }
            resId = R.string.overlay_browser_youtube;
            return ContentHelper.f(resId);
        }
        if (type == 111) {
            if (!localized) {
                return "youtube music";
            }
            resId = R.string.overlay_browser_youtube_music;
            return ContentHelper.f(resId);
        }
        if (type == 112) {
            if (!localized) {
                return "web app";
            }
            resId = R.string.fab_browser_app;
            return ContentHelper.f(resId);
        }
        // Type 113 returns the same English text whatever localized is, so it never reaches a
        // resource lookup.
        if (type == 113) {
            return "draw permission";
        }
        if (type == 5) {
            if (!localized) {
                return "unread sms";
            }
            resId = R.string.overlay_unread_sms;
            return ContentHelper.f(resId);
        }
        if (type == 6) {
            if (!localized) {
                return "camera";
            }
            resId = R.string.overlay_camera;
            return ContentHelper.f(resId);
        }
        if (type == 8) {
            if (!localized) {
                return "application shortcut";
            }
            resId = R.string.overlay_application;
            return ContentHelper.f(resId);
        }
        if (type == 17) {
            if (!localized) {
                return "clipboard";
            }
            resId = R.string.overlay_clipboard;
            return ContentHelper.f(resId);
        }
        if (type == 18) {
            if (!localized) {
                return "tally counter";
            }
            resId = R.string.overlay_counter;
            return ContentHelper.f(resId);
        }
        if (type == 19) {
            if (!localized) {
                return "single counter";
            }
            resId = R.string.overlay_single_counter;
            return ContentHelper.f(resId);
        }
        if (type == 20) {
            if (!localized) {
                return "screen filter";
            }
            resId = R.string.overlay_screen_filter;
            return ContentHelper.f(resId);
        }
        if (type == 21) {
            if (!localized) {
                return "stopwatch";
            }
            resId = R.string.overlay_stopwatch;
            return ContentHelper.f(resId);
        }
        if (type == 22) {
            if (!localized) {
                return "timer";
            }
            resId = R.string.overlay_timer;
            return ContentHelper.f(resId);
        }
        if (type == 4) {
            if (!localized) {
                return "missed calls";
            }
            resId = R.string.overlay_missed_calls;
            return ContentHelper.f(resId);
        }
        // The nested switches cover 0 to 3, then 7 and 9 to 16, then 23 to 39, then 100 to 102,
        // then 107 to 109; each default falls into the next switch, so 25 passes the first two and
        // yields the navigation label.
        switch (type) {
            case 0:
                if (!localized) {
                    return "widget";
                }
                resId = R.string.overlay_widget;
                break;
            case 1:
                if (!localized) {
                    return "clock";
                }
                resId = R.string.overlay_clock;
                break;
            case 2:
                if (!localized) {
                    return "battery";
                }
                resId = R.string.overlay_battery;
                break;
            case 3:
                if (!localized) {
                    return "weather";
                }
                resId = R.string.overlay_weather;
                break;
            default:
                switch (type) {
                    case 7:
                        if (!localized) {
                            return "system shortcut";
                        }
                        resId = R.string.overlay_shortcut;
                        break;
                    case 9:
                        if (!localized) {
                            return "widget shortcut widget";
                        }
                        resId = R.string.overlay_widget_shortcut;
                        break;
                    case 10:
                        if (!localized) {
                            return "widget shortcut shortcut";
                        }
                        resId = R.string.overlay_widget_shortcut_child;
                        break;
                    case 11:
                        if (!localized) {
                            return "browser";
                        }
                        resId = R.string.overlay_pro_browser;
                        break;
                    case 12:
                        if (!localized) {
                            return "calculator";
                        }
                        resId = R.string.overlay_pro_calc;
                        break;
                    case 13:
                        if (!localized) {
                            return "flashlight";
                        }
                        resId = R.string.overlay_pro_flash;
                        break;
                    case 14:
                        if (!localized) {
                            return "dummy";
                        }
                        resId = R.string.overlay_dummy;
                        break;
                    case 15:
                        if (!localized) {
                            return "dialer";
                        }
                        resId = R.string.overlay_pro_dialer;
                        break;
                    case 16:
                        if (!localized) {
                            return "toggle";
                        }
                        // Type 16 shares the toggle resource with getToggleLabel's state 2, so
                        // editing that string changes both labels.
                        resId = R.string.toggle;
                        break;
                    default:
                        switch (type) {
                            case 23:
                                if (!localized) {
                                    return "text";
                                }
                                resId = R.string.overlay_text;
                                break;
                            case 24:
                                if (!localized) {
                                    return "volume";
                                }
                                resId = R.string.overlay_volume_control;
                                break;
                            case 25:
                                if (!localized) {
                                    return "navigation";
                                }
                                resId = R.string.overlay_navigation;
                                break;
                            case 26:
                                if (!localized) {
                                    return "system actions";
                                }
                                resId = R.string.overlay_system_actions;
                                break;
                            case 27:
                                if (!localized) {
                                    return "screenshot";
                                }
                                resId = R.string.overlay_take_screenshot;
                                break;
                            case 28:
                                if (!localized) {
                                    return "speedometer";
                                }
                                resId = R.string.overlay_speedometer;
                                break;
                            case 29:
                                if (!localized) {
                                    return "stay awake";
                                }
                                resId = R.string.overlay_stay_awake;
                                break;
                            case 30:
                                if (!localized) {
                                    return "media player";
                                }
                                resId = R.string.overlay_media_player;
                                break;
                            case 31:
                                if (!localized) {
                                    return "apps list";
                                }
                                resId = R.string.overlay_apps_list;
                                break;
                            case 32:
                                if (!localized) {
                                    return "slideshow";
                                }
                                resId = R.string.overlay_image_slideshow;
                                break;
                            case 33:
                                if (!localized) {
                                    return "stock";
                                }
                                resId = R.string.overlay_single_stock;
                                break;
                            case 34:
                                if (!localized) {
                                    return "notifications";
                                }
                                resId = R.string.overlay_notifications;
                                break;
                            case 35:
                                if (!localized) {
                                    return "image";
                                }
                                resId = R.string.overlay_image;
                                break;
                            case 36:
                                if (!localized) {
                                    return "player controls";
                                }
                                resId = R.string.overlay_player_controls;
                                break;
                            case 37:
                                if (!localized) {
                                    return "date";
                                }
                                resId = R.string.overlay_date;
                                break;
                            case 38:
                                if (!localized) {
                                    return "alarm";
                                }
                                resId = R.string.overlay_next_alarm;
                                break;
                            case 39:
                                if (!localized) {
                                    return "brightness slider";
                                }
                                resId = R.string.overlay_brightness;
                                break;
                            default:
                                switch (type) {
                                    case 100:
                                        if (!localized) {
                                            return "Pro Overlays";
                                        }
                                        resId = R.string.overlay_category_pro;
                                        break;
                                    case 101:
                                        if (!localized) {
                                            return "Free Overlays";
                                        }
                                        resId = R.string.overlay_category_free;
                                        break;
                                    case 102:
                                        if (!localized) {
                                            return "profile minimizer";
                                        }
                                        resId = R.string.overlay_pro_minimizer;
                                        break;
                                    default:
                                        switch (type) {
                                            // Like 113, type 107 ignores localized and always
                                            // returns its English text.
                                            case 107:
                                                return "Runtime Minimizer";
                                            case 108:
                                                if (!localized) {
                                                    return "translate";
                                                }
                                                resId = R.string.overlay_translate;
                                                break;
                                            case 109:
                                                if (!localized) {
                                                    return "maps";
                                                }
                                                resId = R.string.overlay_maps;
                                                break;
                                            // Codes with no case, such as 103, 104, 106, 110 or
                                            // any negative number, give an empty string in both
                                            // modes.
                                            default:
                                                return "";
                                        }
                                }
                        }
                }
        }
        // Reached only after a case has set resId with localized true, since every non-localized
        // branch has already returned.
        return ContentHelper.f(resId);
    }

    /**
     * A non-custom item of type 4 uses its eventType as an overlay type: a non-empty title wins,
     * otherwise getOverlayName(eventType, true) supplies the label. Event types 0, 114, 7 and 8
     * are excluded and take the plain title path, as do custom items and every other item type.
     */
    public static String getItemLabel(AppItem appItem) {
        String title;
        // Kotlin's Intrinsics check throws at once on a null item, naming the parameter "app".
        Intrinsics.checkNotNullParameter(appItem, "app");
        // Example: type 4, customApp false, eventType 21 and a null title give the stopwatch
        // label; the same item with eventType 7 skips this block and reaches checkNotNull on the
        // null title, which throws.
        if (appItem.type == 4 && !appItem.customApp && appItem.eventType != 0 && appItem.eventType != 114 && appItem.eventType != 7 && appItem.eventType != 8) {
            // A null or empty title counts as missing; a title of only spaces is kept as it is.
            if (appItem.title != null && appItem.title.length() != 0) {
                title = appItem.title;
                Intrinsics.checkNotNull(title);
                return title;
            }
            return getOverlayName(appItem.eventType, true);
        }
        // Every item outside the block above must carry a non-null title or
        // Intrinsics.checkNotNull throws; an empty title is returned unchanged.
        title = appItem.title;
        Intrinsics.checkNotNull(title);
        return title;
    }

    /**
     * Trigger ids run 0 to 6 and anything else returns an empty string in both modes; the English
     * keys here are capitalized, unlike most overlay keys.
     */
    public static String getTriggerName(int id, boolean localized) {
        int resId;
        if (id == 0) {
            if (!localized) {
                return "Manual";
            }
            resId = R.string.trigger_manual;
        } else if (id == 1) {
            if (!localized) {
                return "Always On";
            }
            resId = R.string.trigger_always_on;
        } else if (id == 2) {
            if (!localized) {
                return "Launcher Shortcut";
            }
            resId = R.string.trigger_launcher_shortcut;
        } else if (id == 3) {
            if (!localized) {
                return "Home Button";
            }
            resId = R.string.trigger_home_button;
        } else if (id == 4) {
            if (!localized) {
                return "Lock Screen only";
            }
            resId = R.string.trigger_lock_screen_only;
        } else if (id == 5) {
            if (!localized) {
                return "Application";
            }
            resId = R.string.trigger_application_wrapper;
        } else {
            // Tested before localized, so an unknown id never reaches a resource lookup.
            if (id != 6) {
                return "";
            }
            if (!localized) {
                return "Event";
            }
            resId = R.string.trigger_event_wrapper;
        }
        // Reached only with localized true, after a branch has set resId.
        return ContentHelper.f(resId);
    }

    public static boolean isAvailable(int type) {
        // False for a closed list of ten types and true for every other int, including codes with
        // no label such as 110 or 500.
        return (type == 7 || type == 8 || type == 9 || type == 19 || type == 20 || type == 29 || type == 102 || type == 104 || type == 106 || type == 107) ? false : true;
    }

    public static boolean isMinimizer(int type) {
        // Exactly three types; 107 is labelled without localization by getOverlayName, and 104
        // gets an empty label there.
        return type == 102 || type == 104 || type == 107;
    }

    /**
     * The types that have a resize handle: the same list OverlayHolder leaves the resize button
     * out for, so every type isAvailable accepts.
     */
    public static boolean supportsResize(int type) {
        // Delegates fully, so editing isAvailable's list also changes resize support; e.g. 20
        // gives false and 21 gives true.
        return isAvailable(type);
    }

    // A minimizer can't itself be minimized, so the close area offers no minimize target for it.
    public static boolean hidesMinimizeButton(int type) {
        // The same three types as isMinimizer: 102, 104 and 107.
        return isMinimizer(type);
    }

    public static boolean isPluginType(int type) {
        // Eleven types matched exactly; 6, 12, 13 and 102 are plugin types that isShortcutAllowed
        // rejects, while 11, 15, 105, 108, 109, 111 and 112 pass both.
        return type == 6 || type == 15 || type == 102 || type == 105 || type == 108 || type == 109 || type == 111 || type == 112 || type == 11 || type == 12 || type == 13;
    }

    public static boolean isRestricted(int type) {
        OverlaysApp overlaysApp = OverlaysApp.instance;
        // reportProUsage is evaluated before the type test, so it runs on every call whatever the
        // type; the result is true only when it returns false and the type is 18, 30 or 32.
        return !OverlayUtils.reportProUsage(a4_2.f()) && (type == 18 || type == 30 || type == 32);
    }

    public static boolean isShortcutAllowed(int type) {
        // The range test admits 111, 112 and 113 but not 110; every other allowed type is matched
        // exactly.
        return type == 0 || type == 15 || type == 21 || type == 24 || type == 34 || type == 39 || type == 105 || type == 10 || type == 11 || type == 17 || type == 18 || type == 108 || type == 109 || type == 30 || type == 31 || type == 32 || (type >= 111 && type <= 113);
    }

    public static boolean isSpecialOverlay(int type) {
        // Type 29 is special here and also unavailable by isAvailable, while 14 and 23 are
        // available.
        return type == 14 || type == 23 || type == 29;
    }
}
