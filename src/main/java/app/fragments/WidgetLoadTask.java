/*
 * Runnable whose kind selects a step of loading the widget picker. Kind 0 rebuilds the shared
 * WidgetCache.groups list from every installed widget provider, with one group per package holding
 * each provider's label, icon and scaled preview. It then sorts the list, marks the cache loaded,
 * hands the list to the dialog and posts kind 1 to the main looper. Kind 1 hides the loading
 * animation and builds the adapter. Kind 2 and every other kind show the widget_config_no_activity
 * string as a short toast.
 */
package app.fragments;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.analytics.AppLogger;
import app.overlay.tasks.OverlayUtils;

import com.ixvinix.overlay.R;
import com.bumptech.glide.e_2;

import kotlin.jvm.internal.Intrinsics;

import sorting.KindComparator;

import widgets.WidgetComponent;
import widgets.WidgetEntry;

import widgets.WidgetCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class WidgetLoadTask implements Runnable {
    public final int kind;
    public final WidgetPickerDialog dialog;

    public WidgetLoadTask(WidgetPickerDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                WidgetCache store = WidgetCache.INSTANCE;
                WidgetPickerDialog dialog = this.dialog;
                Context context = dialog.d0();

                // The list is static and shared, so clearing it first keeps a repeated load from
                // duplicating groups. The dialog later receives this same list object, not a copy.
                ArrayList entries = WidgetCache.groups;
                entries.clear();
                PackageManager packageManager = context.getPackageManager();
                Intrinsics.checkNotNullExpressionValue(packageManager, "getPackageManager(...)");

                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

                List appWidgets = appWidgetManager.getInstalledProviders();
                Iterator iterator = appWidgets.iterator();
                while (iterator.hasNext()) {
                    AppWidgetProviderInfo widget = (AppWidgetProviderInfo) iterator.next();
                    // Each provider is handled in its own try. A failure loading one provider's
                    // images, label or application info is recorded, and the loop moves on to the
                    // next provider.
                    try {
                        int previewImage = widget.previewImage;
                        Drawable previewDrawable = null;
                        // A previewImage of 0 means the provider declared no preview resource, so
                        // no drawable is loaded and the preview stays null.
                        if (previewImage != 0) {
                            Resources resources = context.getResources();
                            previewDrawable = widget.loadPreviewImage(context, resources.getDisplayMetrics().densityDpi);
                        }
                        Bitmap bitmapPreview = null;
                        if (previewDrawable != null) {
                            // Previews wider than 100 dp are scaled down to that width, with the
                            // height scaled by the same factor. For example, with a 300 px limit,
                            // a 600 x 400 drawable gets factor 0.5 and becomes 300 x 200.
                            int widthLimit = OverlayUtils.dpToPxApp(100);
                            try {
                                int drawableWidth = previewDrawable.getIntrinsicWidth();
                                int drawableHeight = previewDrawable.getIntrinsicHeight();
                                float scaleSizeFactor = 1.0f;
                                if (drawableWidth > widthLimit) {
                                    scaleSizeFactor = (float)widthLimit / (float)drawableWidth;
                                }
                                if(scaleSizeFactor != 1.0f) {
                                    // Math.max keeps each side at least 1 px, since createBitmap
                                    // rejects zero sizes. For example, a 1000 x 2 preview scaled
                                    // by 0.3 would otherwise get height 0.
                                    drawableWidth = Math.max((int) ((float) drawableWidth * scaleSizeFactor), 1);
                                    drawableHeight = Math.max((int) ((float) drawableHeight * scaleSizeFactor), 1);
                                }
                                Canvas canvas = new Canvas();
                                Bitmap bitmap = Bitmap.createBitmap(drawableWidth, drawableHeight, Bitmap.Config.ARGB_8888);
                                canvas.setBitmap(bitmap);
                                // The bitmap is created with drawableWidth, so this offset works
                                // out to 0 and the drawable fills the bitmap from its left edge.
                                int drawableOffset = (bitmap.getWidth() - drawableWidth) / 2;
                                previewDrawable.setBounds(drawableOffset, 0, drawableOffset+drawableWidth, drawableHeight);
                                previewDrawable.draw(canvas);
                                bitmapPreview = bitmap;
                            } catch (Exception drawError) {
                                bitmapPreview = null;
                            }
                        }
                        String packageName = widget.provider.getPackageName();
                        Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");

                        ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
                        Intrinsics.checkNotNullExpressionValue(appInfo, "getApplicationInfo(...)");

                        Resources resources = context.getResources();
                        Drawable iconDrawable = widget.loadIcon(context, resources.getDisplayMetrics().densityDpi);
                        Bitmap iconBitmap = OverlayUtils.drawToBitmap(iconDrawable);


                        WidgetComponent component =
                                new WidgetComponent(
                                        widget
                                                .loadLabel(packageManager)
                                                .toString(),
                                        iconBitmap,
                                        bitmapPreview);
                        component.provider = widget.provider;
                        Iterator entryIterator = entries.iterator();
                        Intrinsics.checkNotNullExpressionValue(entryIterator, "iterator(...)");

                        // Linear search for the first existing group whose packageName equals this
                        // provider's package. entry is null when none matches.
                        WidgetEntry entry;
                        do {
                            if (!entryIterator.hasNext()) {
                                entry = null;
                                break;
                            }

                            Object next = entryIterator.next();
                            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                            entry = (WidgetEntry) next;
                        } while (!Intrinsics.areEqual(entry.packageName, packageName));

                        // The first provider of a package creates its group, labelled with the
                        // application's label and using this provider's icon. Later providers from
                        // the same package join that group.
                        if (entry == null) {
                            CharSequence pmName = packageManager.getApplicationLabel(appInfo);
                            entry =
                                    new WidgetEntry(
                                            pmName.toString(), iconBitmap);
                            entry.packageName = packageName;
                            entries.add(entry);
                        }
                        entry.widgets.add(component);

                    } catch (Exception error) {
                        AppLogger.instance.recordException(
                                e_2.F(store), "Error handling widget", error, true);
                    }
                }

                try {
                    // The groups are sorted first, then each group's widgets, both with
                    // KindComparator(7). A sort failure is recorded, and the list is used in
                    // whatever order it has.
                    Collections.sort(entries, new KindComparator(7));
                    Iterator widgetItr = entries.iterator();
                    Intrinsics.checkNotNullExpressionValue(widgetItr, "iterator(...)");

                    while (widgetItr.hasNext()) {
                        Object next = widgetItr.next();
                        Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                        List widgets = ((WidgetEntry) next).widgets;
                        Collections.sort(widgets, new KindComparator(7));
                    }

                } catch (Exception sortError) {
                    AppLogger.instance.recordException(e_2.F(store), "Error sorting widgets", sortError, true);
                }

                // loaded is set and the list assigned even when some providers failed, so a
                // partial list still reaches the dialog.
                WidgetCache.loaded = true;
                dialog.widgets = entries;
                // Posting kind 1 to the main looper moves the adapter setup onto the main thread,
                // whichever thread ran this load.
                new Handler(Looper.getMainLooper()).post(new WidgetLoadTask(dialog, 1));
                return;
            case 1:
                dialog = this.dialog;
                dialog.hideLoadingAnimation();
                dialog.setupAdapter();
                return;
            case 2:
                dialog = this.dialog;
                Toast.makeText(dialog.u(), dialog.A(R.string.widget_config_no_activity), Toast.LENGTH_SHORT).show();
                return;
            default:
                dialog = this.dialog;
                Toast.makeText(dialog.u(), dialog.A(R.string.widget_config_no_activity), Toast.LENGTH_SHORT).show();
        }
    }
}
