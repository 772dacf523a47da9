/*
 * Raw benefit as parsed by Moshi; toBenefit turns it into a PaywallBenefit, or returns null when
 * the title or the subtitle is null or empty.
 */
package unnamed;

import com.squareup.moshi.Json;

class PaywallBenefitJson {
    @Json(name = "title")
    String title;

    @Json(name = "subtitle")
    String subtitle;

    static PaywallBenefit toBenefit(final PaywallBenefitJson benefitJson) {
        final boolean valid = benefitJson.title != null && !benefitJson.title.isEmpty() &&
                benefitJson.subtitle != null && !benefitJson.subtitle.isEmpty();
        return valid ? new PaywallBenefit(benefitJson.title, benefitJson.subtitle) : null;
    }
}
