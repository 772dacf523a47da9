/*
 * Contract for holding the current user, accepting auth data and streaming users.
 */
package unnamed;

public interface AuthHolder {

	User getUser();

	void setAuthData(final AuthData authData);

	Observable2<User> getUsers();

	Observable2<User> getOtherUsers();
}
