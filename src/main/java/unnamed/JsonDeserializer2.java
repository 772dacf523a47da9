/*
 * Builds a Snapshot from response data plus its JSON body, passing on any JSONException.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonDeserializer2 {
    Snapshot parse(ResponseData responseData, JSONObject json)
            throws JSONException;
}
