package unnamed;

import java.util.concurrent.Callable;

/**
 * A {@link Callable} task that carries dependency, priority and completion state.
 *
 * @see Callable
 * @see DependentTask
 */
public abstract
class AbstractCallableTask<V> extends DependentTask implements Callable<V> {

}
