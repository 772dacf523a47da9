/*
 * Moshi adapter mapping Date to and from JSON strings through IsoDates; a string that fails to
 * parse surfaces as ParseException.
 */
package unnamed;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import java.text.ParseException;
import java.util.Date;

public class StationAdapter {
    @ToJson
    String toJson(Date date) {
        return IsoDates.format2(date);
    }

    @FromJson
    Date fromJson(String str) throws ParseException {
        return IsoDates.parse(str);
    }
}
