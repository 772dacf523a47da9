package unnamed;

/** The point where a build may change the HTTP client before it is made; this one changes nothing. */
final class HttpClientHooks {

    private HttpClientHooks() {
    }

    static void beforeBuild() {
    }
}
