package unnamed;

/**
 * Function form of the Phone(String) constructor. getOwner, getName and getSignature describe that
 * constructor.
 */
final class PhoneFactory extends axz implements axq {
    public static final PhoneFactory INSTANCE = new PhoneFactory();

    PhoneFactory() {
        super(1);
    }

    @Override
    public final Object invoke(Object value) {
        String p1 = (String) value;
        aya.if__2(p1, "p1");
        return new Phone(p1);
    }

    @Override
    public final String getName() {
        return "<init>";
    }

    @Override
    public final ays getOwner() {
        return ayg.do__2(Phone.class);
    }

    @Override
    public final String getSignature() {
        // JVM descriptor: a constructor taking one String and returning void.
        return "<init>(Ljava/lang/String;)V";
    }

}
