/*
 * Dialog for editing one overlay profile: its name, icon, icon size, transparency and
 * start-minimized flag. onViewCreated takes the profile from ObjectRegistry using the key in the
 * arguments, fills the views, and attaches ProfileClickHandler and ProgressChangeHandler. The icon
 * can change in four ways: a picked image, an icon-pack icon, a package name, or a cancel. Each
 * path sets appPackage and icon on the profile in place and then rebinds the icon view. All view
 * access goes through getBinding, so onCreateView must have run first.
 */
package app.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;

import app.analytics.AppLogger;
import app.click.AppsTabFragment;
import app.dialogs.SelectionCallback;
import app.dialogs.ShowableDialog;
import app.model.AppItem;
import app.model.item.IconPack;
import app.model.item.ObjectRegistry;
import app.notifications.IconBinder;
import app.overlay.core.OverlayLabels;
import app.overlay.tasks.OverlayUtils;
import com.ixvinix.overlay.R;
import com.google.android.gms.internal.measurement.h4_2;
import kotlinx.coroutines.Dispatchers;
import bindings.EventBuilder;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.GlobalScope;
import launcher.CoroutineLauncher;

import java.io.FileNotFoundException;

public final class ProfileIconDialog extends ShowableDialog implements SelectionCallback, IconPickListener {
    /**
     * Holds the views found in onCreateView. It is read only through getBinding.
     */
    public EventBuilder binding;
    /**
     * The icon callbacks change this profile in place, and SaveProfileCoroutine reads it from
     * here.
     */
    public AppItem profile;

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 100 is handled here. Other results reach only the superclass.
        if (requestCode == 100) {
            final AppLogger logger = AppLogger.INSTANCE;
            try {
                // lets the FileNotFoundException handler below compile; the decoder may throw it undeclared
                if (false) {
                    throw (FileNotFoundException) null;
                }
                // A null intent gives a null uri, which is still passed to the decoder. Any
                // exception other than FileNotFoundException is logged and then dropped.
                final Uri uri = (intent != null) ? intent.getData() : null;
                final Bitmap decodeSampledBitmap = OverlayUtils.decodeSampledBitmap(this.getActivity(), uri);
                final BitmapDrawable icon = new BitmapDrawable(this.getResources(), decodeSampledBitmap);
                final AppItem profile = this.profile;
                // A chosen image clears appPackage and sets icon, the reverse of the package-name
                // path in onIconSelected(String).
                if (profile != null) {
                    profile.appPackage = null;
                }
                if (profile != null) {
                    profile.icon = icon;
                }
                IconBinder.bindAppIcon(profile, (AppCompatImageView) this.getBinding().iconView, false);
                return;
            } catch (FileNotFoundException ex) {
                logger.error(com.bumptech.glide.e_2.F(this), "File not found", ex);
                Toast.makeText(this.getActivity(), this.getString(R.string.profiles_dialog_icon_image_not_found_err), Toast.LENGTH_LONG).show();
                return;
            } catch (Exception ex2) {
                logger.error(com.bumptech.glide.e_2.F(this), "Exception", ex2);
                return;
            }
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        final View inflate = layoutInflater.inflate(R.layout.profile_icon_dialog, viewGroup, false);
        // id tracks the view currently being looked up, so the exception below names the first
        // missing one. All nine child views are required.
        int id = R.id.icon_dialog_icon;
        final AppCompatImageView appCompatImageView = (AppCompatImageView) h4_2.f(id, inflate);
        if (appCompatImageView != null) {
            id = R.id.icon_dialog_minimizer;
            final LinearLayout linearLayout = (LinearLayout) h4_2.f(id, inflate);
            if (linearLayout != null) {
                id = R.id.icon_dialog_name;
                final EditText editText = (EditText) h4_2.f(id, inflate);
                if (editText != null) {
                    id = R.id.icon_dialog_save;
                    final TextView textView = (TextView) h4_2.f(id, inflate);
                    if (textView != null) {
                        id = R.id.icon_dialog_seekbar;
                        final SeekBar seekBar = (SeekBar) h4_2.f(id, inflate);
                        if (seekBar != null) {
                            id = R.id.icon_dialog_size_text;
                            final TextView textView2 = (TextView) h4_2.f(id, inflate);
                            if (textView2 != null) {
                                id = R.id.icon_dialog_start_minimized;
                                final AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) h4_2.f(id, inflate);
                                if (appCompatCheckBox != null) {
                                    id = R.id.icon_dialog_transparency_bar;
                                    final SeekBar seekBar2 = (SeekBar) h4_2.f(id, inflate);
                                    if (seekBar2 != null) {
                                        id = R.id.icon_dialog_transparency_value;
                                        final TextView textView3 = (TextView) h4_2.f(id, inflate);
                                        if (textView3 != null) {
                                            this.binding = new EventBuilder((LinearLayout) inflate, appCompatImageView, linearLayout, editText, textView, seekBar, textView2, appCompatCheckBox, seekBar2, textView3);
                                            return (LinearLayout) this.getBinding().root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        final Bundle arguments = this.getArguments();
        String string;
        if (arguments != null) {
            string = arguments.getString("icon_dialog_profile_key", null);
        }
        else {
            string = null;
        }
        // Without a key, profile keeps its current value, which is null on first creation.
        if (string != null) {
            final Object taken = ObjectRegistry.INSTANCE.take(string);
            // Anything stored under the key that is not an AppItem is treated as absent.
            this.profile = taken instanceof AppItem ? (AppItem) taken : null;
        }
        if (this.profile == null) {
            // dismiss is requested but the method continues: the listeners below are still
            // attached, and the null check further down skips the profile-specific setup.
            this.dismiss();
        }
        ((TextView) this.getBinding().saveButton).setOnClickListener(new ProfileClickHandler(this, 0));
        ((SeekBar) this.getBinding().sizeBar).setOnSeekBarChangeListener(new ProgressChangeHandler(this, 0));
        ((SeekBar) this.getBinding().transparencyBar).setOnSeekBarChangeListener(new ProgressChangeHandler(this, 1));
        final AppItem currentProfile = this.profile;
        if (currentProfile != null) {
            IconBinder.bindAppIcon(currentProfile, (AppCompatImageView) this.getBinding().iconView, false);
            // ApplyProgressJob receives the profile and this dialog and runs on the IO dispatcher
            // in GlobalScope.
            CoroutineLauncher.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), new ApplyProgressJob(currentProfile, this, null), 2);
            final int eventType = currentProfile.eventType;
            // For event types 20 and 29 the minimizer row is hidden. 8 is View.GONE, so the row
            // takes no space.
            if (eventType == 20 || eventType == 29) {
                ((LinearLayout) this.getBinding().minimizerLayout).setVisibility(8);
            }
            ((AppCompatCheckBox) this.getBinding().startMinimizedBox).setChecked(currentProfile.startMinimized);
            ((EditText) this.getBinding().nameField).setText(OverlayLabels.getItemLabel(currentProfile));
            // Places the cursor at the end of the prefilled name.
            final EventBuilder nameBinding = this.getBinding();
            final int length = ((EditText) this.getBinding().nameField).getText().length();
            ((EditText) nameBinding.nameField).setSelection(length);
        }
        ((AppCompatImageView) this.getBinding().iconView).setOnClickListener(new ProfileClickHandler(this, 1));
    }

    @Override
    public final void onIconSelected(final IconPack iconPack, final String s) {
        // The pack turns the icon name into a drawable. appPackage is cleared so that the drawable
        // is what gets bound.
        final Drawable drawable = iconPack.getDrawable(s);
        final AppItem profile = this.profile;
        if (profile != null) {
            profile.appPackage = null;
        }
        if (profile != null) {
            profile.icon = drawable;
        }
        IconBinder.bindAppIcon(profile, (AppCompatImageView) this.getBinding().iconView, false);
    }

    @Override
    public final void onCancelled() {
        // A cancel clears both appPackage and icon, so the view is rebound with neither. The name
        // and other settings are left as they are.
        final AppItem profile = this.profile;
        if (profile != null) {
            profile.appPackage = null;
        }
        if (profile != null) {
            profile.icon = null;
        }
        IconBinder.bindAppIcon(profile, (AppCompatImageView) this.getBinding().iconView, false);
    }

    @Override
    public final void onIconSelected(final String s) {
        // Null and empty names are ignored and the current icon stays. Any other value becomes
        // appPackage and icon is cleared, so bindAppIcon receives a package name and no drawable.
        if (s != null) {
            if (s.length() == 0) {
                return;
            }
            final AppItem profile = this.profile;
            if (profile != null) {
                profile.appPackage = s;
            }
            if (profile != null) {
                profile.icon = null;
            }
            IconBinder.bindAppIcon(profile, (AppCompatImageView) this.getBinding().iconView, false);
        }
    }

    // After a save: the Apps tab that opened this dialog shows the new name and icon.
    public final void refreshAppList() {
        if (getParentFragment() instanceof AppsTabFragment) {
            ((AppsTabFragment) getParentFragment()).refreshApps();
        }
    }

    public final EventBuilder getBinding() {
        final EventBuilder binding = this.binding;
        // Throws the uninitialized-property error when called before onCreateView has set binding.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return binding;
    }
}
