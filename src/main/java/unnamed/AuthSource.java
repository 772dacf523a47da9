package unnamed;

/**
 * Sets credentials and exposes the current user and user streams.
 */
public interface AuthSource {
    void setAuthData(AuthData data);

    Observable3<User> observeUser();

    public User getUser();

    public Observable3<User> userStream();
}
