/*
 * Turns an object of type T into bytes and may fail with IOException.
 */
package unnamed;

import java.io.IOException;

public
interface Serializer<T> {

byte[] toBytes(T object) throws IOException;

}
