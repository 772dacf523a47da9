/*
 * Hands a loaded bitmap to a callback and, on failure, hands over the error drawable converted to
 * a bitmap instead.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class BitmapTarget extends rz {

    private final bww<Bitmap> callback;
    private final Context           appContext;

    public BitmapTarget(final Context context, final bww<Bitmap> callback) {
        // Keeping the application context rather than the given one avoids holding on to an
        // activity.
        appContext = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    public final void do__3(final Exception e, final Drawable errorDrawable) {
        // With no error drawable the callback is never called.
        if (errorDrawable != null) {
            callback.call(ViewUtils.drawableToBitmap(appContext, errorDrawable));
        }
    }

    @Override
    public final void do__4(final Object resource, final ro glideAnimation) {
        final Bitmap bitmap = (Bitmap) resource;
        callback.call(bitmap);
    }
}
