/*
 * Immutable benefit title and subtitle; PaywallBenefitJson builds these after validation.
 */
package unnamed;

public class PaywallBenefit {
    public final String title;
    public final String subtitle;

    public PaywallBenefit(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
