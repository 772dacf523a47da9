/*
 * Observer that passes each emitted value to SocialViewModelOwner.access$1700 for the stored
 * owner, casting it to IntentFactory first.
 */
package com.yandex.strannik.internal.ui.social;

import com.yandex.strannik.internal.ui.base.IntentFactory;
import com.yandex.strannik.internal.ui.binding.ValueObserver;

final class ErrorObserver implements ValueObserver {
    private final SocialViewModelOwner owner;

    private ErrorObserver(SocialViewModelOwner socialViewModelOwner) {
        this.owner = socialViewModelOwner;
    }

    public static ValueObserver create(SocialViewModelOwner socialViewModelOwner) {
        return new ErrorObserver(socialViewModelOwner);
    }

    @Override // com.yandex.strannik.internal.ui.binding.ValueObserver
    public final void onChanged(Object obj) {
        // The cast throws ClassCastException for any value that is not an IntentFactory; null
        // passes the cast unchanged.
        SocialViewModelOwner.access$1700(this.owner, (IntentFactory) obj);
    }
}
