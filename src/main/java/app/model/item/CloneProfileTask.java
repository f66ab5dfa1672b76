/*
 * Coroutine body that copies an icon entry into a new floating-app profile. It registers an
 * AppItem with event type 8 titled with the entry's label, builds overlay settings from the entry,
 * marks them floating and centered, links them to the new profile id and inserts them. The
 * insert's result is returned boxed as an Integer.
 */
package app.model.item;

import manager.OverlayManager;
import com.google.android.gms.internal.measurement.a4_2;
import functions.SuspendFunction2;
import kotlin.Unit;
import app.model.AppItem;
import app.model.IconEntry;
import app.model.OverlaySettings;
import app.overlay.coroutines.Completion;
import app.overlay.layout.OverlayPlacement;
import app.service.OverlayServiceController;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import app.tasks.SuspendBlock;

public final class CloneProfileTask extends SuspendBlock implements SuspendFunction2 {
    public final IconEntry profile;

    public CloneProfileTask(IconEntry iconEntry, Completion completion) {
        super(2, completion);
        this.profile = iconEntry;
    }

    @Override
    public final Completion create(Object obj, Completion completion) {
        return new CloneProfileTask(this.profile, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CloneProfileTask) create((CoroutineScope) obj, (Completion) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AppItem appItem = new AppItem();
        appItem.eventType = 8;
        appItem.type = 4;
        appItem.title = this.profile.label;
        // The id returned here must be kept: it becomes the overlay's profileId below, tying the
        // inserted overlay to this profile.
        int addFloatingApp = BillingUpgradeManager.instance.addFloatingApp(appItem);
        OverlayManager overlayManager = OverlayManager.getInstance(a4_2.f());
        OverlaySettings createOverlayData = overlayManager.createOverlayData(this.profile);
        createOverlayData.isFloatingApp = true;
        // Centering happens before insertion, so the stored offsets are the centered ones.
        OverlayPlacement.centerOffsets(createOverlayData);
        createOverlayData.profileId = addFloatingApp;
        return new Integer(OverlayServiceController.insertOverlay(createOverlayData));
    }
}
