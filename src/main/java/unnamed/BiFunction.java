package unnamed;

public interface BiFunction<A, B, R> {
    R call(A first, B second);
}
