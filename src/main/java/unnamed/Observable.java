/*
 * Lets listeners register for success and failure results of type T, and for PaymentException
 * errors.
 */
package unnamed;

public interface Observable<T> {
    void addListener(Listener<T> listener);

    void removeListener(Listener<T> listener);

    public interface Listener<T> {
        void onSuccess(T t);
        void onFailure(T t);
        void onError(PaymentException paymentException);
    }
}
