/*
 * Lets Gson store a bitmap as a JSON string: serialize compresses it to PNG and Base64-encodes the
 * bytes, and deserialize decodes that string back into a bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;

public final class BitmapJsonAdapter implements JsonDeserializer, JsonSerializer {
  @Override
  public final Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
    // The element must be a JSON string primitive, and NO_WRAP matches serialize, which writes no
    // line breaks. Bytes that are not a decodable image give null from decodeByteArray rather than
    // an exception.
    final byte[] imgBytes = Base64.decode(json.getAsJsonPrimitive().getAsString(), Base64.NO_WRAP);
    return BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
  }

  @Override
  public final JsonElement serialize(final Object src, final Type typeOfSrc, final JsonSerializationContext context) {
    final Bitmap bitmap = (Bitmap) src;
    final ByteArrayOutputStream objectByteArrayOutputStream = new ByteArrayOutputStream();
    // PNG is lossless, so the quality argument of 100 has no effect on the output.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, objectByteArrayOutputStream);
    final String result = Base64.encodeToString(objectByteArrayOutputStream.toByteArray(), Base64.NO_WRAP);
    return new JsonPrimitive(result);
  }
}
