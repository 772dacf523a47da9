/*
 * Three result states, each carrying its lowercase string form in value.
 */
package unnamed;

public enum ResultStatus {
    OK("ok"),
    PENDING("pending"),
    ERROR("error");

    public final String value;

    ResultStatus(String value) {
        this.value = value;
    }
}
