/*
 * A checked IOException that carries only a message, with no cause.
 */
package unnamed;

import java.io.IOException;

public final class JsonParseException2 extends IOException {

    public JsonParseException2(String message) {
        super(message);
    }

}
