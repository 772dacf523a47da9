/*
 * Payload of the personal progress call; progress starts at 0 until JSON sets it.
 */
package unnamed;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class ListeningProgress implements Serializable {
    private static final long serialVersionUID = -8596413448030189350L;
    @Json(name = "progress")
    public Integer progress = 0;
}
