/*
 * Converts a SubscriptionsDto into a Subscriptions value, checking required fields as it goes.
 * toSubscriptions maps each list element by element through toAutoRenewableSubscription or
 * toOperatorSubscription, builds the optional fixed, remainder and phone parts inline, and
 * defaults the partner flag from a nullable Boolean field of the DTO. A missing required field or
 * an unparsed date throws InvalidDataException with a message naming the field, so one bad element
 * fails the whole conversion instead of being skipped.
 */
package unnamed;

import kotlin.collections.EmptyList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public final class SubscriptionsMapper {
    public static final Subscriptions toSubscriptions(SubscriptionsDto dto) throws Throwable {
        // The receiver$0 label is the name the null check reports if dto is null.
        Intrinsics.checkParameterIsNotNull(dto, "receiver$0");
        // A missing list becomes EmptyList.INSTANCE rather than null, so no collection passed on from here
        // is ever null. Mapped lists keep the source iteration order.
        Collection<AutoRenewableSubscriptionDto> autoRenewableDtos = dto.autoRenewableSubscriptions;
        Collection autoRenewableSubscriptions;
        if(autoRenewableDtos != null) {
            Iterable<AutoRenewableSubscriptionDto> iterable = autoRenewableDtos;
            // collectionSizeOrDefault presizes the list to the source's size, or to 10 for an
            // Iterable that is not a Collection. Here the source is always a Collection, so a
            // 3-element source gives capacity 3.
            Collection mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for(AutoRenewableSubscriptionDto item : iterable) {
                mapped.add(toAutoRenewableSubscription(item));
            }

            autoRenewableSubscriptions = mapped;
        } else {
            autoRenewableSubscriptions = (Collection)(List)EmptyList.INSTANCE;
        }

        Collection<AutoRenewableSubscriptionDto> familyAutoRenewableDtos = dto.familyAutoRenewableSubscriptions;
        Collection familyAutoRenewableSubscriptions;
        if(familyAutoRenewableDtos != null) {
            Iterable<AutoRenewableSubscriptionDto> iterable = familyAutoRenewableDtos;
            Collection mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for(AutoRenewableSubscriptionDto item : iterable) {
                mapped.add(toAutoRenewableSubscription(item));
            }

            familyAutoRenewableSubscriptions = mapped;
        } else {
            familyAutoRenewableSubscriptions = (Collection)(List)EmptyList.INSTANCE;
        }

        NonAutoRenewableSubscriptionDto fixedDto = dto.nonAutoRenewableSubscription;
        FixedSubscription fixedSubscription;
        if(fixedDto != null) {
            Intrinsics.checkParameterIsNotNull(fixedDto, "receiver$0");
            // Both dates must parse. A null from parseDateTime for the start stops the mapping
            // with "Wrong start date" before the end date is parsed at all.
            Date startDate = DateFormats.parseDateTime(fixedDto.start);
            if(startDate == null) {
                throw new InvalidDataException("Wrong start date", null, 2);
            }

            Date endDate = DateFormats.parseDateTime(fixedDto.end);
            if(endDate == null) {
                throw new InvalidDataException("Wrong end date", null, 2);
            }

            fixedSubscription = new FixedSubscription(startDate, endDate);
        } else {
            fixedSubscription = null;
        }

        NonAutoRenewableRemainderSubscriptionDto remainderDto = dto.nonAutoRenewableRemainderSubscription;
        RemainderSubscription remainderSubscription;
        if(remainderDto != null) {
            Intrinsics.checkParameterIsNotNull(remainderDto, "receiver$0");
            // Days are required once the remainder part is present. The value is passed on as it
            // is, so a zero or negative count reaches RemainderSubscription unchanged.
            Integer days = remainderDto.days;
            if(days == null) {
                throw new InvalidDataException("Null days", null, 2);
            }

            int daysLeft = days.intValue();
            remainderSubscription = new RemainderSubscription(daysLeft);
        } else {
            remainderSubscription = null;
        }

        Collection<SubscriptionDto> operatorDtos = dto.operatorSubscriptions;
        Collection operatorSubscriptions;
        if(operatorDtos != null) {
            Iterable<SubscriptionDto> iterable = operatorDtos;
            Collection mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for(SubscriptionDto item : iterable) {
                mapped.add(toOperatorSubscription(item));
            }

            operatorSubscriptions = mapped;
        } else {
            operatorSubscriptions = (Collection)(List)EmptyList.INSTANCE;
        }

        PhonishSubscriptionDto phonishDto = dto.phonishSubscription;
        PhoneSubscription phoneSubscription;
        if(phonishDto != null) {
            Intrinsics.checkParameterIsNotNull(phonishDto, "receiver$0");
            String phone = phonishDto.phone;
            if(phone == null) {
                throw new InvalidDataException("Null phone in PhonishSubscription", null, 2);
            }

            // The raw phone string is wrapped in Phone directly, whereas operator subscriptions go
            // through AccountMapper.toPhone, which can yield null and be rejected.
            Phone parsedPhone = new Phone(phone);
            phoneSubscription = new PhoneSubscription(parsedPhone);
        } else {
            phoneSubscription = null;
        }

        Boolean partnerValue = dto.mcdonalds;
        // If the DTO has no value for the flag, it defaults to false.
        boolean partner = partnerValue != null ? partnerValue.booleanValue() : false;

        return new Subscriptions(autoRenewableSubscriptions, familyAutoRenewableSubscriptions, fixedSubscription, remainderSubscription, operatorSubscriptions, phoneSubscription, partner);
    }

    private static AutoRenewableSubscription toAutoRenewableSubscription(AutoRenewableSubscriptionDto dto) throws Throwable {
        Intrinsics.checkParameterIsNotNull(dto, "receiver$0");
        // Required fields are checked in the order expiration date, vendor, help URL, then id, so
        // the first one that is missing decides the exception message.
        Date expirationDate = DateFormats.parseDateTime(dto.expirationDate);
        if(expirationDate == null) {
            throw new InvalidDataException("Null expirationDate", null, 2);
        }

        String vendor = dto.vendor;
        if(vendor == null) {
            throw new InvalidDataException("Null vendor", null, 2);
        }

        String vendorHelpUrl = dto.vendorHelpUrl;
        if(vendorHelpUrl == null) {
            throw new InvalidDataException("Null vendorHelpUrl", null, 2);
        }

        Boolean finishedValue = dto.finished;
        boolean finished = finishedValue != null ? finishedValue.booleanValue() : false;
        Integer orderIdValue = dto.orderId;
        // A missing orderId becomes -1; for example, a DTO without an orderId but with every
        // required field yields an entry with orderId -1, while a missing finished value becomes
        // false.
        int orderId = orderIdValue != null ? orderIdValue.intValue() : -1;
        String id = dto.id;
        if(id == null) {
            throw new InvalidDataException("Null id", null, 2);
        }

        return new AutoRenewableSubscription(expirationDate, vendor, vendorHelpUrl, finished, orderId, id);
    }

    private static OperatorSubscription toOperatorSubscription(SubscriptionDto dto) throws Throwable {
        Intrinsics.checkParameterIsNotNull(dto, "receiver$0");
        // An operator subscription needs an id and a phone that AccountMapper.toPhone turns into a
        // non-null Phone. Its deactivation instructions default to an empty list, and each one
        // present is mapped in order with ActivationMapperKt.toActivation.
        String id = dto.id;
        if(id == null) {
            throw new InvalidDataException("Null id", null, 2);
        }

        Phone phone = AccountMapper.toPhone(dto.phone);
        if(phone == null) {
            throw new InvalidDataException("Null phone", null, 2);
        }

        Collection<InstructionDto> deactivationDtos = dto.deactivation;
        Collection deactivation;
        if(deactivationDtos != null) {
            Iterable<InstructionDto> iterable = deactivationDtos;
            Collection mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for(InstructionDto item : iterable) {
                mapped.add(ActivationMapperKt.toActivation(item));
            }

            deactivation = mapped;
        } else {
            deactivation = (Collection)(List)EmptyList.INSTANCE;
        }

        // paymentRegularity is the only field passed through without a null check, so it may be
        // null in the result.
        String paymentRegularity = dto.paymentRegularity;
        return new OperatorSubscription(id, phone, deactivation, paymentRegularity);
    }
}
