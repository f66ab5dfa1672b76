/*
 * Chooses and styles the icon an image view shows for an AppItem. A null item gets the default
 * icon, and a type-4 item with no drawable and no package gets its event icon with a tint that
 * depends on style and theme. Any other item first has padding and background cleared. It then
 * shows its own drawable, a registry icon for its event type, or an icon that IconLoader loads by
 * package name. iconPadding is measured once when the class loads.
 */
package app.notifications;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;

import app.model.AppItem;
import app.overlay.OverlayViewFactory;
import app.overlay.core.EventRegistry;
import app.overlay.tasks.OverlayUtils;
import utils.ThemeHelper;

import com.ixvinix.overlay.R;
import com.bumptech.glide.AndroidUtils;
import com.google.android.gms.internal.measurement.ContextProvider;

import androidx.core.graphics.drawable.DrawableCompat;

import icons.IconLoader;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public abstract class IconBinder {

    /**
     * Measured once from the app context, so that context must be available when the class is
     * first used.
     */
    public static final int iconPadding;

    static {
        iconPadding = OverlayUtils.getMeasurement(ContextProvider.getContext(), 5);
    }

    /**
     * A null item shows the default icon. A type-4 item with no drawable and no package shows its
     * event icon. floatingStyle selects the padded floating style for that case.
     */
    public static void bindAppIcon(AppItem appItem, AppCompatImageView imageView, boolean floatingStyle) {
        // Only imageView must be non-null; a null appItem is a valid input.
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        if (appItem == null) {
            imageView.setImageResource(R.drawable.default_icon);
            return;
        }
        Drawable icon = appItem.icon;
        if (appItem.type == 4 && icon == null && (TextUtils.isEmpty(appItem.appPackage))) {
            imageView.setImageResource(OverlayViewFactory.getIconResource(appItem.eventType));
            if (floatingStyle) {
                // Floating style adds padding on all four sides, a floating background and a black
                // tint.
                imageView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
                imageView.setBackground(ContextCompat.getDrawable(ContextProvider.getContext(), R.drawable.floating_app_background));
                AndroidUtils.tintImageViewRes(imageView, android.R.color.black);
            } else if (ThemeHelper.getTheme() == R.style.Overlays_Theme_Dark) {
                AndroidUtils.tintImageViewRes(imageView, R.color.kitkat);
            } else {
                AndroidUtils.tintImageViewRes(imageView, android.R.color.black);
            }
        } else {
            // Clears the padding and background the floating style may have left on this view.
            imageView.setPadding(0, 0, 0, 0);
            imageView.setBackground(null);
            if (icon != null) {
                imageView.setImageDrawable(icon);
            } else if (TextUtils.isEmpty(appItem.appPackage) && TextUtils.isEmpty(appItem.eventExtraDataIconPackage)) {
                int type = appItem.type;
                // Only type 2 or 3 with an event type other than -1 looks up a registry icon.
                // Everything else gets the default.
                if ((type != 2 && type != 3) || appItem.eventType == -1) {
                    imageView.setImageResource(R.drawable.default_icon);
                    return;
                }
                Integer icon2 = EventRegistry.getIcon(appItem.eventType);
                // Throws if the registry has no entry for this event type.
                Intrinsics.checkNotNull(icon2);
                int iconRes = icon2;
                // A registry value of -1 leaves the view's current image unchanged.
                if (iconRes != -1) {
                    imageView.setImageResource(iconRes);
                    // Event type 13 is also tinted with the app color.
                    if (appItem.eventType == 13) {
                        Drawable drawable = imageView.getDrawable();
                        DrawableCompat.setTint(drawable, ContextCompat.getColor(ContextProvider.getContext(), R.color.app_color));
                    }
                }
            } else {
                Context context = imageView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // The extra-data icon package wins over appPackage whenever it is set; appPackage
                // is used only when it is empty.
                String packageName = TextUtils.isEmpty(appItem.eventExtraDataIconPackage) ? appItem.appPackage : appItem.eventExtraDataIconPackage;
                IconLoader.load(context, packageName, imageView);
            }
        }
    }
}
