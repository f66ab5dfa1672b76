/*
 * Shows one row per AppItem profile, with an icon, a title, a spinner of three toggle labels and
 * an actions button. Each row's spinner starts at the action stored in attachedProfiles under the
 * item's id. A fresh ActionSpinnerListener bound to that item reports spinner changes. All action
 * buttons share one click listener, which finds its item through the button's tag. Row views are
 * reused through a ProfileRowHolder kept in the row's tag.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.fragments.ProfileSelectionDialog;
import app.model.AppItem;
import app.overlay.core.EventRegistry;
import app.overlay.core.OverlayLabels;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.model.dto.AttachedProfile;

import java.util.ArrayList;
import java.util.HashMap;

import icons.IconLoader;

public final class GlobalProfileAdapter extends BaseAdapter {
   /**
    * Must hold an AttachedProfile for every profile id shown, because getView reads its action
    * without a null check.
    */
   public final HashMap attachedProfiles;
   public final FragmentActivity activity;
   public final ProfileSelectionDialog selectionListener;
   public final ArrayList profiles;
   public final androidx.appcompat.app.a_2 actionsClickListener;
   /**
    * Spinner labels at indexes 0 to 2, so any stored action must lie in that range to be a valid
    * selection.
    */
   public final String[] spinnerOptions;
   public final String TAG;

   public GlobalProfileAdapter(FragmentActivity activity, ProfileSelectionDialog selectionListener, ArrayList profiles, HashMap attachedProfiles) {
      this.TAG = GlobalProfileAdapter.class.getSimpleName();
      // One instance serves every row. It tells rows apart by the AppItem set as the button's tag.
      this.actionsClickListener = new androidx.appcompat.app.a_2(this, 11);
      this.activity = activity;
      this.selectionListener = selectionListener;
      this.profiles = profiles;
      this.attachedProfiles = attachedProfiles;
      String firstOption = OverlayLabels.getToggleLabel(0);
      String secondOption = OverlayLabels.getToggleLabel(1);
      String thirdOption = OverlayLabels.getToggleLabel(2);
      this.spinnerOptions = new String[]{firstOption, secondOption, thirdOption};
   }

   @Override
   public final int getCount() {
      return this.profiles.size();
   }

   @Override
   public final Object getItem(int position) {
      return (AppItem)this.profiles.get(position);
   }

   @Override
   public final long getItemId(int position) {
      return (long)position;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      AppItem item = (AppItem)this.profiles.get(position);
      View row;
      ProfileRowHolder holder;
      if(convertView == null) {
         row = LayoutInflater.from(this.activity).inflate(R.layout.global_profile_selection_row, null);
         holder = new ProfileRowHolder();
         holder.icon = (ImageView)row.findViewById(R.id.global_profile_selection_row_profile_icon);
         holder.title = (TextView)row.findViewById(R.id.global_profile_selection_row_profile_title);
         holder.spinner = (Spinner)row.findViewById(R.id.global_profile_selection_row_spinner);
         holder.actions = (ImageButton)row.findViewById(R.id.global_profile_selection_row_actions);
         FragmentActivity context = this.activity;
         ArrayAdapter optionsAdapter = new ArrayAdapter(context, 17367043, this.spinnerOptions);
         holder.spinner.setAdapter(optionsAdapter);
         // Index 2 is only a starting value; the stored action replaces it on every bind.
         holder.spinner.setSelection(2);
         holder.actions.setTag(item);
         row.setTag(holder);
      } else {
         row = convertView;
         holder = (ProfileRowHolder)convertView.getTag();
         // A reused row gets its tag reset, so the button refers to the item now at this position
         // rather than the one it first showed.
         holder.actions.setTag(item);
      }

      // Icon sources in order: the item's own drawable, then the app icon for a non-empty package,
      // then the event icon for type 2 or 3 with a set eventType. Anything else gets the default
      // icon.
      if(item.icon != null) {
         holder.icon.setImageDrawable(item.icon);
      } else if(item.appPackage != null && !item.appPackage.equals("")) {
         ImageView iconView = holder.icon;
         Context iconContext = iconView.getContext();
         String appPackage = item.appPackage;
         ImageView target = holder.icon;
         IconLoader.load(iconContext, appPackage, target);
      } else if((item.type != 2 && item.type != 3) || item.eventType == -1) {
         holder.icon.setImageResource(R.drawable.default_icon);
      } else {
         ArrayList events = EventRegistry.events;
         int icon = EventRegistry.getIcon(item.eventType);
         if(icon != -1) {
            holder.icon.setImageResource(icon);
         }
      }

      holder.title.setText(item.title);
      Spinner spinner = holder.spinner;

      // A new listener is set on each bind, so a reused spinner reports changes for the current
      // item.
      ActionSpinnerListener spinnerListener = new ActionSpinnerListener(this, item);
      spinner.setOnItemSelectedListener(spinnerListener);
      Spinner selectionSpinner = holder.spinner;
      HashMap profilesById = this.attachedProfiles;
      Integer id = item.id;
      // The action becomes the spinner index. A profile id missing from the map throws
      // NullPointerException here.
      int action = ((AttachedProfile)profilesById.get(id)).action;
      selectionSpinner.setSelection(action);
      ImageButton actionsButton = holder.actions;
      androidx.appcompat.app.a_2 clickListener = this.actionsClickListener;
      actionsButton.setOnClickListener(clickListener);
      return row;
   }
}
