/*
 * Receives a finished auth result on smartLockCredentialsLiveData and either passes it on at once
 * or first offers the credentials to Smart Lock for saving. The result is kept both in the
 * fragment field and in its arguments, so that saveSmartLockData can post it to primaryData once
 * the save callback arrives, even after recreation.
 */
package com.yandex.strannik.internal.ui.domik.identifier;

import android.text.TextUtils;

import com.yandex.strannik.internal.social.SmartLockController;
import com.yandex.strannik.internal.ui.binding.ValueObserver;
import com.yandex.strannik.internal.ui.domik.DomikResult;

final class SmartLockCredentialsObserver implements ValueObserver {
    private final SmartLockFragment fragment;

    private SmartLockCredentialsObserver(SmartLockFragment fragment) {
        this.fragment = fragment;
    }

    public static ValueObserver create(SmartLockFragment fragment) {
        return new SmartLockCredentialsObserver(fragment);
    }

    @Override
    public final void onChanged(Object value) {
        DomikResult result = (DomikResult) value;
        fragment.getNonNullArguments().putParcelable(SmartLockFragment.ARG_SMARTLOCK_REQUESTED, result);
        fragment.smartLockCredentials = result;
        // Team accounts skip Smart Lock and are posted to primaryData directly.
        if (result.account.getUid().environment.isTeam()) {
            fragment.commonViewModel.primaryData.postValue(result);
        } else {
            final String name = result.account.getName();
            // Hyphens become dots, e.g. "a-b" gives "a.b"; the provider name is set only when this
            // changed the name, while the saved option still uses the unmodified account name.
            final String cleanName = name.replaceAll("-", "\\.");
            if (!TextUtils.equals(name, cleanName)) {
                fragment.smartLockController.setProviderName(cleanName);
            }
            SmartLockController.Option option = new SmartLockController.Option(
                    result.account.getName(),
                    result.password,
                    result.account.getOriginCode()
            );
            fragment.smartLockController.saveCredentials(fragment.requireActivity(), fragment, option);
        }
    }
}
