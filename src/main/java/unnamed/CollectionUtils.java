package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Collection helpers. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static <T, R> List<R> map(Function<? super T, ? extends R> mapper, Iterable<T> items) {
        List<R> result = new ArrayList<>();
        for (T item : items) {
            result.add(mapper.call(item));
        }
        return result;
    }
}
