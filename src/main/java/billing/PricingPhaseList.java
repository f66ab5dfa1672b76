/*
 * Keeps a list of PricingPhaseInfo objects, built either empty or with one new entry for each
 * ProductDetails.PricingPhase in a given list.
 */
package billing;

import com.android.billingclient.api.ProductDetails;

import pricing.PricingPhaseInfo;

import java.util.ArrayList;

public final class PricingPhaseList {

    public final ArrayList phases;

    public PricingPhaseList() {
        this.phases = new ArrayList<>();
    }

    public PricingPhaseList(ArrayList list) {
        this.phases = new ArrayList<>();

        // A null list leaves phases empty. Each element must be a ProductDetails.PricingPhase, or
        // the loop's cast throws ClassCastException.
        if (list != null) {
            for (ProductDetails.PricingPhase phaseInfo : (ArrayList<ProductDetails.PricingPhase>) list) {
                String billingPeriod = phaseInfo.a;
                this.phases.add(new PricingPhaseInfo());
            }
        }

    }

}
