/*
 * Holds LiveData shared between domik screens. Navigation requests go out through resultData:
 * goToStep posts a transition that builds the phone number screen lazily from the given step
 * factory, and updateState stores an AuthError in state before posting a pop-back. The remaining
 * fields are public channels written and observed elsewhere.
 */
package com.yandex.strannik.internal.ui.domik;

import com.yandex.strannik.internal.api.ConnectivityLiveData;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.base.BaseViewModel;
import com.yandex.strannik.internal.ui.base.ScreenTransition;
import com.yandex.strannik.internal.ui.binding.SingleEventLiveData;
import com.yandex.strannik.internal.ui.domik.identifier.SmartLockFragment;
import com.yandex.strannik.internal.ui.domik.phone_number.PhoneNumberFragment;

import android.arch.lifecycle.MutableLiveData;
import android.support.v4.app.Fragment;

public class CommonViewModel extends BaseViewModel {

    ConnectivityLiveData authHelper;

    public final SingleEventLiveData<ScreenTransition> resultData = new SingleEventLiveData<>();

    public AuthError state;

    public final SingleEventLiveData<Boolean> smartLockStartLiveData = new SingleEventLiveData<>();

    public final SingleEventLiveData<SmartLockFragment.SmartLockResult> smartLockResultLiveData = new SingleEventLiveData<>();

    public final SingleEventLiveData<DomikResult> primaryData = new SingleEventLiveData<>();

    public final SingleEventLiveData<DomikResult> smartLockCredentialsLiveData = new SingleEventLiveData<>();

    public final MutableLiveData<String> textData = new MutableLiveData<>();

    // Создаёт экран ввода номера телефона; вызывается фабрикой экрана из postAuthResult
    static Fragment createPhoneNumberScreen(DomikStepFactory stepFactory) throws Exception {
        return PhoneNumberFragment.newInstance(stepFactory);
    }

    public final void goToStep(DomikStepFactory stepFactory, boolean addToBackStack) {
        // The lambda defers fragment creation until the transition is consumed, and postValue lets
        // this be called off the main thread.
        resultData.postValue(new ScreenTransition(() -> createPhoneNumberScreen(stepFactory), PhoneNumberFragment.FRAGMENT_TAG, addToBackStack));
    }

    public final void updateState(AuthError authError) {
        // state is assigned before the pop-back is posted, so an observer reacting to that
        // transition reads the new error.
        state = authError;
        resultData.postValue(ScreenTransition.popBack());
    }

}
