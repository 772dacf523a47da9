/*
 * Reads one product JSON object into an InAppProductDto. Two strings identify the product,
 * duration and trialDuration are read as ints, and three flags are read as booleans. Keys can
 * arrive in any order, and each missing key leaves its argument null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class ProductAdapter extends Parser {
    @Override
    public final Object parse(JsonReaderWrapper jsonReaderWrapper) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReaderWrapper, "reader");
        jsonReaderWrapper.reader.beginObject();
        String str = null;
        String str2 = null;
        Integer num = null;
        // The flags and numbers use boxed types, so an absent key can be told apart from false or
        // zero.
        Boolean bool = null;
        String str3 = null;
        Integer num2 = null;
        Boolean bool2 = null;
        Boolean bool3 = null;
        while (jsonReaderWrapper.reader.hasNext()) {
            switch (jsonReaderWrapper.readName()) {
                case "available":
                    bool = jsonReaderWrapper.reader.nextBoolean();
                    continue;
                case "description":
                    str3 = jsonReaderWrapper.readString();
                    continue;
                case "duration":
                    num = jsonReaderWrapper.reader.nextInt();
                    continue;
                case "plus":
                    bool3 = jsonReaderWrapper.reader.nextBoolean();
                    continue;
                case "productId":
                    str = jsonReaderWrapper.readString();
                    continue;
                case "trialDuration":
                    num2 = jsonReaderWrapper.reader.nextInt();
                    continue;
                case "type":
                    str2 = jsonReaderWrapper.readString();
                    continue;
                case "vendorTrialAvailable":
                    bool2 = jsonReaderWrapper.reader.nextBoolean();
                    continue;
            }
            // An unknown key is skipped whole, nested objects and arrays included.
            jsonReaderWrapper.reader.skipValue();
        }
        jsonReaderWrapper.reader.endObject();
        // The argument order is productId, type, duration, available, description, trialDuration,
        // vendorTrialAvailable, plus.
        return new InAppProductDto(str, str2, num, bool, str3, num2, bool2, bool3);
    }
}
