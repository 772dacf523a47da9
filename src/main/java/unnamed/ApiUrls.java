package unnamed;

public final class ApiUrls {

    public final boolean sandbox;
    public final bbb rotorUrl;
    public final bbb baseUrl;

    /**
     * Pass baseUrl without a trailing slash, since both URLs append one. sandbox is always false.
     */
    public ApiUrls(String baseUrl) {
        this.sandbox = false;
        this.rotorUrl = bbb.new_(baseUrl + "/rotor/");
        this.baseUrl = bbb.new_(baseUrl + '/');
    }

    public static ApiUrls createDefault() {
        return new ApiUrls("https://api.music.yandex.net");
    }
}
