/*
 * Supplies the application-wide AppComponent2; App implements it.
 */
package unnamed;

public interface ComponentProvider {
    AppComponent2 getComponent();
}
