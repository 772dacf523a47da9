package unnamed;

import ru.yandex.radio.sdk.model.user.AccountInfo;

/** The account status of the current token, fetched from the radio API and kept. */
public interface AccountApi2 {
    AccountInfo getAccountInfo();

    Single2<AccountInfo> fetchAccountInfo(String token);

    Single2<AccountInfo> fetchAccountInfoAsync();

    Observable2<AccountInfo> observeAccountInfo();
}
