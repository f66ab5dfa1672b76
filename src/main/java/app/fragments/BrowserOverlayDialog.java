/*
 * Shows a dialog that lists a fixed set of named web addresses, with address and title fields and
 * a save button. The constructor fills an ordered name-to-URL map. onCreateView inflates the
 * layout and packs its four required views into a GroupItemBinding. onViewCreated turns each map
 * entry into a clickable row and stores the URL as that row's tag. onCreateView must run before
 * onViewCreated, because both the rows and the save listener go through binding, and an unset
 * binding throws.
 */
package app.fragments;

import app.click.ClickDispatcher;
import app.dialogs.ShowableDialog;
import app.overlay.tasks.OverlayUtils;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.overlay.R;
import com.google.android.gms.internal.measurement.h4_2;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import base.ValuePair;
import dialogbinding.GroupItemBinding;
import collections.MapHelper;
import kotlin.jvm.internal.Intrinsics;

public final class BrowserOverlayDialog extends ShowableDialog {
    /**
     * Set only in onCreateView. Every later read goes through a null check that throws an
     * uninitialized-property error while it is still unset.
     */
    public GroupItemBinding binding;
    public Object callback;
    /**
     * Keys are display names and values are URLs. A LinkedHashMap keeps insertion order, so the
     * rows appear in the same order as the sites array.
     */
    public final LinkedHashMap browserSites;

    public BrowserOverlayDialog() {
        ValuePair[] sites = {new ValuePair("Youtube", "https://m.youtube.com"),
                new ValuePair("Youtube Music", "https://music.youtube.com"),
                new ValuePair("Twitch", "https://m.twitch.tv"),
                new ValuePair("Facebook", "https://m.facebook.com/"),
                new ValuePair("Twitter", "https://mobile.twitter.com/home"),
                new ValuePair("Instagram", "https://instagram.com"),
                new ValuePair("Telegram", "https://web.telegram.org"),
                new ValuePair("Pocket", "https://getpocket.com"),
                new ValuePair("Pinterest", "https://pinterest.com"),
                new ValuePair("Keep", "https://keep.google.com"),
                new ValuePair("Reddit", "https://reddit.com")};
        // The map is sized through MapHelper.mapCapacity for the 11 entries of the array before
        // putAll copies them in.
        LinkedHashMap map = new LinkedHashMap<>(MapHelper.mapCapacity(11));
        MapHelper.putAll(map, sites);
        browserSites = map;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated with attachToRoot false, so the fragment framework attaches the returned root
        // itself.
        View inflate = inflater.inflate(R.layout.custom_browser_overlay_dialog, container, false);
        // id is reassigned before each lookup, and the nested checks stop at the first null. The
        // exception below therefore names exactly the view that was missing.
        int id = R.id.browser_address;
        EditText editText = (EditText) h4_2.f(id, inflate);
        if (editText != null) {
            id = R.id.browser_apps_list;
            LinearLayout linearLayout = (LinearLayout) h4_2.f(id, inflate);
            if (linearLayout != null) {
                id = R.id.browser_save;
                TextView textView = (TextView) h4_2.f(id, inflate);
                if (textView != null) {
                    id = R.id.browser_title;
                    EditText editText2 = (EditText) h4_2.f(id, inflate);
                    if (editText2 != null) {
                        binding = new GroupItemBinding((LinearLayout) inflate, editText, linearLayout, textView, editText2);
                        return (LinearLayout) inflate;
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final void onViewCreated(View view, Bundle state) {
        Intrinsics.checkNotNullParameter(view, "view");
        for (Map.Entry entry : (Set<Map.Entry>) browserSites.entrySet()) {
            String name = (String) entry.getKey();
            String url = (String) entry.getValue();
            TextView textView = new TextView(getActivity());
            // Sets 8dp of left padding, 12dp above and below, and none on the right. dpToPxApp
            // converts each dp value to pixels.
            textView.setPadding(OverlayUtils.dpToPxApp(8), OverlayUtils.dpToPxApp(12), 0, OverlayUtils.dpToPxApp(12));
            textView.setText(name);
            // The URL is stored as the view tag, so the address travels with the row itself.
            textView.setTag(url);
            TypedValue typedValue = new TypedValue();
            // Resolves the theme's selectableItemBackground attribute to a resource id, so each
            // row gets the platform's touch feedback.
            textView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            textView.setBackgroundResource(typedValue.resourceId);
            textView.setOnClickListener(new DispatchClickListener(0, this, textView));
            GroupItemBinding groupItemBinding = binding;
            // Checked on every pass. If the map were empty the loop body would never run, and the
            // check after the loop still guards the save button.
            if (groupItemBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) groupItemBinding.appsList).addView(textView);
        }
        GroupItemBinding groupItemBinding2 = binding;
        if (groupItemBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ClickDispatcher clickDispatcher = new ClickDispatcher(this, 2);
        ((TextView) groupItemBinding2.saveButton).setOnClickListener(clickDispatcher);
    }
}
