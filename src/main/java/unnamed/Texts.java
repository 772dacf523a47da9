package unnamed;

/** Text helpers. */
public final class Texts {

    private Texts() {
    }

    /** Writes each character outside printable ASCII as \\uXXXX, as HTTP header values need. */
    public static String escapeNonAscii(String text) {
        StringBuilder escaped = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= 0x20 && c < 0x7f) {
                escaped.append(c);
            } else {
                escaped.append(String.format("\\u%04x", (int) c));
            }
        }
        return escaped.toString();
    }
}
