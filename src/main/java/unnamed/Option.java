/*
 * Serializable name and value pair bound to the JSON keys name and value; T is bounded to
 * Serializable so the whole pair can be serialized.
 */
package unnamed;

import com.squareup.moshi.Json;

import java.io.Serializable;

public final class Option<T extends Serializable> implements Serializable {

    private static final long serialVersionUID = 2890752175711963713L;

    @Json(name = "name")
    public String name;

    /**
     * Private, so callers read it only through getValue, while JSON binding sets it reflectively.
     */
    @Json(name = "value")
    private T value;

    public final T getValue() {
        return value;
    }

    @Override
    public final String toString() {
        return "NameValuePair{" +
                "name='" + name + '\'' +
                ", value=" + value +
                '}';
    }
}
