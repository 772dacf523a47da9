/*
 * Card networks with the display label that BoundCardInfo matches, ignoring case, against a card's
 * system name.
 */
package unnamed;

public enum CardSystem {
    VISA("Visa"),
    MasterCard("MasterCard"),
    MAESTRO("Maestro"),
    MIR("Mir"),
    AMEX("AmEx"),
    DINERSCLUB("DinersClub"),
    DISCOVER("Discover"),
    JCB("JCB"),
    UNKNOWN("");
    
    final String label;

     CardSystem(String label) {
        this.label = label;
    }
}
