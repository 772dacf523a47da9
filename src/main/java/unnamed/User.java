/*
 * Read-only view of a user: auth data, radio account and subscription.
 */
package unnamed;

import ru.yandex.radio.sdk.model.user.RadioAccount;
import ru.yandex.radio.sdk.model.user.Subscription;

public interface User {

	AuthData getAuthData();

	RadioAccount getRadioAccount();

	boolean hasAuthData();

	Subscription getSubscription();
}
