/*
 * A view model with no behaviour of its own; its constructor only hands the event reporter to the
 * base class.
 */
package com.yandex.strannik.internal.ui.domik.identifier;

import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikViewModel;

class IdentifierSmartLockViewModel extends BaseDomikViewModel {

    IdentifierSmartLockViewModel(EventReporter eventReporter) {
        super(eventReporter);
    }
}
