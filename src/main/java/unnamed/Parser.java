/*
 * Base type for readers that turn the JSON value at a JsonReaderWrapper's position into an object
 * of type T.
 */
package unnamed;

import java.io.IOException;

public abstract class Parser<T> {
    public abstract T parse(JsonReaderWrapper reader) throws IOException, InvalidDataException;
}
