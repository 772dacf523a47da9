/*
 * Reads a fuller product object into a NativeProductDto and hands two nested values to helpers.
 * The price object goes to AmountCurrencyReader, and the paymentMethodTypes array goes to the
 * shared string-list parser from ListParser.FACTORY. Both helpers read from the same wrapper, so
 * each must consume its whole value before the loop asks for the next name. Scalar fields are read
 * inline and stay null when absent.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

public final class ProductInfoAdapter extends Parser {
    @Override
    public final Object parse(JsonReaderWrapper jsonReaderWrapper) throws IOException, InvalidDataException {
        Intrinsics.checkNotNullParameter(jsonReaderWrapper, "reader");
        jsonReaderWrapper.reader.beginObject();
        String str = null;
        String str2 = null;
        String str3 = null;
        Integer num = null;
        Integer num2 = null;
        PriceDto priceDto = null;
        Boolean bool = null;
        Boolean bool2 = null;
        List<String> list = null;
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
                case "paymentMethodTypes":
                    // The string-list parser returns Object, so its result is cast to List without
                    // a check.
                    list = (List) ListParser.FACTORY.stringList().parse(jsonReaderWrapper);
                    continue;
                case "plus":
                    bool3 = jsonReaderWrapper.reader.nextBoolean();
                    continue;
                case "price":
                    new AmountCurrencyReader();
                    // read is called statically, and it has to consume the whole price value for
                    // the loop to stay lined up.
                    priceDto = AmountCurrencyReader.read(jsonReaderWrapper);
                    continue;
                case "productId":
                    str = jsonReaderWrapper.readString();
                    continue;
                case "trialAvailable":
                    bool2 = jsonReaderWrapper.reader.nextBoolean();
                    continue;
                case "trialDuration":
                    num2 = jsonReaderWrapper.reader.nextInt();
                    continue;
                case "type":
                    str2 = jsonReaderWrapper.readString();
                    continue;
            }
            jsonReaderWrapper.reader.skipValue();
        }
        jsonReaderWrapper.reader.endObject();
        // The argument order is productId, type, description, duration, trialDuration, price,
        // available, trialAvailable, paymentMethodTypes, plus.
        return new NativeProductDto(str, str2, str3, num, num2, priceDto, bool, bool2, list, bool3);
    }
}
