/*
 * A view model with no state or interactions of its own: it only hands the event reporter to
 * BaseDomikViewModel, which supplies everything else.
 */
package com.yandex.strannik.internal.ui.domik.suggestions;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikViewModel;

class AccountSuggestionsViewModel extends BaseDomikViewModel {

    AccountSuggestionsViewModel(@NonNull EventReporter eventReporter) {
        super(eventReporter);
    }

}
