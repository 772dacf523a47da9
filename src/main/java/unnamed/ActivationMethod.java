/*
 * Lists activation methods, each with the lowercase name that instructions are matched on.
 */
package unnamed;

public enum ActivationMethod {
    API("api"),
    USSD("ussd"),
    SMS("sms"),
    URL("url");

    final String methodName;

    ActivationMethod(String methodName) {
        this.methodName = methodName;
    }
}
