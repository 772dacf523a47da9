/*
 * Immutable Outcome whose constructors fix either an error with loading off, or a loading flag
 * with no error; equality and hashing cover all three fields.
 */
package unnamed;

import java.util.Arrays;

public final class OutcomeImpl<T> implements Outcome<T> {
    private final T value;
    private final boolean loading;
    private final Throwable error;

    /**
     * Error outcome; loading is always false here.
     */
    OutcomeImpl(T value, Throwable commonError) {
        this.value = value;
        this.loading = false;
        this.error = commonError;
    }

    OutcomeImpl(T value, boolean loading) {
        this.value = value;
        this.loading = loading;
        this.error = null;
    }

    /**
     * Wraps a ready value that is not loading and has no error.
     */
    static <T> Outcome<T> of(T state) {
        return new OutcomeImpl<>(state, false);
    }

    @Override
    public final boolean isLoading() {
        return loading;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        OutcomeImpl<?> that = (OutcomeImpl<?>) obj;
        // Errors are compared by identity, so two outcomes holding different exception objects are
        // unequal even if the messages match.
        return loading == that.loading &&
                (error == that.error) &&
                Preconditions.areEqual(value, that.value);
    }

    @Override
    public final Throwable getError() {
        return error;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{value, loading, error});
    }

    @Override
    public final T getValue() {
        return value;
    }
}
