/*
 * Parses the account status object into an AccountStatusResponse. The top-level loop acts on eight
 * known keys: advertisement and cacheLimit are read directly, while account, operator, plus,
 * order, subscription and permissions each open a nested object. Each nested object is parsed
 * inline with its own loop and locals, or handed to the nested parser classes below. Every nested
 * read must end on its own endObject so the outer loop resumes at the next top-level name.
 * UssdNumberAdapter, RemainderAdapter and DateRangeAdapter have a static read that is called
 * directly, and their parse delegates to it. The other four nested classes implement only parse
 * and are used as list element parsers.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

public final class ProfileAdapter extends ApiResponseParser {
    @Override
    public final Object parseResult(JsonReaderWrapper jsonReaderWrapper) throws IOException, InvalidDataException {
        Intrinsics.checkNotNullParameter(jsonReaderWrapper, "reader");
        jsonReaderWrapper.reader.beginObject();
        // Each section starts null and is set only when its key appears. A repeated key rebuilds
        // that section from scratch and replaces the earlier one.
        AccountDto accountDto = null;
        PermissionsDto permissionsDto = null;
        SubscriptionsDto subscriptionsDto = null;
        String str = null;
        OrderDto orderDto = null;
        PhonishOperatorDto phonishOperatorDto = null;
        Integer num = null;
        PlusDto plusDto = null;
        while (jsonReaderWrapper.reader.hasNext()) {
            // str2 holds the name read in each of the inner loops that dispatch by hash.
            String str2;
            switch (jsonReaderWrapper.readName()) {
                case "account": {
                    // The account section is read inline with thirteen fields: eight strings, the
                    // passport-phones list, region as an int, and three flags.
                    jsonReaderWrapper.reader.beginObject();
                    String str3 = null;
                    String str4 = null;
                    String str5 = null;
                    String str6 = null;
                    String str7 = null;
                    String str8 = null;
                    String str9 = null;
                    List list = null;
                    Integer num2 = null;
                    Boolean bool = null;
                    Boolean bool2 = null;
                    Boolean bool3 = null;
                    String str10 = null;
                    // This inner loop works like the top-level one but on the account object. The
                    // default skipValue keeps unknown account keys from knocking the outer loop
                    // out of step.
                    while (jsonReaderWrapper.reader.hasNext()) {
                        switch (jsonReaderWrapper.readName()) {
                            case "serviceAvailable":
                                bool3 = jsonReaderWrapper.reader.nextBoolean();
                                break;
                            case "passport-phones":
                                // Each phone element goes to PassportPhoneAdapter, whose parse
                                // returns null for an element that has no phone key.
                                list = ListParser.FACTORY.listOf(new PassportPhoneAdapter()).readList(
                                        jsonReaderWrapper
                                );
                                break;
                            case "region":
                                num2 = jsonReaderWrapper.reader.nextInt();
                                break;
                            case "hasInfoForAppMetrica":
                                bool2 = jsonReaderWrapper.reader.nextBoolean();
                                break;
                            case "hostedUser":
                                bool = jsonReaderWrapper.reader.nextBoolean();
                                break;
                            case "now":
                                // now is kept as the raw string, and no date parsing happens here.
                                str10 = jsonReaderWrapper.readString();
                                break;
                            case "uid":
                                str4 = jsonReaderWrapper.readString();
                                break;
                            case "login":
                                str7 = jsonReaderWrapper.readString();
                                break;
                            case "phone":
                                str5 = jsonReaderWrapper.readString();
                                break;
                            case "firstName":
                                str6 = jsonReaderWrapper.readString();
                                break;
                            case "secondName":
                                str3 = jsonReaderWrapper.readString();
                                break;
                            case "birthday":
                                str8 = jsonReaderWrapper.readString();
                                break;
                            case "fullName":
                                str9 = jsonReaderWrapper.readString();
                                break;
                            default:
                                jsonReaderWrapper.reader.skipValue();
                                break;
                        }
                    }
                    jsonReaderWrapper.reader.endObject();
                    // The constructor order differs from the key order: uid, login, fullName,
                    // firstName, secondName, birthday, phone, passport-phones, region,
                    // serviceAvailable, hostedUser, hasInfoForAppMetrica, now.
                    accountDto = new AccountDto(str4, str7, str9, str6, str3, str8, str5, list, num2, bool3, bool, bool2, str10);
                    break;
                }
                case "operator": {
                    // The operator section keeps only id and the products array. The dispatch
                    // compares hashCode first and then confirms with equals, so a name with a
                    // matching hash but different text still goes to skipValue.
                    jsonReaderWrapper.reader.beginObject();
                    String str9 = null;
                    List list = null;
                    while (jsonReaderWrapper.reader.hasNext()) {
                        str2 = jsonReaderWrapper.readName();
                        int hashCode = str2.hashCode();
                        if (hashCode != -1003761308) {
                            if (hashCode == 3355 && str2.equals("id")) {
                                str9 = jsonReaderWrapper.readString();
                            } else {
                                jsonReaderWrapper.reader.skipValue();
                            }
                        } else if (str2.equals("products")) {
                            // Each element of products is parsed by UssdProductAdapter into a
                            // PhonishOperatorProductDto.
                            list = ListParser.FACTORY.listOf(new UssdProductAdapter()).readList(
                                    jsonReaderWrapper
                            );
                        } else {
                            jsonReaderWrapper.reader.skipValue();
                        }
                    }
                    jsonReaderWrapper.reader.endObject();
                    // If the operator object lacks either key, that argument is null.
                    phonishOperatorDto = new PhonishOperatorDto(str9, list);
                    break;
                }
                case "advertisement":
                    // At the top level, advertisement is a plain string, not an object.
                    str = jsonReaderWrapper.readString();
                    break;
                case "plus": {
                    // plus holds two flags, hasPlus and isTutorialCompleted, which are passed to
                    // PlusDto in that order. Either one is null when absent.
                    jsonReaderWrapper.reader.beginObject();
                    Boolean bool = null;
                    Boolean bool2 = null;
                    while (jsonReaderWrapper.reader.hasNext()) {
                        str2 = jsonReaderWrapper.readName();
                        int hashCode2 = str2.hashCode();
                        if (hashCode2 != -636174205) {
                            if (hashCode2 == 696825684 && str2.equals("hasPlus")) {
                                bool = jsonReaderWrapper.reader.nextBoolean();
                            } else {
                                jsonReaderWrapper.reader.skipValue();
                            }
                        } else if (str2.equals("isTutorialCompleted")) {
                            bool2 = jsonReaderWrapper.reader.nextBoolean();
                        } else {
                            jsonReaderWrapper.reader.skipValue();
                        }
                    }
                    jsonReaderWrapper.reader.endObject();
                    plusDto = new PlusDto(bool, bool2);
                    break;
                }
                case "cacheLimit":
                    // cacheLimit is a boxed Integer, so an absent key leaves null rather than 0.
                    num = jsonReaderWrapper.reader.nextInt();
                    break;
                case "order": {
                    // The order section has nine fields. orderId and paidDays are ints,
                    // trialPayment is a flag, and debitAmount, currency, created and the rest stay
                    // strings.
                    jsonReaderWrapper.reader.beginObject();
                    Integer num5 = null;
                    String str15 = null;
                    Integer num6 = null;
                    String str9 = null;
                    String str12 = null;
                    String str13 = null;
                    String str16 = null;
                    Boolean bool4 = null;
                    String str14 = null;
                    while (jsonReaderWrapper.reader.hasNext()) {
                        switch (jsonReaderWrapper.readName()) {
                            case "paymentMethodType":
                                str13 = jsonReaderWrapper.readString();
                                break;
                            case "orderId":
                                num5 = jsonReaderWrapper.reader.nextInt();
                                break;
                            case "status":
                                str15 = jsonReaderWrapper.readString();
                                break;
                            case "type":
                                str14 = jsonReaderWrapper.readString();
                                break;
                            case "currency":
                                str12 = jsonReaderWrapper.readString();
                                break;
                            case "trialPayment":
                                bool4 = jsonReaderWrapper.reader.nextBoolean();
                                break;
                            case "paidDays":
                                num6 = jsonReaderWrapper.reader.nextInt();
                                break;
                            case "created":
                                str16 = jsonReaderWrapper.readString();
                                break;
                            case "debitAmount":
                                // debitAmount arrives as a string, and this code passes it on
                                // without turning it into a number.
                                str9 = jsonReaderWrapper.readString();
                                break;
                            default:
                                jsonReaderWrapper.reader.skipValue();
                                break;
                        }
                    }
                    jsonReaderWrapper.reader.endObject();
                    // The argument order is orderId, status, paidDays, debitAmount, currency,
                    // paymentMethodType, created, trialPayment, type.
                    orderDto = new OrderDto(
                            num5,
                            str15,
                            num6,
                            str9,
                            str12,
                            str13,
                            str16,
                            bool4,
                            str14
                    );
                    break;
                }
                case "subscription": {
                    // The subscription section mixes three lists, three single objects and one
                    // flag. autoRenewable and familyAutoRenewable both use AutoRenewableAdapter,
                    // and operator uses OperatorSubscriptionAdapter. nonAutoRenewable,
                    // nonAutoRenewableRemainder and one more key go through the static read
                    // methods of DateRangeAdapter, RemainderAdapter and UssdNumberAdapter.
                    jsonReaderWrapper.reader.beginObject();
                    List list = null;
                    List list2 = null;
                    NonAutoRenewableSubscriptionDto nonAutoRenewableSubscriptionDto = null;
                    NonAutoRenewableRemainderSubscriptionDto nonAutoRenewableRemainderSubscriptionDto = null;
                    List list3 = null;
                    PhonishSubscriptionDto phonishSubscriptionDto = null;
                    Boolean bool5 = null;
                    while (jsonReaderWrapper.reader.hasNext()) {
                        switch (jsonReaderWrapper.readName()) {
                            case "mcdonalds":
                                bool5 = jsonReaderWrapper.reader.nextBoolean();
                                break;
                            case "operator":
                                // Inside subscription, operator is an array of operator
                                // subscriptions. This is unlike the top-level operator key, which
                                // is a single object.
                                list3 = ListParser.FACTORY.listOf(
                                        new OperatorSubscriptionAdapter()).readList(
                                        jsonReaderWrapper
                                );
                                break;
                            case "beeline.kz":
                                new UssdNumberAdapter();
                                // This single object holds only a number string, which is wrapped
                                // in PhonishSubscriptionDto.
                                phonishSubscriptionDto = UssdNumberAdapter.read(
                                        jsonReaderWrapper
                                );
                                break;
                            case "autoRenewable":
                                list = ListParser.FACTORY.listOf(new AutoRenewableAdapter()).readList(
                                        jsonReaderWrapper
                                );
                                break;
                            case "nonAutoRenewable":
                                new DateRangeAdapter();
                                nonAutoRenewableSubscriptionDto = DateRangeAdapter.read(
                                        jsonReaderWrapper
                                );
                                break;
                            case "familyAutoRenewable":
                                // The family list uses the same element parser as autoRenewable,
                                // so both lists are built by AutoRenewableAdapter.
                                list2 = ListParser.FACTORY.listOf(new AutoRenewableAdapter()).readList(
                                        jsonReaderWrapper
                                );
                                break;
                            case "nonAutoRenewableRemainder":
                                new RemainderAdapter();
                                // The remainder object gives a days count, which is null if
                                // absent.
                                nonAutoRenewableRemainderSubscriptionDto = RemainderAdapter.read(jsonReaderWrapper);
                                break;
                            default:
                                jsonReaderWrapper.reader.skipValue();
                                break;
                        }
                    }
                    jsonReaderWrapper.reader.endObject();
                    // The argument order is autoRenewable, familyAutoRenewable, nonAutoRenewable,
                    // nonAutoRenewableRemainder, the operator list, the number subscription, and
                    // then the flag.
                    subscriptionsDto = new SubscriptionsDto(list, list2, nonAutoRenewableSubscriptionDto, nonAutoRenewableRemainderSubscriptionDto, list3, phonishSubscriptionDto, bool5);
                    break;
                }
                case "permissions": {
                    // permissions holds until as a string and two string lists, values and
                    // default. It uses the same hash-then-equals dispatch, which sends unmatched
                    // names to skipValue.
                    jsonReaderWrapper.reader.beginObject();
                    String str11 = null;
                    Collection<String> collection = null;
                    Collection<String> collection2 = null;
                    while (jsonReaderWrapper.reader.hasNext()) {
                        str2 = jsonReaderWrapper.readName();
                        int hashCode3 = str2.hashCode();
                        if (hashCode3 != -823812830) {
                            if (hashCode3 != 111443806) {
                                if (hashCode3 == 1544803905 && str2.equals("default")) {
                                    collection2 = (Collection) ListParser.FACTORY.stringList().parse(jsonReaderWrapper);
                                } else {
                                    jsonReaderWrapper.reader.skipValue();
                                }
                            } else if (str2.equals("until")) {
                                str11 = jsonReaderWrapper.readString();
                            } else {
                                jsonReaderWrapper.reader.skipValue();
                            }
                        } else if (str2.equals("values")) {
                            collection = (Collection) ListParser.FACTORY.stringList().parse(jsonReaderWrapper);
                        } else {
                            jsonReaderWrapper.reader.skipValue();
                        }
                    }
                    jsonReaderWrapper.reader.endObject();
                    // The values are passed as until, values, default, and the casts to Collection
                    // are unchecked.
                    permissionsDto = new PermissionsDto(str11, collection, collection2);
                    break;
                }
                default:
                    // An unknown top-level key is skipped whole, nested content included.
                    jsonReaderWrapper.reader.skipValue();
                    break;
            }
        }
        // This closes the top-level object opened at the start. By this point every section has
        // already consumed its own closing brace.
        jsonReaderWrapper.reader.endObject();
        // The argument order is account, permissions, subscriptions, advertisement, order,
        // operator, cacheLimit, plus.
        return new AccountStatusResponse(accountDto, permissionsDto, subscriptionsDto, str, orderDto, phonishOperatorDto, num, plusDto);
    }

    /**
     * Reads an object whose only key used is number into a PhonishSubscriptionDto. Other keys are
     * skipped, and a missing number gives a DTO that holds null. read is static, so the profile
     * parser calls it directly.
     */
    public static final class UssdNumberAdapter extends Parser {
        public static PhonishSubscriptionDto read(JsonReaderWrapper jsonReaderWrapper) throws IOException {
            Intrinsics.checkNotNullParameter(jsonReaderWrapper, "reader");
            jsonReaderWrapper.reader.beginObject();
            String str = null;
            while (jsonReaderWrapper.reader.hasNext()) {
                // Intrinsics.areEqual is an equality check that tolerates null. It takes the place
                // of the hash dispatch that readers with several keys use.
                if (Intrinsics.areEqual("number", jsonReaderWrapper.readName())) {
                    str = jsonReaderWrapper.readString();
                } else {
                    jsonReaderWrapper.reader.skipValue();
                }
            }
            jsonReaderWrapper.reader.endObject();
            return new PhonishSubscriptionDto(str);
        }

        @Override
        public final Object parse(JsonReaderWrapper jsonReaderWrapper) throws IOException {
            // This gives the same result as read. The override lets the class serve where a Parser
            // instance is expected.
            return read(jsonReaderWrapper);
        }
    }

    /**
     * Parses one operator product element into a PhonishOperatorProductDto from productId, price
     * and the status, subscribe and unsubscribe strings. Unknown keys are skipped.
     */
    public static final class UssdProductAdapter extends Parser {
        @Override
        public final Object parse(JsonReaderWrapper jsonReaderWrapper) throws IOException {
            Intrinsics.checkNotNullParameter(jsonReaderWrapper, "reader");
            jsonReaderWrapper.reader.beginObject();
            String str = null;
            String str2 = str;
            String str3 = str2;
            String str4 = str3;
            String str5 = str4;
            while (jsonReaderWrapper.reader.hasNext()) {
                switch (jsonReaderWrapper.readName()) {
                    case "productId":
                        str = jsonReaderWrapper.readString();
                        break;
                    case "price":
                        str5 = jsonReaderWrapper.readString();
                        break;
                    case "statusUssd":
                        str2 = jsonReaderWrapper.readString();
                        break;
                    case "subscribeUssd":
                        str4 = jsonReaderWrapper.readString();
                        break;
                    case "unsubscribeUssd":
                        str3 = jsonReaderWrapper.readString();
                        break;
                    default:
                        jsonReaderWrapper.reader.skipValue();
                        break;
                }
            }
            jsonReaderWrapper.reader.endObject();
            // The argument order is productId, subscribeUssd, unsubscribeUssd, statusUssd, price.
            return new PhonishOperatorProductDto(str, str4, str3, str2, str5);
        }
    }

    /**
     * Reads a remainder object whose only key used is days, an int, into a
     * NonAutoRenewableRemainderSubscriptionDto. A missing days gives null, and parse delegates to
     * the static read.
     */
    public static final class RemainderAdapter extends Parser {
        public static NonAutoRenewableRemainderSubscriptionDto read(JsonReaderWrapper jsonReaderWrapper) throws IOException {
            Intrinsics.checkNotNullParameter(jsonReaderWrapper, "reader");
            jsonReaderWrapper.reader.beginObject();
            Integer num = null;
            while (jsonReaderWrapper.reader.hasNext()) {
                if (Intrinsics.areEqual("days", jsonReaderWrapper.readName())) {
                    // days is boxed, so a missing key stays null instead of 0.
                    num = jsonReaderWrapper.reader.nextInt();
                } else {
                    jsonReaderWrapper.reader.skipValue();
                }
            }
            jsonReaderWrapper.reader.endObject();
            return new NonAutoRenewableRemainderSubscriptionDto(num);
        }

        @Override
        public final Object parse(JsonReaderWrapper jsonReaderWrapper) throws IOException {
            return read(jsonReaderWrapper);
        }
    }

    /**
     * Parses one passport phone element and reads only phone. When no phone value is stored, parse
     * returns null instead of a PhoneDto, so callers of parse must handle a null result.
     */
    public static final class PassportPhoneAdapter extends Parser {
        @Override
        public final Object parse(JsonReaderWrapper jsonReaderWrapper) throws IOException {
            Intrinsics.checkNotNullParameter(jsonReaderWrapper, "reader");
            jsonReaderWrapper.reader.beginObject();
            String str = null;
            while (jsonReaderWrapper.reader.hasNext()) {
                String str2 = jsonReaderWrapper.readName();
                // The || short-circuits, so a hash mismatch skips the value without calling
                // equals. A hash match with different text is also skipped.
                if (str2.hashCode() != 106642798 || !str2.equals("phone")) {
                    jsonReaderWrapper.reader.skipValue();
                } else {
                    str = jsonReaderWrapper.readString();
                }
            }
            jsonReaderWrapper.reader.endObject();
            return str != null ? new PhoneDto(str) : null;
        }
    }

    /**
     * Parses one operator subscription element into a SubscriptionDto. productId, phone and
     * paymentRegularity are strings, and the deactivation array is read through
     * DeactivationAdapter, the same element parser the product screen uses for activation.
     */
    public static final class OperatorSubscriptionAdapter extends Parser {
        @Override
        public final Object parse(JsonReaderWrapper jsonReaderWrapper) throws IOException {
            Intrinsics.checkNotNullParameter(jsonReaderWrapper, "reader");
            jsonReaderWrapper.reader.beginObject();
            String str = null;
            String str2 = null;
            List list = null;
            String str3 = null;
            while (jsonReaderWrapper.reader.hasNext()) {
                String str4 = jsonReaderWrapper.readName();
                // The switch picks a case by hash, and each case checks equals before reading. An
                // unknown name that shares a hash therefore goes to skipValue instead of being
                // read as that field.
                switch (str4.hashCode()) {
                    case -1148075464:
                        if (str4.equals("paymentRegularity")) {
                            str3 = jsonReaderWrapper.readString();
                        } else {
                            jsonReaderWrapper.reader.skipValue();
                        }
                        break;
                    case -1051830678:
                        if (str4.equals("productId")) {
                            str = jsonReaderWrapper.readString();
                        } else {
                            jsonReaderWrapper.reader.skipValue();
                        }
                        break;
                    case 106642798:
                        if (str4.equals("phone")) {
                            str2 = jsonReaderWrapper.readString();
                        } else {
                            jsonReaderWrapper.reader.skipValue();
                        }
                        break;
                    case 961126487:
                        if (str4.equals("deactivation")) {
                            // A new list parser is built for each deactivation key, so a repeated
                            // key replaces the list.
                            list = ListParser.FACTORY.listOf(new DeactivationAdapter()).readList(jsonReaderWrapper);
                        } else {
                            jsonReaderWrapper.reader.skipValue();
                        }
                        break;
                    default:
                        jsonReaderWrapper.reader.skipValue();
                        break;
                }
            }
            jsonReaderWrapper.reader.endObject();
            // The argument order is productId, phone, the deactivation list, paymentRegularity.
            return new SubscriptionDto(str, str2, list, str3);
        }
    }

    /**
     * Parses one auto-renewable subscription element into an AutoRenewableSubscriptionDto. orderId
     * is the only int and finished the only flag; the rest are strings.
     */
    public static final class AutoRenewableAdapter extends Parser {
        @Override
        public final Object parse(JsonReaderWrapper jsonReaderWrapper) throws IOException {
            Intrinsics.checkNotNullParameter(jsonReaderWrapper, "reader");
            jsonReaderWrapper.reader.beginObject();
            String str = null;
            String str2 = null;
            String str3 = null;
            Boolean bool = null;
            Integer num = null;
            String str4 = null;
            while (jsonReaderWrapper.reader.hasNext()) {
                switch (jsonReaderWrapper.readName()) {
                    case "expires":
                        // expires is kept as a raw string.
                        str = jsonReaderWrapper.readString();
                        break;
                    case "finished":
                        bool = jsonReaderWrapper.reader.nextBoolean();
                        break;
                    case "orderId":
                        num = jsonReaderWrapper.reader.nextInt();
                        break;
                    case "productId":
                        str4 = jsonReaderWrapper.readString();
                        break;
                    case "vendor":
                        str2 = jsonReaderWrapper.readString();
                        break;
                    case "vendorHelpUrl":
                        str3 = jsonReaderWrapper.readString();
                        break;
                    default:
                        jsonReaderWrapper.reader.skipValue();
                        break;
                }
            }
            jsonReaderWrapper.reader.endObject();
            // The argument order is expires, vendor, vendorHelpUrl, finished, orderId, productId.
            return new AutoRenewableSubscriptionDto(str, str2, str3, bool, num, str4);
        }
    }

    /**
     * Reads a pair of start and end strings into a NonAutoRenewableSubscriptionDto, with start
     * first. Either one is null when absent, and the dates stay strings here. parse delegates to
     * the static read.
     */
    public static final class DateRangeAdapter extends Parser {
        public static NonAutoRenewableSubscriptionDto read(JsonReaderWrapper jsonReaderWrapper) throws IOException {
            Intrinsics.checkNotNullParameter(jsonReaderWrapper, "reader");
            jsonReaderWrapper.reader.beginObject();
            String str = null;
            String str3 = null;
            while (jsonReaderWrapper.reader.hasNext()) {
                String str2 = jsonReaderWrapper.readName();
                // A name is read only when its hash matches and its text equals end or start.
                // Everything else is skipped.
                switch (str2.hashCode()) {
                    case 100571:
                        if (str2.equals("end")) {
                            str3 = jsonReaderWrapper.readString();
                        } else {
                            jsonReaderWrapper.reader.skipValue();
                        }
                        break;
                    case 109757538:
                        if (str2.equals("start")) {
                            str = jsonReaderWrapper.readString();
                        } else {
                            jsonReaderWrapper.reader.skipValue();
                        }
                        break;
                    default:
                        jsonReaderWrapper.reader.skipValue();
                        break;
                }
            }
            jsonReaderWrapper.reader.endObject();
            return new NonAutoRenewableSubscriptionDto(str, str3);
        }

        @Override
        public final Object parse(JsonReaderWrapper jsonReaderWrapper) throws IOException {
            return read(jsonReaderWrapper);
        }
    }
}
