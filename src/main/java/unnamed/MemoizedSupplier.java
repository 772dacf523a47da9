package unnamed;

/** Computes its value once, on the first get(), and then gives the same one. */
public final class MemoizedSupplier<T> {

    private Supplier<? extends T> supplier;
    private volatile T value;

    private MemoizedSupplier(Supplier<? extends T> supplier) {
        this.supplier = supplier;
    }

    public static <T> MemoizedSupplier<T> of(Supplier<? extends T> supplier) {
        return new MemoizedSupplier<>(supplier);
    }

    public T get() {
        T result = value;
        if (result == null) {
            synchronized (this) {
                result = value;
                if (result == null) {
                    value = result = supplier.call();
                    supplier = null;
                }
            }
        }
        return result;
    }
}
