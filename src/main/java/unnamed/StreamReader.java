package unnamed;

import java.io.IOException;

public interface StreamReader {

    /**
     * Reads starting at offset; failures propagate as IOException.
     */
    bbl readAt(long offset) throws IOException;
}
