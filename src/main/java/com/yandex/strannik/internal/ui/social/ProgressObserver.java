/*
 * Observer that casts each emitted value to Boolean and forwards it, with the stored owner, to
 * SocialViewModelOwner.access$1800.
 */
package com.yandex.strannik.internal.ui.social;

import com.yandex.strannik.internal.ui.binding.ValueObserver;

final class ProgressObserver implements ValueObserver {
    private final SocialViewModelOwner owner;

    private ProgressObserver(SocialViewModelOwner socialViewModelOwner) {
        this.owner = socialViewModelOwner;
    }

    public static ValueObserver create(SocialViewModelOwner socialViewModelOwner) {
        return new ProgressObserver(socialViewModelOwner);
    }

    @Override // com.yandex.strannik.internal.ui.binding.ValueObserver
    public final void onChanged(Object obj) {
        // A non-Boolean value throws ClassCastException, while null passes through as a null
        // Boolean.
        SocialViewModelOwner.access$1800(this.owner, (Boolean) obj);
    }
}
