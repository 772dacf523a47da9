/*
 * AdException subtype raised while building an AdHeader. It fixes code 102 for empty creatives and
 * 103 for empty media files, and only these two factories can create it.
 */
package unnamed;

public final class EmptyContentException extends AdException {

    private static final long serialVersionUID = -6102388616148413655L;

    private EmptyContentException(String message, int code) {
        super(message, code);
    }

    public static EmptyContentException emptyCreatives() {
        return new EmptyContentException("empty creatives", 102);
    }

    public static EmptyContentException emptyMediaFiles() {
        return new EmptyContentException("empty media files", 103);
    }
}
