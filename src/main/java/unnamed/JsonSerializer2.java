/*
 * Turns a RequestParams into the JSONObject that is sent as a request body.
 */
package unnamed;

import org.json.JSONObject;

public abstract interface JsonSerializer2
{
  public abstract JSONObject toJson(RequestParams params);
}
