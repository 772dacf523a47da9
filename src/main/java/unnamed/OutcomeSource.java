/*
 * Supplies a stream of outcomes for one value and a way to request a reload.
 */
package unnamed;

import rx.Observable;

public interface OutcomeSource<T> {
    Observable<Outcome<T>> observe();

    void refresh();
}
