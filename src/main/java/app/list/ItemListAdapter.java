/*
 * Supplies rows for three list styles, picked by the final type field. Type 0 draws profile rows
 * with a label and an icon, and type 1 draws icon-pack rows whose icon is resolved from the pack.
 * Any other value draws icon-and-title rows that can fall back to an event icon. Every branch
 * reads the same items list and casts its elements to AppItem or IconPack to match the type. The
 * one-argument constructor leaves activity and items null, so both must be assigned before use.
 */
package app.list;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixvinix.overlay.R;

import icons.IconLoader;
import app.model.AppItem;
import app.model.item.IconPack;
import app.overlay.core.EventRegistry;

import java.util.ArrayList;
import java.util.Locale;

public final class ItemListAdapter extends BaseAdapter {

  public final int type;

  public FragmentActivity activity;
  public ArrayList items;



  /**
   * Leaves activity and items unset; getCount throws NullPointerException until items is assigned.
   */
  public ItemListAdapter(int type) {
    super();
    this.type = type;
  }

  public ItemListAdapter(FragmentActivity activity, ArrayList items) {
    super();
    this.type = 0;
    this.activity = activity;
    this.items = items;
  }

  @Override
  public final int getCount() {
    switch(this.type) {
      case 0:
        return this.items.size();
      case 1:
        return this.items.size();
      default:
        return this.items.size();
    }
  }

  @Override
  public final Object getItem(int position) {
    switch (this.type) {
      case 0:
        // The cast checks the element, so an element of the other model class throws
        // ClassCastException here.
        return (AppItem) this.items.get(position);
      case 1:
        return (IconPack) this.items.get(position);
      default:
        return (AppItem) this.items.get(position);
    }
  }

  @Override
  public final long getItemId(int position) {
    switch (this.type) {
      case 0:
        return (long) position;
      case 1:
        return (long) position;
      default:
        return (long) position;
    }
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    switch (this.type) {
      case 0: {
        AppItem profile = (AppItem) this.items.get(position);
        if (convertView == null) {
          convertView = LayoutInflater.from(this.activity)
                  .inflate(R.layout.choose_profile_activity_row, null);
        }

        TextView label =
                convertView.findViewById(R.id.choose_profile_activity_row_label);
        ImageView icon =
                convertView.findViewById(R.id.choose_profile_activity_row_icon);
        // Only the label is null-checked; the icon view is assumed to exist in the layout.
        if (label != null) {
          label.setText(profile.title);
        }

        // Icon precedence is the item's own drawable, then its app package's icon via IconLoader,
        // then the default icon. An empty package string counts as no package.
        Drawable profileIcon = profile.icon;
        if (profileIcon != null) {
          icon.setImageDrawable(profileIcon);
        } else if (profile.appPackage != null && !profile.appPackage.equals("")) {
          IconLoader.load(icon.getContext(), profile.appPackage,
                  icon);
        } else {
          icon.setImageResource(R.drawable.default_icon);
        }

        return convertView;
      }
      case 1: {
        if (convertView == null) {
          convertView = LayoutInflater.from(this.activity)
                  .inflate(R.layout.installed_packages_row, null, false);
        }

        IconPack iconPack = (IconPack) this.items.get(position);
        ImageView iconView =
                convertView.findViewById(R.id.installed_packages_row_icon);
        ((TextView) convertView.findViewById(
                R.id.installed_packages_row_app_name)).setText(iconPack.name);
        String packageName = iconPack.packageName;
        // Packs load lazily on their first bind, and componentDrawables and resources are read
        // only after that.
        if (!iconPack.loaded) {
          iconPack.load();
        }

        PackageManager packageManager =
                ((FragmentActivity) iconPack.owner.activity).getPackageManager();
        String component;
        // component is the ComponentName string of the package's launch activity, shaped like
        // ComponentInfo{pkg/cls}. It is null when the package has no launch intent.
        if (packageManager.getLaunchIntentForPackage(packageName) != null) {
          component = packageManager.getLaunchIntentForPackage(packageName)
                  .getComponent().toString();
        } else {
          component = null;
        }

        Drawable drawable = null;
        String drawableName = (String) iconPack.componentDrawables.get(component);
        // An explicit mapping in the pack wins; otherwise a resource name is guessed from the
        // component.
        if (drawableName != null) {
          drawable = iconPack.loadDrawable(drawableName);
        } else if (component != null) {
          // Derives a drawable name from the text between the braces of the component string
          int start = component.indexOf("{") + 1;
          int end = component.indexOf("}", start);
          if (end > start) {
            // For ComponentInfo{com.example/com.example.Main}, the text between the braces becomes
            // com_example_com_example_main: lowercased, with dots and slashes turned into
            // underscores.
            String resourceName = component.substring(start, end)
                    .toLowerCase(Locale.getDefault())
                    .replace(".", "_")
                    .replace("/", "_");
            // getIdentifier returns 0 when the pack has no such drawable, so only names that exist
            // are loaded.
            if (iconPack.resources.getIdentifier(resourceName, "drawable", iconPack.packageName) > 0) {
              drawable = iconPack.loadDrawable(resourceName);
            }
          }
        }

        // drawable may be null, which clears the image so a recycled row does not keep another
        // pack's icon.
        iconView.setImageDrawable(drawable);
        return convertView;
      }
      default: {
        if (convertView == null) {
          convertView = LayoutInflater.from(this.activity)
                  .inflate(R.layout.icon_row_item, null, false);
        }

        AppItem profile = (AppItem) this.items.get(position);
        ImageView iconView = convertView.findViewById(R.id.item_icon);
        TextView titleView = convertView.findViewById(R.id.item_title);
        Drawable profileIcon = profile.icon;
        int eventIcon;
        if (profileIcon != null) {
          iconView.setImageDrawable(profileIcon);
        } else if (profile.appPackage != null && !profile.appPackage.equals("")) {
          IconLoader.load(iconView.getContext(), profile.appPackage, iconView);
        } else if ((profile.type != 2 && profile.type != 3) ||
                profile.eventType == -1) {
          iconView.setImageResource(R.drawable.default_icon);
        } else {
          // Reached only for items of type 2 or 3 whose eventType is not -1. Other items with no
          // icon and no package show the default icon.
          eventIcon = EventRegistry.getIcon(profile.eventType);
          // getIcon gives -1 when it has no icon, and in that case no image is set on the view.
          if (eventIcon != -1) {
            iconView.setImageResource(eventIcon);
          }
        }

        titleView.setText(profile.title);

        return convertView;
      }
    }
  }
}
