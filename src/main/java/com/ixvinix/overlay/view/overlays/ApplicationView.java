/*
 * Shows one installed app as an icon with a label and a notification badge. applyConfig looks up
 * the app's label and icon by package name and applies styling from an OverlayConfig.
 * updateNotification shows or hides the badge from the same kind of config.
 */
package com.ixvinix.overlay.view.overlays;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.log.Logger;
import com.ixvinix.overlay.model.dto.OverlayConfig;
import app.overlay.tasks.OverlayUtils;

public class ApplicationView extends LinearLayout implements OverlayItem {

    private TextView label;
    private TextView notificationView;
    private ImageView icon;
    private Context context;

    public ApplicationView(Context context) {
        this(context, null);
    }

    public ApplicationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children are inflated with the application context rather than the caller's, so their
        // resources resolve through it.
        this.context = context.getApplicationContext();
        inflate(this.context, R.layout.overlay_view_application, this);
        label = (TextView) findViewById(R.id.overlay_view_application_text);
        icon = (ImageView) findViewById(R.id.overlay_view_application_image);
        notificationView = (TextView) findViewById(R.id.overlay_view_application_notification);
    }

    @Override
    public final void applyConfig(OverlayConfig config) {
        String packageName = config.getPackageName();
        PackageManager pm = getContext().getPackageManager();
        try {
            // If the package is not installed the label and icon keep their previous content and
            // the stack trace is printed; a custom icon is still applied below.
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            label.setText(pm.getApplicationLabel(ai));
            // The app's own icon is used only when no custom icon is configured, so it is never
            // set only to be overwritten.
            if (config.getCustomIcon() == null) icon.setBackgroundDrawable(pm.getApplicationIcon(packageName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (config.getCustomIcon() != null) {
            icon.setBackgroundDrawable(config.getCustomIcon());
        }
        label.setTextColor(config.getTextColor());
        label.setTextSize(config.getTextSize());
        label.setVisibility(config.isTextVisible() ? View.VISIBLE : View.GONE);
        // Width and height get the same value, so the icon is square at the configured size.
        icon.getLayoutParams().width = icon.getLayoutParams().height = config.getIconSize();
        OverlayUtils.applyViewConfig(this, config);
    }

    public final void updateNotification(OverlayConfig overlayData) {
        // A count of zero or less hides the badge with GONE, so it takes no space.
        if (overlayData.getNotificationCount() > 0) {
            Logger logger = Logger.INSTANCE;
            Logger.debug(ApplicationView.class.getSimpleName(), "Updating notification for overlay");
            // The badge background must be a GradientDrawable, since its fill is recolored below
            // through a cast.
            notificationView.setVisibility(View.VISIBLE);
            notificationView.setText(String.valueOf(overlayData.getNotificationCount()));
            notificationView.setTextColor(overlayData.getNotificationTextColor());
            ((GradientDrawable) notificationView.getBackground()).setColor(overlayData.getNotificationBackgroundColor());
        } else {
            Logger logger = Logger.INSTANCE;
            Logger.debug(ApplicationView.class.getSimpleName(), "Hiding notification for overlay");
            notificationView.setVisibility(View.GONE);
        }
    }
}
