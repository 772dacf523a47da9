package unnamed;

/**
 * Binding that holds the PlayerFactory2 it was built with.
 */
class BindingImpl implements Binding {

    private final PlayerFactory2 factory;

    BindingImpl(PlayerFactory2 factory) {
        this.factory = factory;
    }

}
