/*
 * Carries every value a request may need: url and token, account details, and a titled, tagged
 * note with an int priority. JsonSerializer2 implementations turn it into JSON. The fields are
 * final, but they hold whatever strings the caller passes, including null.
 */
package unnamed;

public final class RequestParams {
    public final String url;
    public final String token;
    public final String name;
    public final String email;
    public final String password;
    public final String title;
    public final String body;
    public final String tag;
    public final int priority;
    public final String note;

    public RequestParams(String url, String token, String name, String email, String password, String title, String body, String tag, int priority, String note) {
        this.url = url;
        this.token = token;
        this.name = name;
        this.email = email;
        this.password = password;
        this.title = title;
        this.body = body;
        this.tag = tag;
        this.priority = priority;
        this.note = note;
    }
}
