/*
 * Coroutine body that finds the overlay settings for one profile id by trying three sources in
 * turn. It checks the settings of a running overlay first, then loaded settings, and finally calls
 * OverlayUtils.getOrCreateOverlayParams with true. create and invoke follow the SuspendLambda
 * pattern: invoke builds a fresh instance with the given continuation and runs invokeSuspend
 * immediately. The body never suspends, so the OverlaySettings it finds is returned directly.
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
import kotlin.ResultKt;

public final class LoadProfileIconCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final AppItem profile;

    public LoadProfileIconCoroutine(final AppItem profile, final Continuation continuation) {
        // Arity 2 matches SuspendFunction2, which takes one argument plus the continuation.
        super(2, continuation);
        this.profile = profile;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new LoadProfileIconCoroutine(this.profile, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object continuation) {
        return ((LoadProfileIconCoroutine) this.create(o, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // Rethrows if the incoming value is a failed Result. Otherwise the value is not used.
        ResultKt.throwOnFailure(o);
        final int id = this.profile.id;
        final OverlaySettings findRunningSettings = OverlayServiceController.findRunningSettings(id);
        if (findRunningSettings != null) {
            return findRunningSettings;
        }
        final OverlaySettings findLoadedSettings = OverlayServiceController.findLoadedSettings(id);
        if (findLoadedSettings != null) {
            return findLoadedSettings;
        }
        return OverlayUtils.getOrCreateOverlayParams(id, true);
    }
}
