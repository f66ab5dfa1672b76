package registry;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.model.AppItem;

import com.ixvinix.overlay.model.dto.AttachedProfile;

import repository.OverlayRepository;

/**
 * The trigger being created or edited, shared by the profile dialog and the trigger sheet of one
 * activity (one instance per activity, kept across configuration changes).
 */
public final class OverlayStateRegistry extends AndroidViewModel {
  public final Context context;
  public AppItem profile;
  // The overlays container profile being edited; -1 for a new one.
  public int profileId = -1;
  // The app or event wrapper being edited (read as wrapperId); -1 when none, -2 when the
  // profiles list could not resolve its container.
  public int activeProfileId = -1;
  // The floating app whose settings are open, while its overlay shows.
  public Object currentItem;
  public boolean editing;
  public String customTitle;
  public Drawable iconDrawable;
  public String iconPath;
  public int selectedId = -1;

  public OverlayStateRegistry(Application application) {
    super(application);
    this.context = application;
  }

  public static OverlayStateRegistry get(Object activity) {
    return new ViewModelProvider((ViewModelStoreOwner) activity).get(OverlayStateRegistry.class);
  }

  public static OverlayStateRegistry getInstance(Object activity) {
    return get(activity);
  }

  public static OverlayStateRegistry forContext(Object activity) {
    return get(activity);
  }

  public int getWrapperId() {
    return activeProfileId;
  }

  public void setWrapperId(int wrapperId) {
    this.activeProfileId = wrapperId;
  }

  // Starts the next trigger flow from nothing.
  public void clearAll() {
    profile = null;
    profileId = -1;
    activeProfileId = -1;
    currentItem = null;
    editing = false;
    customTitle = null;
    iconDrawable = null;
    iconPath = null;
    selectedId = -1;
  }

  public boolean isEditing() {
    return editing;
  }

  public void setEditing(boolean editing) {
    this.editing = editing;
  }

  public int getContainerId() {
    return profileId;
  }

  public void setContainerId(int containerId) {
    this.profileId = containerId;
  }

  /**
   * Attaches the container (titled title) to its wrapper: a new wrapper is stored first, an
   * existing one is updated. Returns the wrapper's id, or -1 when it could not be stored.
   */
  public int attach(AppItem newWrapper, AppItem existingWrapper, String title) {
    AppItem wrapper = newWrapper != null ? newWrapper : existingWrapper;
    if (wrapper == null) {
      return -1;
    }
    wrapper.attachedProfiles.put(profileId, new AttachedProfile(profileId, 0, title, true));
    if (newWrapper != null) {
      return OverlayRepository.insert(wrapper);
    }
    return OverlayRepository.update(wrapper) == -1 ? -1 : wrapper.id;
  }
}
