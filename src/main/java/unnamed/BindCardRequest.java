/*
 * Carries card data and a token for a card-binding call, tagged with a fixed request code; both
 * values are required and all three fields are public and final.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class BindCardRequest {
    public final CardData creditCard;
    public final int requestCode;
    public final String token;

    /**
     * Both arguments go through Intrinsics.checkNotNull before assignment, and requestCode is
     * always 225.
     */
    public BindCardRequest(CardData cardData, String str) {
        Intrinsics.checkNotNull(cardData, "creditCard");
        Intrinsics.checkNotNull(str, "token");
        this.creditCard = cardData;
        this.token = str;
        this.requestCode = 225;
    }

    /**
     * Delegates to the two-argument constructor, so the same null checks and the fixed request
     * code apply.
     */
    public BindCardRequest(CardData cardData, String str, byte b) {
        this(cardData, str);
    }
}
