/*
 * Stores and returns the current auth token string.
 */
package unnamed;

public interface TokenHolder {

  String getToken();

  void setToken(String token);



}
