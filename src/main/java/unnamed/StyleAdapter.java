/*
 * Reads an operator style object of eight string values, a logo and seven colour keys, into an
 * OperatorStyleDto. read is static so callers such as the product screen parser can use it without
 * an instance. parse delegates to it where a Parser object is needed.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class StyleAdapter extends Parser {
    public static OperatorStyleDto read(JsonReaderWrapper jsonReaderWrapper) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReaderWrapper, "reader");
        jsonReaderWrapper.reader.beginObject();
        String str = null;
        String str2 = str;
        String str3 = str2;
        String str4 = str3;
        String str5 = str4;
        String str6 = str5;
        String str7 = str6;
        String str8 = str7;
        // Keys may come in any order. Unknown ones are skipped, and missing ones stay null.
        while (jsonReaderWrapper.reader.hasNext()) {
            switch (jsonReaderWrapper.readName()) {
                case "actionButtonBackgroundColor":
                    str3 = jsonReaderWrapper.readString();
                    break;
                case "actionButtonStrokeColor":
                    str = jsonReaderWrapper.readString();
                    break;
                case "actionButtonTitleColor":
                    str2 = jsonReaderWrapper.readString();
                    break;
                case "backgroundColor":
                    str8 = jsonReaderWrapper.readString();
                    break;
                case "logo":
                    str7 = jsonReaderWrapper.readString();
                    break;
                case "separatorColor":
                    str4 = jsonReaderWrapper.readString();
                    break;
                case "subtitleTextColor":
                    str6 = jsonReaderWrapper.readString();
                    break;
                case "textColor":
                    str5 = jsonReaderWrapper.readString();
                    break;
                default:
                    jsonReaderWrapper.reader.skipValue();
                    break;
            }
        }
        jsonReaderWrapper.reader.endObject();
        // The argument order is logo, backgroundColor, textColor, subtitleTextColor,
        // separatorColor, actionButtonTitleColor, actionButtonBackgroundColor,
        // actionButtonStrokeColor.
        return new OperatorStyleDto(str7, str8, str5, str6, str4, str2, str3, str);
    }

    @Override
    public final Object parse(JsonReaderWrapper jsonReaderWrapper) throws IOException {
        // This gives the same result as the static read. The override only fits it to the Parser
        // contract.
        return read(jsonReaderWrapper);
    }
}
