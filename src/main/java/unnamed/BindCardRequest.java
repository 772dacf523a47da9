package unnamed;

public final class BindCardRequest {
    public final CardData creditCard;
    public final int requestCode;
    public final String token;

    /**
     * Both arguments go through Preconditions.checkNotNull before assignment, and requestCode is
     * always 225.
     */
    private BindCardRequest(CardData cardData, String str) {
        Preconditions.checkNotNull(cardData, "creditCard");
        Preconditions.checkNotNull(str, "token");
        this.creditCard = cardData;
        this.token = str;
        this.requestCode = 225;
    }

    /**
     * Public entry point; it delegates to the private constructor.
     */
    public BindCardRequest(CardData cardData, String str, byte b) {
        this(cardData, str);
    }
}
