/*
 * Reads an operator product screen object into an OperatorProductDto. Text fields and two flags
 * are read inline, the styles object goes through StyleAdapter.read, and the activation array goes
 * through a list parser built from DeactivationAdapter. An absent key leaves its argument null,
 * and this includes the activation list.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

public final class ProductScreenAdapter extends Parser {
    @Override
    public final Object parse(JsonReaderWrapper jsonReaderWrapper) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReaderWrapper, "reader");
        jsonReaderWrapper.reader.beginObject();
        List list = null;
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        OperatorStyleDto operatorStyleDto = null;
        Boolean bool = null;
        Boolean bool2 = null;
        while (jsonReaderWrapper.reader.hasNext()) {
            switch (jsonReaderWrapper.readName()) {
                case "activation":
                    // A new list parser and DeactivationAdapter are built each time this key
                    // appears, so a repeated key replaces the earlier list.
                    list = ListParser.FACTORY.listOf(new DeactivationAdapter()).readList(jsonReaderWrapper);
                    continue;
                case "buttonText":
                    str5 = jsonReaderWrapper.readString();
                    continue;
                case "details":
                    str4 = jsonReaderWrapper.readString();
                    continue;
                case "plus":
                    bool2 = jsonReaderWrapper.reader.nextBoolean();
                    continue;
                case "productId":
                    str = jsonReaderWrapper.readString();
                    continue;
                case "styles":
                    new StyleAdapter();
                    // The static read has to consume the whole styles object before the loop reads
                    // the next name.
                    operatorStyleDto = StyleAdapter.read(jsonReaderWrapper);
                    continue;
                case "subtitle":
                    str3 = jsonReaderWrapper.readString();
                    continue;
                case "title":
                    str2 = jsonReaderWrapper.readString();
                    continue;
                case "vendorTrialAvailable":
                    bool = jsonReaderWrapper.reader.nextBoolean();
                    continue;
            }
            jsonReaderWrapper.reader.skipValue();
        }
        jsonReaderWrapper.reader.endObject();
        // The raw List is passed as a Collection. The argument order is productId, title,
        // subtitle, details, buttonText, styles, vendorTrialAvailable, plus, activation.
        return new OperatorProductDto(str, str2, str3, str4, str5, operatorStyleDto, bool, bool2, (Collection) list);
    }
}
