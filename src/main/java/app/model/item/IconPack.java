/*
 * Reads an installed icon pack's appfilter and hands out the pack's drawables by name. load gets
 * the pack's Resources through the owner's activity and its package manager. It then walks every
 * item tag and fills componentDrawables and iconMap. loadDrawable runs load on first use and
 * resolves names against those Resources; getIcon and getDrawable pass straight through to it.
 */
package app.model.item;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.FragmentActivity;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * An installed launcher icon pack (ADW/GO theme). load reads its appfilter: which drawable it
 * draws for which app component (componentDrawables), and every drawable it offers (iconMap).
 */
public final class IconPack {
    public final AdRewardTask owner;
    public String packageName;
    public String label;
    public String name;
    public boolean loaded;
    public Resources resources;
    // "ComponentInfo{package/activity}" to drawable name
    public final HashMap<String, String> componentDrawables = new HashMap<>();
    // drawable name to itself, in appfilter order
    public final LinkedHashMap<String, String> iconMap = new LinkedHashMap<>();

    public IconPack(AdRewardTask owner) {
        this.owner = owner;
    }

    public void load() {
        try {
            // owner.activity must be a FragmentActivity. A failed cast or an uninstalled package
            // is caught and logged below, leaving resources null.
            PackageManager pm = ((FragmentActivity) owner.activity).getPackageManager();
            resources = pm.getResourcesForApplication(packageName);
            XmlPullParser parser;
            int id = resources.getIdentifier("appfilter", "xml", packageName);
            InputStream asset = null;
            try {
                // getIdentifier returns 0 when the pack has no res/xml/appfilter, so the asset
                // appfilter.xml is parsed instead.
                if (id > 0) {
                    parser = resources.getXml(id);
                } else {
                    asset = resources.getAssets().open("appfilter.xml");
                    parser = XmlPullParserFactory.newInstance().newPullParser();
                    parser.setInput(asset, "utf-8");
                }
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                        String component = parser.getAttributeValue(null, "component");
                        String drawable = parser.getAttributeValue(null, "drawable");
                        // Items without a drawable are skipped. A duplicate drawable name keeps
                        // its first place in iconMap. A component listed twice keeps its last
                        // drawable: component X with drawables a then b maps X to b.
                        if (drawable != null) {
                            iconMap.put(drawable, drawable);
                            if (component != null) {
                                componentDrawables.put(component, drawable);
                            }
                        }
                    }
                }
            } finally {
                // The asset stream is closed even when parsing throws.
                if (asset != null) {
                    asset.close();
                }
            }
            // Set only after a full parse. If the parse throws, resources stays set while loaded
            // stays false and the maps may be partly filled.
            loaded = true;
        } catch (Exception e) {
            app.analytics.AppLogger.instance.error("IconPack", "Cannot load icon pack " + packageName, e);
        }
    }

    /** The pack's drawable of that name, or null when it has none. */
    public Drawable loadDrawable(String drawableName) {
        // While resources is null, each call retries load.
        if (resources == null) {
            load();
        }
        if (resources == null || drawableName == null) {
            return null;
        }
        // An unknown name gives id 0, which returns null. The drawable is loaded without a theme.
        int id = resources.getIdentifier(drawableName, "drawable", packageName);
        return id > 0 ? resources.getDrawable(id, null) : null;
    }

    public Drawable getIcon(String drawableName) {
        return loadDrawable(drawableName);
    }

    public Drawable getDrawable(String drawableName) {
        return loadDrawable(drawableName);
    }
}
