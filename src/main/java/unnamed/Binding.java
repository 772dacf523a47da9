package unnamed;

/** What RadioImpl keeps of the session factory (BindingImpl). */
interface Binding {
}
