/*
 * Encodes a Bitmap as lossless PNG in memory and wraps the bytes in a Wearable Asset. On an
 * IOException it logs and returns null, so callers must handle null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.android.gms.wearable.Asset;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class AssetUtils {

    public static Asset toAsset(Bitmap bitmap) {
        ByteArrayOutputStream baos = null;

        try {
            baos = new ByteArrayOutputStream();
            // Quality 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            baos.flush();
            return Asset.createFromBytes(baos.toByteArray());
        } catch (IOException e) {
            Log.e("WearAssetUtils", e.getMessage());
        } finally {
            // Close runs after both success and failure, and its own IOException is only logged.
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    Log.e("WearAssetUtils", e.getMessage());
                }
            }
        }

        return null;
    }
}
