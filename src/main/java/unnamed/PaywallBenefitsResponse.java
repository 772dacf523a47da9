/*
 * getPaywallBenefits converts each raw entry with PaywallBenefitJson.toBenefit and keeps the
 * passing ones in their original order; PaywallBenefitsData gives the shape of the result key.
 */
package unnamed;

import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PaywallBenefitsResponse extends RotorResponse<PaywallBenefitsResponse.PaywallBenefitsData> {
    public final List<PaywallBenefit> getPaywallBenefits() {
        final Collection<PaywallBenefitJson> paywallBenefits = getResult().paywallBenefits;
        // Example: three entries where the second has an empty subtitle give a two-element list
        // holding the first and the third.
        final List<PaywallBenefit> benefits = new ArrayList<>();
        // Invalid entries convert to null and are skipped.
        for (PaywallBenefitJson benefitJson : paywallBenefits) {
            final PaywallBenefit benefit = PaywallBenefitJson.toBenefit(benefitJson);
            if (benefit != null) {
                benefits.add(benefit);
            }
        }
        return benefits;
    }

    public static class PaywallBenefitsData {
        @Json(name = "paywallBenefits")
        List<PaywallBenefitJson> paywallBenefits;
    }
}
