package unnamed;

/**
 * Supplies a token for a track asynchronously through the callback.
 */
public interface TokenProvider {
    void provideToken(Track track, TokenCallback callback);

    interface TokenCallback {
        void onTokenReady(String token);
    }
}
