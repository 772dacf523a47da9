/*
 * Places a request can come from, each carrying a lowercase route string.
 */
package unnamed;

public enum Origin {
    DASHBOARD("dashboard"),
    MENU("menu"),
    DIRECT("direct"),
    ALARM("alarm");

    public final String route;

    Origin(final String route) {
        this.route = route;
    }
}
