/*
 * Converts an AccountDto received from the API into an Account2, throwing InvalidDataException
 * when uid or login is missing. Optional text fields copy straight across, dates go through
 * DateFormats, and passport phones become Phone objects through PhoneNumberExtractor and
 * PhoneFactory. The region number is matched against the CountryCode enum, with UNKNOWN as the
 * fallback.
 */
package unnamed;

import kotlin.collections.EmptyList;

import kotlin.collections.CollectionsKt;

import kotlin.sequences.SequencesKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Date;
import java.util.List;

public final class AccountMapper {

    /**
     * The uid and login checks run before any other parsing, so bad input fails before dates or
     * phones are touched.
     */
    public static final Account2 toAccount(AccountDto dto) throws Throwable {
        Intrinsics.checkParameterIsNotNull(dto, "receiver$0");
        String uid = dto.uid;
        if (uid == null) {
            throw (Throwable) (new InvalidDataException("Account uid == null", (Throwable) null, 2));
        } else {
            String login = dto.login;
            if (login == null) {
                throw (Throwable) (new InvalidDataException("Account login == null", (Throwable) null, 2));
            } else {
                String fullName = dto.fullname;
                String firstName = dto.firstName;
                String secondName = dto.secondName;
                // Whatever DateFormats returns is stored as is; Account2 allows a null birthday.
                Date birthday = DateFormats.parseDate(dto.birthday);
                Phone phone = toPhone(dto.phone);

                // phone DTOs -> numbers -> phones, an empty list where anything is missing
                Collection<PhoneDto> phoneDtos = dto.passportPhones;
                List phoneList;
                if (phoneDtos != null) {
                    Function1 numberOf = (Function1) PhoneNumberExtractor.INSTANCE;
                    // mapNotNull drops each DTO whose number is null before PhoneFactory wraps the
                    // rest; for example, three DTOs with numbers "a", null and "b" give two
                    // Phones, in their original order.
                    phoneList = SequencesKt.toList(SequencesKt.map(SequencesKt.mapNotNull(CollectionsKt.asSequence((Iterable) phoneDtos), numberOf), (Function1) PhoneFactory.INSTANCE));
                } else {
                    // A missing list falls back to the empty list, so passportPhones
                    // is never null here.
                    phoneList = (List) EmptyList.INSTANCE;
                }
                Collection passportPhones = (Collection) phoneList;

                CountryCode geoRegion;
                Integer regionCode = dto.geoRegion;
                if (regionCode != null) {
                    CountryCode match = null;
                    CountryCode[] codes = CountryCode.values();
                    int count = codes.length;

                    // Linear scan of the enum in declaration order; the first constant with a
                    // matching regionCode wins, so a duplicate code never reaches later constants.
                    for (int index = 0; index < count; ++index) {
                        if (codes[index].regionCode == regionCode.intValue()) {
                            match = codes[index];
                            break;
                        }
                    }

                    // A code that no constant carries maps to UNKNOWN, as a null code does, so
                    // geoRegion always meets the non-null rule in Account2.
                    geoRegion = match == null ? CountryCode.UNKNOWN : match;
                } else {
                    geoRegion = CountryCode.UNKNOWN;
                }

                Boolean serviceAvailable = dto.serviceAvailable;
                Boolean hostedUser = dto.hostedUser;
                Boolean hasInfoForAppMetrica = dto.hasInfoForAppMetrica;
                Date now = DateFormats.parseDateTime(dto.now);
                return new Account2(uid, login, fullName, firstName, secondName, birthday, phone, passportPhones,
                        geoRegion, serviceAvailable, hostedUser, hasInfoForAppMetrica, now);
            }
        }
    }

    /**
     * A null number yields a null Phone rather than a Phone that wraps null.
     */
    public static final Phone toPhone(String number) {
        return number != null ? new Phone(number) : (Phone) null;
    }
}
