package unnamed;

/**
 * Binding that holds the SessionFactory it was built with.
 */
class BindingImpl implements Binding {

    private final SessionFactory factory;

    BindingImpl(SessionFactory factory) {
        this.factory = factory;
    }

}
