/*
 * Holds a shared typeface and font family, and volatile makes writes visible across threads.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceHolder {
    public static volatile Typeface typeface;
    public static volatile String   fontFamily;
}
