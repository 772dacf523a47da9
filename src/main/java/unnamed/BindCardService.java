package unnamed;

public interface BindCardService {
    /**
     * Endpoint name bind_card. Body and reply go through ApiConverterFactory's entries for these
     * types.
     */
    @bfz(
            do__2 = "bind_card"
    )
    beo<BindCardResponse> bindCard(@bfl BindCardRequest body);
}
