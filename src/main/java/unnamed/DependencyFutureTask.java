/*
 * Wraps a Runnable or Callable in a FutureTask and forwards every Dependent, Prioritized and
 * Completable call to a delegate chosen once, in the constructor. The delegate is the wrapped task
 * itself when DependentTask.isProperDelegate accepts it; otherwise it is a new DependentTask. This
 * lets a queue order and gate plain tasks in the same way as tasks that carry their own dependency
 * state.
 */
package unnamed;

import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * {@link FutureTask} that delegates its dependency, priority and completion state to a delegate task.
 */
public
class DependencyFutureTask<V> extends FutureTask<V> implements Dependent, Prioritized, Completable {

/**
 * Fixed after construction, and every interface method reaches it through getDelegate.
 */
final Object delegate;

public
DependencyFutureTask(Runnable runnable, V result) {
    super(runnable, result);

    delegate = asDelegate(runnable);
}

public
DependencyFutureTask(Callable<V> callable) {
    super(callable);

    delegate =  asDelegate(callable);
}

/** Uses {@code obj} as delegate if it is a proper one, else a new empty task. */
@SuppressWarnings("unchecked")
private static
<T extends Dependent<Completable> & Prioritized & Completable> T asDelegate(Object obj) {
    // For a plain Runnable that isProperDelegate rejects, the state lives in a new DependentTask,
    // so finishing or failing the future changes only that object.
    return DependentTask.isProperDelegate(obj)? (T)obj : (T)new DependentTask();
}

@Override
public
void addDependency(Object obj) {
    // If obj is not a Completable, the cast throws ClassCastException before the delegate is
    // reached.
    Completable dep = (Completable)obj;

    ((Dependent)getDelegate()).addDependency(dep);
}

@Override
public
boolean areDependenciesMet() {
    return ((Dependent)getDelegate()).areDependenciesMet();
}

@Override
public
int compareTo(Object obj) {
    // The delegate's compareTo decides where this future sits in a priority queue.
    return ((Prioritized)getDelegate()).compareTo(obj);
}

@SuppressWarnings("unchecked")
public
<T extends Dependent<Completable> & Prioritized & Completable> T getDelegate() {
    return (T)delegate;
}

@SuppressWarnings("unchecked")
@Override
public
Collection<Completable> getDependencies() {
    return ((Dependent)getDelegate()).getDependencies();
}

@Override
public
Priority getPriority() {
    return ((Prioritized)getDelegate()).getPriority();
}

@Override
public
boolean isFinished() {
    return ((Completable)getDelegate()).isFinished();
}

@Override
public
void setError(Throwable e) {
    ((Completable)getDelegate()).setError(e);
}

@Override
public
void setFinished(boolean b) {
    ((Completable)getDelegate()).setFinished(b);
}

}
