/*
 * Coroutine body that writes the values from the profile dialog. The name and the start-minimized
 * flag go onto the dialog's profile, which is saved through OverlayRepository. The icon size and
 * transparency go into the profile's overlay settings, which are passed to
 * OverlayServiceController.updateSettings. create and invoke follow the SuspendLambda pattern, and
 * the body never suspends. It returns Unit after a save and null when the dialog has no profile.
 */
package app.fragments;

import app.model.AppItem;
import app.model.OverlaySettings;
import kotlin.coroutines.Continuation;
import app.overlay.tasks.OverlayUtils;
import app.service.OverlayServiceController;
import kotlin.Unit;
import functions.SuspendFunction2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import repository.OverlayRepository;
import kotlin.ResultKt;

public final class SaveProfileCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final ProfileIconDialog dialog;
    public final String profileName;
    public final boolean startMinimized;
    public final int iconSize;
    public final int transparency;

    public SaveProfileCoroutine(final ProfileIconDialog dialog, final String profileName, final boolean startMinimized, final int iconSize, final int transparency, final Continuation continuation) {
        super(2, continuation);
        this.dialog = dialog;
        this.profileName = profileName;
        this.startMinimized = startMinimized;
        this.iconSize = iconSize;
        this.transparency = transparency;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new SaveProfileCoroutine(this.dialog, this.profileName, this.startMinimized, this.iconSize, this.transparency, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object continuation) {
        return ((SaveProfileCoroutine) this.create(o, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        // The profile is read when the job runs, so any icon change already made on the dialog at
        // that point is saved with it.
        final AppItem profile = this.dialog.profile;
        if (profile != null) {
            profile.title = this.profileName;
            // One checkbox value drives three flags: showMinimize, startMinimized and
            // runtimeMinimizer all get the same boolean.
            final boolean startMinimized = this.startMinimized;
            profile.showMinimize = startMinimized;
            profile.startMinimized = startMinimized;
            profile.runtimeMinimizer = startMinimized;
            // The profile is stored first, and its overlay settings are handled separately
            // afterwards.
            OverlayRepository.save(profile);
            final OverlaySettings loadedSettings = OverlayServiceController.findLoadedSettings(profile.id);
            final int iconSize = this.iconSize;
            final int transparency = this.transparency;
            // Loaded settings are edited in place when present. Otherwise settings are fetched or
            // created for the id with true and given the same two values. Transparency is stored
            // in the visibility field.
            if (loadedSettings != null) {
                loadedSettings.iconSize = iconSize;
                loadedSettings.visibility = transparency;
                OverlayServiceController.updateSettings(loadedSettings);
            } else {
                final OverlaySettings orCreateOverlayParams = OverlayUtils.getOrCreateOverlayParams(profile.id, true);
                orCreateOverlayParams.iconSize = iconSize;
                orCreateOverlayParams.visibility = transparency;
                OverlayServiceController.updateSettings(orCreateOverlayParams);
            }
            return Unit.INSTANCE;
        }
        return null;
    }
}
