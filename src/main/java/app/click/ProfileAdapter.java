/*
 * Feeds list rows from one of two sources chosen by kind. Kind 0 shows the profiles of a
 * ProfilesFragment as card rows, and any other kind follows the children of the view that d2_2.y
 * returns for a ScrollingTabContainerView. The count, item, id and view methods each switch on the
 * same kind, so they must stay in agreement about the source. For profiles, getView inflates a
 * card once and caches its views in a ProfileRowHolder stored as the row's tag. On every call it
 * rebinds tags, listeners, title, icon, state text, color and selection to the profile at that
 * position.
 */
package app.click;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.ScrollingTabContainerView;
import androidx.appcompat.widget.d2_2;

import kotlin.jvm.internal.Intrinsics;
import app.model.AppItem;
import app.notifications.DayEventAlarms;
import app.notifications.IconBinder;

import com.ixvinix.overlay.R;

public final class ProfileAdapter extends BaseAdapter {
    /**
     * A ProfilesFragment for kind 0, or a ScrollingTabContainerView for any other kind.
     */
    public final Object target;
    /**
     * 0 selects the profile list; every other value selects the tab-container mode.
     */
    public final int kind;

    public ProfileAdapter(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final int getCount() {
        switch (this.kind) {
            case 0:
                // Counts the fragment's profiles list on each call, and getItem and getView index
                // that same list, so positions stay in step with it.
                return ((ProfilesFragment) target).profiles.size();
            default:
                return d2_2.y((ScrollingTabContainerView) target).getChildCount();
        }
    }

    @Override
    public final Object getItem(int i) {
        switch (this.kind) {
            case 0:
                return ((ProfilesFragment) this.target).profiles.get(i);
            default:
                ((d2_2) d2_2.y((ScrollingTabContainerView) this.target).getChildAt(i)).getClass();
                return null;
        }
    }

    @Override
    public final long getItemId(int i) {
        switch (this.kind) {
            case 0:
                // The position is used as the id in both modes, so an item's id changes if the
                // list is reordered.
                return i;
            default:
                return i;
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                ProfilesFragment profilesFragment = (ProfilesFragment) target;
                ProfileRowHolder profileRowHolder = null;
                // First use of a row: inflate the card with no parent, look up its five views
                // once, and keep them in a holder stored as the row's tag.
                if (view == null) {
                    view = LayoutInflater.from(profilesFragment.activity).inflate(R.layout.card_view, null);
                    ProfileRowHolder newHolder = new ProfileRowHolder();
                    newHolder.container = (LinearLayout) view.findViewById(R.id.profiles_fragment_row_wrapper);
                    newHolder.icon = (AppCompatImageView) view.findViewById(R.id.profiles_fragment_row_profile_icon);
                    newHolder.title = (TextView) view.findViewById(R.id.profiles_fragment_row_profile_title);
                    newHolder.actions = (ImageButton) view.findViewById(R.id.profiles_fragment_row_profile_actions);
                    newHolder.state = (TextView) view.findViewById(R.id.profiles_fragment_row_profile_state);
                    // The profile is set as the tag on the container, icon and actions button; the
                    // shared listeners attached below receive the clicked view, which carries that
                    // tag.
                    newHolder.container.setTag(profilesFragment.profiles.get(i));
                    newHolder.icon.setTag(profilesFragment.profiles.get(i));
                    newHolder.actions.setTag(profilesFragment.profiles.get(i));
                    view.setTag(newHolder);
                    profileRowHolder = newHolder;
                } else {
                    ProfileRowHolder existingHolder = (ProfileRowHolder) view.getTag();
                    profileRowHolder = existingHolder;
                    // A recycled row must have its tags moved to the new position's profile, or a
                    // tap would carry the profile the row showed before.
                    profileRowHolder.container.setTag(profilesFragment.profiles.get(i));
                    profileRowHolder.icon.setTag(profilesFragment.profiles.get(i));
                    profileRowHolder.actions.setTag(profilesFragment.profiles.get(i));
                }
                AppItem appItem = (AppItem) profilesFragment.profiles.get(i);
                IconBinder.bindAppIcon(appItem, profileRowHolder.icon, false);
                profileRowHolder.title.setText(appItem.title);
                // The same three listener objects serve every row and are set again on each bind.
                profileRowHolder.icon.setOnClickListener(profilesFragment.onCheckedListener);
                profileRowHolder.actions.setOnClickListener(profilesFragment.onSelectAllListener);
                profileRowHolder.container.setOnClickListener(profilesFragment.onDeleteListener);
                // Enabled rows use titleColor and disabled ones use cardOffColor. For types 0 and
                // 3, an enabled row shows lock-screen or always-on while a disabled row shows just
                // the disabled string. The other types build the same text in both branches, from
                // the enabled or the disabled string.
                if (appItem.isOn) {
                    TextView stateView = profileRowHolder.state;
                    Context context = profilesFragment.getContext();
                    Intrinsics.checkNotNull(context, "context");
                    TypedValue value = new TypedValue();
                    // With resolveRefs true, value.data holds the color when the attribute
                    // resolves to a color value.
                    context.getTheme().resolveAttribute(R.attr.titleColor, value, true);
                    stateView.setTextColor(value.data);
                    if (appItem.type == 0 || appItem.type == 3) {
                        if (appItem.showOnlyOnLockScreen) {
                            profileRowHolder.state.setText(profilesFragment.getString(R.string.actions_lock_screen));
                        } else {
                            profileRowHolder.state.setText(profilesFragment.getString(R.string.actions_always_on));
                        }
                    } else {
                        DayEventAlarms dayEventAlarms = DayEventAlarms.INSTANCE;
                        // The day-event test comes before the type 1 or 2 test, so a day-event
                        // profile always shows its schedule after the status word and never the
                        // attached count.
                        if (DayEventAlarms.isDayEventProfile(appItem)) {
                            profileRowHolder.state.setText(profilesFragment.getString(R.string.enabled) + DayEventAlarms.formatSchedule(appItem.eventExtraDataMain, appItem.eventExtraDataSecondary));
                        } else if (appItem.type == 1 || appItem.type == 2) {
                            // The count is added only when more than one profile is attached. With
                            // three, the text is the enabled string, a space, then
                            // attached_profiles formatted with 3; null or a single entry shows
                            // just the enabled string.
                            if (appItem.attachedProfiles == null || appItem.attachedProfiles.size() <= 1) {
                                profileRowHolder.state.setText(profilesFragment.getString(R.string.enabled));
                            } else {
                                profileRowHolder.state.setText(profilesFragment.getString(R.string.enabled) + " " + String.format(profilesFragment.getString(R.string.attached_profiles), Integer.valueOf(appItem.attachedProfiles.size())));
                            }
                        } else {
                            profileRowHolder.state.setText(profilesFragment.getString(R.string.enabled));
                        }
                    }
                } else {
                    TextView stateView = profileRowHolder.state;
                    Context context = profilesFragment.getContext();
                    Intrinsics.checkNotNull(context, "context");
                    TypedValue value = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.cardOffColor, value, true);
                    stateView.setTextColor(value.data);
                    if (appItem.type == 0 || appItem.type == 3) {
                        profileRowHolder.state.setText(profilesFragment.getString(R.string.disabled));
                    } else {
                        DayEventAlarms dayEventAlarms = DayEventAlarms.INSTANCE;
                        if (DayEventAlarms.isDayEventProfile(appItem)) {
                            profileRowHolder.state.setText(profilesFragment.getString(R.string.disabled) + DayEventAlarms.formatSchedule(appItem.eventExtraDataMain, appItem.eventExtraDataSecondary));
                        } else if (appItem.type == 1 || appItem.type == 2) {
                            if (appItem.attachedProfiles == null || appItem.attachedProfiles.size() <= 1) {
                                profileRowHolder.state.setText(profilesFragment.getString(R.string.disabled));
                            } else {
                                profileRowHolder.state.setText(profilesFragment.getString(R.string.disabled) + " " + String.format(profilesFragment.getString(R.string.attached_profiles), Integer.valueOf(appItem.attachedProfiles.size())));
                            }
                        } else {
                            profileRowHolder.state.setText(profilesFragment.getString(R.string.disabled));
                        }
                    }
                }
                // Selection is set on every bind, so a recycled row does not keep the highlight of
                // the profile it showed before.
                profileRowHolder.container.setSelected(profilesFragment.selectedIds.contains(appItem.id));
                return view;
            default:
                d2_2 tabView;
                // Tab mode builds a new view tied to the tab container when nothing is recycled,
                // and otherwise reuses the given view; getItem(i) runs in both branches before the
                // view is returned.
                if (view == null) {
                    getItem(i);
                    tabView = new d2_2((ScrollingTabContainerView) this.target, ((ScrollingTabContainerView) this.target).getContext());
                    return tabView;
                } else {
                    tabView = (d2_2) view;
                    getItem(i);
                    return tabView;
                }
        }
    }
}
