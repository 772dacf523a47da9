package unnamed;

import java.util.ArrayList;
import java.util.List;

/** List helpers. */
public final class ListUtils {

    private ListUtils() {
    }

    public static <T, R> List<R> map(Function<? super T, ? extends R> mapper, Iterable<T> items) {
        return CollectionUtils.map(mapper, items);
    }

    public static <T> List<T> filter(Function<? super T, Boolean> predicate, Iterable<T> items) {
        List<T> result = new ArrayList<>();
        for (T item : items) {
            if (predicate.call(item)) {
                result.add(item);
            }
        }
        return result;
    }

    public static <T> T first(List<T> items) {
        return items.get(0);
    }

    public static <T> T firstOrDefault(List<T> items, T fallback) {
        return items == null || items.isEmpty() ? fallback : items.get(0);
    }

    public static <T> List<T> prepend(T first, List<? extends T> rest) {
        List<T> result = new ArrayList<>(rest.size() + 1);
        result.add(first);
        result.addAll(rest);
        return result;
    }
}
