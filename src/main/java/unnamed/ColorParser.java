/*
 * Turns a colour string into an Android colour int, returning 0 for null, empty, "transparent" or
 * any string that Color.parseColor rejects.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Color;

public final class ColorParser {
    final static int parseColor(String str) {
        CharSequence sequence = str;
        int i = 0;
        if (sequence == null || sequence.length() == 0) {
            return 0;
        }
        // As an int colour, 0 is fully transparent, so this case and the fallback agree.
        if (Intrinsics.areEqual("transparent", (Object) str)) {
            return 0;
        }
        try {
            i = Color.parseColor(str);
        } catch (Exception e) {
            // an unparseable colour falls back to 0
        }
        return i;
    }
}
