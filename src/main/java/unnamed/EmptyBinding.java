/*
 * Method-less interface; INSTANCE is one shared anonymous implementation meant for reuse.
 */
package unnamed;

public interface EmptyBinding {

    EmptyBinding INSTANCE = new EmptyBinding() {
    };

}
