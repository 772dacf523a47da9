package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Lists the classes a type depends on.
 *
 * @see Dependent
 * @see Prioritized
 * @see Completable
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Dependencies {

/** The classes this type depends on. */
Class<?>[] dependencies();

}
