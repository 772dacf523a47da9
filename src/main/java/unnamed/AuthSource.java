/*
 * Contract for setting auth data and reading the current user, directly or as streams.
 */
package unnamed;

import rx.Observable;

public interface AuthSource {
    void setAuthData(AuthData data);

    Observable<User> observeUser();

    public User getUser();

    public Observable<User> userStream();
}
