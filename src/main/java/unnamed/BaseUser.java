/*
 * Immutable User value built from optional auth data plus a radio account and a subscription, with
 * value equality over all of them and a uid cached from the auth data.
 */
package unnamed;

import ru.yandex.radio.sdk.model.user.RadioAccount;
import ru.yandex.radio.sdk.model.user.Subscription;

final class BaseUser implements User {
	private final AuthData mAuthData;
	private final Subscription mSubscription;
	private final RadioAccount mRadioAccount;
	/**
	 * Uid copied at construction, or -1 when auth data is null; equals compares it first as a
	 * cheap check.
	 */
	private final long mAuthDataId;

	public BaseUser() {
		// No auth data, so the uid becomes -1 and both account and subscription are the NONE
		// constants.
		this(null, RadioAccount.NONE, Subscription.NONE);
	}

	public BaseUser(final AuthData authData, final RadioAccount radioAccount,
			final Subscription subscription) {
		mAuthData = authData;
		mAuthDataId = authData != null ? authData.uid : -1;
		mRadioAccount = radioAccount;
		mSubscription = subscription;
	}

	@Override
	final public AuthData getAuthData() {
		return mAuthData;
	}

	@Override
	final public boolean equals(final Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		final BaseUser baseUser = (BaseUser) o;

		if (mAuthDataId != baseUser.mAuthDataId) {
			return false;
		}
		if (mAuthData != null ? !mAuthData.equals(baseUser.mAuthData)
				: baseUser.mAuthData != null) {
			return false;
		}
		// Subscription and account are dereferenced without null checks, so both must be non-null
		// for equals and hashCode to work.
		if (!mSubscription.equals(baseUser.mSubscription)) {
			return false;
		}
		return mRadioAccount.equals(baseUser.mRadioAccount);
	}

	@Override
	final public RadioAccount getRadioAccount() {
		return mRadioAccount;
	}

	@Override
	final public int hashCode() {
		int result = mAuthData != null ? mAuthData.hashCode() : 0;
		result = 31 * result + mSubscription.hashCode();
		result = 31 * result + mRadioAccount.hashCode();
		// Folds the long uid into an int; for the -1 uid the two halves cancel out and this term
		// is 0.
		result = 31 * result + (int) (mAuthDataId ^ (mAuthDataId >>> 32));
		return result;
	}

	@Override
	final public boolean hasAuthData() {
		return mAuthData != null;
	}

	@Override
	final public Subscription getSubscription() {
		return mSubscription;
	}

	@Override
	final public String toString() {
		return "BaseUser{" +
				"mAuthData='" + mAuthData + '\'' +
				", mSubscription=" + mSubscription +
				", mRadioAccount=" + mRadioAccount +
				'}';
	}
}
