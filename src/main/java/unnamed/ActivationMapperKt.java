/*
 * Turns an InstructionDto into an Activation. The dto's method string is first matched against the
 * ActivationMethod names. The matched method then decides which Activation to build and which dto
 * fields must be present. An unmatched name or a missing required field ends in
 * InvalidDataException, so callers get either a complete Activation or a throw.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ActivationMapperKt {
    public static final Activation toActivation(InstructionDto $receiver) throws Throwable {

        /*
         *  Iterates over every activation method and finds the one that
         *  matches the instruction
         */

        ActivationMethod method;
        ActivationMethod[] methods = ActivationMethod.values();
        int count = methods.length;
        int index = 0;

        // Searches values() in a straight line. The match is an exact, case-sensitive string
        // comparison, so "sms" maps to SMS, while "SMS" or a null method finds nothing and leaves
        // method null.
        while (true) {
            ActivationMethod candidate;
            if (index >= count) {
                method = null;
                break;
            }
            candidate = methods[index];
            if (Intrinsics.areEqual(candidate.methodName, $receiver.method)) {
                method = candidate;
                break;
            }
            index++;
        }
        if (method == null) {
            StringBuilder builder = new StringBuilder();
            builder.append("Unkown method: ").append($receiver.method);
            throw (Throwable) new InvalidDataException(builder.toString(), null, 2);
        }

        /*
         *  Creates an instance of the class depending on the activation method
         *  matched
         */

        switch (method) {
            // API needs no dto fields and always returns the one shared EmptyApiResult instance.
            case API:
                return (Activation) EmptyApiResult.INSTANCE;
            case USSD:
                String str = $receiver.instructions;
                if (str == null) {
                    throw (Throwable) new InvalidDataException("Null instruction", null, 2);
                }
                return (Activation) new UssdInstruction(str);
            case SMS:
                String smsInstructions = $receiver.instructions;
                if (smsInstructions == null) {
                    throw (Throwable) new InvalidDataException("Null instruction", null, 2);
                }
                // Only the instruction text is required here; number and message are passed on
                // even when null.
                return (Activation) new SmsInstruction(smsInstructions, $receiver.number, $receiver.message);
            case URL:
                String url = $receiver.url;
                if (url == null) {
                    throw (Throwable) new InvalidDataException("Null url", null, 2);
                }
                return (Activation) new UrlInstruction(url);
            default:
                throw new UnexpectedStateException();
        }
    }
}
