package unnamed;

/** A running subscription, call or scheduled task of the radio SDK's reactive types. */
public interface Disposable {
    Disposable EMPTY = () -> {
    };

    void cancel();
}
