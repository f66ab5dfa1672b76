/*
 * Coroutine body that creates a floating-app profile for a given overlay type and inserts one
 * centered overlay tied to it. The type doubles as the profile's event type and, through
 * OverlayLabels, its title. Which overlay gets built depends on the type, as traced below; the
 * insert result is returned as an Integer.
 */
package app.model.item;

import manager.OverlayManager;
import com.google.android.gms.internal.measurement.a4_2;
import functions.SuspendFunction2;
import kotlin.Unit;
import app.model.AppItem;
import app.model.OverlaySettings;
import app.overlay.coroutines.Completion;
import app.overlay.core.OverlayLabels;
import app.overlay.layout.OverlayPlacement;
import app.service.OverlayServiceController;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import app.tasks.SuspendBlock;

public final class CreateTypedOverlayTask extends SuspendBlock implements SuspendFunction2 {
    public final int overlayType;

    public CreateTypedOverlayTask(int i, Completion completion) {
        super(2, completion);
        this.overlayType = i;
    }

    @Override
    public final Completion create(Object obj, Completion completion) {
        return new CreateTypedOverlayTask(this.overlayType, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CreateTypedOverlayTask) create((CoroutineScope) obj, (Completion) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean z;
        ResultKt.throwOnFailure(obj);
        AppItem appItem = new AppItem();
        appItem.type = 4;
        int i = this.overlayType;
        appItem.eventType = i;
        appItem.title = OverlayLabels.getOverlayName(i, true);
        int addFloatingApp = BillingUpgradeManager.instance.addFloatingApp(appItem);
        // z marks the web-style types: 11, 105 and 108 to 112 are true, all others false.
        if (i != 11 && i != 105) {
            switch (i) {
                case 108:
                case 109:
                case 110:
                case 111:
                case 112:
                    z = true;
                    break;
                default:
                    z = false;
                    break;
            }
        } else {
            z = true;
        }
        // Types 105 and 108 to 112 build an overlay of base type 11 with the type as its subtype,
        // e.g. 109 gives buildOverlayData(11, 109, ...). Type 11 itself falls through like any
        // other.
        if (z && i != 11) {
            OverlayManager overlayManager = OverlayManager.getInstance(a4_2.f());
            OverlaySettings buildOverlayData = overlayManager.buildOverlayData(11, i, null, false);
            buildOverlayData.isFloatingApp = true;
            OverlayPlacement.centerOffsets(buildOverlayData);
            buildOverlayData.profileId = addFloatingApp;
            return new Integer(OverlayServiceController.insertOverlay(buildOverlayData));
        }
        OverlayManager overlayManager2 = OverlayManager.getInstance(a4_2.f());
        // Remaining types, 11 included, build with their own type and subtype -1: 11 gives (11,
        // -1), 7 gives (7, -1).
        OverlaySettings buildOverlayData2 = overlayManager2.buildOverlayData(i, -1, null, false);
        buildOverlayData2.isFloatingApp = true;
        OverlayPlacement.centerOffsets(buildOverlayData2);
        buildOverlayData2.profileId = addFloatingApp;
        return new Integer(OverlayServiceController.insertOverlay(buildOverlayData2));
    }
}
