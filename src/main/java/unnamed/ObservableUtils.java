/*
 * Turns an Observable3 into an Observable2 that passes every value to the observer's onEvent; the
 * returned Cancelable cancels the underlying subscription.
 */
package unnamed;

public class ObservableUtils {

    public static <T> Observable2<T> toSingle(final Observable3<T> source) {
        return Observable2.create(observable -> subscribeObserver(source, observable));
    }

    private static Cancelable subscribeObserver(final Observable3 source, final EventObserver observer) {
        ValueAction onNext = observer::onEvent;
        // Errors go to ErrorPlugins.reportError and are not passed to the observer, so its
        // subscribers receive only values.
        ValueAction<Throwable> onError = ErrorPlugins::reportError;
        // Completion is not forwarded either; throwEndless reports it as a SourceException,
        // because the source is expected never to complete.
        VoidAction onComplete = () -> throwEndless();
        if (onNext == null) {
            throw new IllegalArgumentException("onNext can not be null");
        }
        if (onError == null) {
            throw new IllegalArgumentException("onError can not be null");
        }
        if (onComplete == null) {
            throw new IllegalArgumentException("onComplete can not be null");
        }
        return Observable3.subscribe(new CallbackSubscriber<>(onNext, onError, onComplete), source)::cancel;
    }

    private static void throwEndless() {
        ErrorPlugins.reportError(new SourceException("observable completed, but client expect endless bus"));
    }
}
