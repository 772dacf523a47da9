/*
 * Generic envelope around the API's result key; every Single2 call in RadioApi returns one, and
 * callers unwrap it with getResult.
 */
package unnamed;

import com.squareup.moshi.Json;

public class RotorResponse<T> {
    @Json(name = "result")
    private T result;

    public T getResult() {
        return Preconditions2.checkNotNull(result);
    }

    @Override
    public String toString() {
        return "RotorResponse{\n    result=" + result + "\n}";
    }
}
