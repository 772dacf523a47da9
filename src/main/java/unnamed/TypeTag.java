package unnamed;

import com.squareup.moshi.Json;

import java.io.Serializable;

/** A station's id: its type and its tag, written "type:tag" in paths and queries. */
public final class TypeTag implements Serializable {

    public static final TypeTag EMPTY = new TypeTag("", "");

    @Json(name = "type")
    public final String type;

    @Json(name = "tag")
    public final String tag;

    public TypeTag(String type, String tag) {
        this.type = type;
        this.tag = tag;
    }

    /** "type:tag" back into a TypeTag. */
    public static TypeTag parse(String text) {
        int separator = text.indexOf(':');
        return separator < 0 ? new TypeTag(text, "") : new TypeTag(text.substring(0, separator), text.substring(separator + 1));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TypeTag)) {
            return false;
        }
        TypeTag that = (TypeTag) o;
        return type.equals(that.type) && tag.equals(that.tag);
    }

    @Override
    public int hashCode() {
        return 31 * tag.hashCode() + type.hashCode();
    }

    @Override
    public String toString() {
        return type + ":" + tag;
    }
}
