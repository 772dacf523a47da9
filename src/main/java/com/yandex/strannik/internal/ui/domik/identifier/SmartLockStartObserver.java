/*
 * Turns the start signal from IdentifierFragment into a single Smart Lock credentials request; a
 * repeated signal gets an empty SmartLockResult at once, so the identifier screen does not have to
 * wait for its fallback.
 */
package com.yandex.strannik.internal.ui.domik.identifier;

import com.yandex.strannik.internal.ui.binding.ValueObserver;

final class SmartLockStartObserver implements ValueObserver {
    private final SmartLockFragment fragment;

    private SmartLockStartObserver(SmartLockFragment fragment) {
        this.fragment = fragment;
    }

    public static ValueObserver create(SmartLockFragment fragment) {
        return new SmartLockStartObserver(fragment);
    }

    @Override
    public final void onChanged(Object value) {
        if (!fragment.smartLockRequested) {
            fragment.smartLockController.requestCredentials(fragment.requireActivity(), fragment);
            // Set after the request call and saved in SmartLockFragment's instance state.
            fragment.smartLockRequested = true;
        } else {
            fragment.commonViewModel.smartLockResultLiveData.postValue(new SmartLockFragment.SmartLockResult());
        }
    }
}
