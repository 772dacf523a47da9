/*
 * Base type for serializers that write an object of type T to a Gson JsonWriter.
 */
package unnamed;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class Writer2<T> {
    public abstract void write(T obj, JsonWriter writer) throws IOException, InvalidDataException;
}
