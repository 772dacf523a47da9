/*
 * Observer that casts each emitted value to Boolean and hands it, together with the owner, to
 * SocialViewModelOwner.access$2000.
 */
package com.yandex.strannik.internal.ui.social;

import com.yandex.strannik.internal.ui.binding.ValueObserver;

final class LoadingObserver implements ValueObserver {
    private final SocialViewModelOwner owner;

    private LoadingObserver(SocialViewModelOwner socialViewModelOwner) {
        this.owner = socialViewModelOwner;
    }

    public static ValueObserver create(SocialViewModelOwner socialViewModelOwner) {
        return new LoadingObserver(socialViewModelOwner);
    }

    @Override // com.yandex.strannik.internal.ui.binding.ValueObserver
    public final void onChanged(Object obj) {
        // A non-Boolean value fails the cast, while null reaches the receiving method as a null
        // Boolean.
        SocialViewModelOwner.access$2000(this.owner, (Boolean) obj);
    }
}
