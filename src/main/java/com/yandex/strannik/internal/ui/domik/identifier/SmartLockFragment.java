/*
 * Handles the Smart Lock for Passwords side of the auth screens, talking to IdentifierFragment
 * only through commonViewModel live data. A post on smartLockStartLiveData makes
 * SmartLockStartObserver request stored credentials, and the controller answers through this
 * class's callbacks, which post a SmartLockResult, filled or empty, to smartLockResultLiveData.
 * After a successful login, SmartLockCredentialsObserver offers the credentials for saving, and
 * saveSmartLockData forwards the result to primaryData. The controller is attached in onCreateView
 * and released in onDestroyView, and the requested flag survives recreation through saved state.
 */
package com.yandex.strannik.internal.ui.domik.identifier;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yandex.strannik.internal.analytics.AuthFlowReporter;
import com.yandex.strannik.internal.di.DaggerWrapper;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.social.SmartLockController;
import com.yandex.strannik.internal.ui.base.BaseViewModel;
import com.yandex.strannik.internal.ui.domik.DomikActivity;
import com.yandex.strannik.internal.ui.domik.AuthTrack;
import com.yandex.strannik.internal.ui.domik.DomikResult;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikFragment;

/**
 * Добавляет возможность use SmartLock for Passwords.
 *
 */
public class SmartLockFragment extends BaseDomikFragment<IdentifierSmartLockViewModel, AuthTrack>
        implements SmartLockController.Callback {

    /**
     * Unique fragment identification.
     */
    public static final String CLASS_NAME = SmartLockFragment.class.getCanonicalName();
    private static final String ACTIVITY_TAG = DomikActivity.class.getSimpleName();
    /**
     * Used both as the saved-state key of smartLockRequested and as the arguments key of the
     * pending DomikResult.
     */
    static final String ARG_SMARTLOCK_REQUESTED = "smartlock-requested";

    /**
     * Set in onCreateView; the observers that use it are registered in onCreate, but live data
     * delivers only once the fragment is started, after the view exists.
     */
    SmartLockController smartLockController;
    /**
     * True once credentials were requested; any later start signal gets an empty result instead of
     * a second request.
     */
    boolean smartLockRequested;
    /**
     * Auth result waiting for the Smart Lock save to finish; restored from arguments in onCreate.
     */
    DomikResult smartLockCredentials;

    public static SmartLockFragment newInstance(AuthTrack authTrack) {
        return createFragment(authTrack, SmartLockFragment::new);
    }

    @Override
    public final AuthFlowReporter.Screen getCurrentStatus() {
        return AuthFlowReporter.Screen.NONE;
    }

    @Override
    public final IdentifierSmartLockViewModel createViewModel(AppComponent component) {
        return new IdentifierSmartLockViewModel(component.getCredentialsManager());
    }

    @Override
    public final void onSmartLockResult(SmartLockController.Option option,
                                        boolean fromSmartLock) {
        // Builds a fresh track from the current properties with the returned login and password;
        // fromSmartLock is passed on, and SmartLockResultObserver starts auth right away only when
        // it is true.
        AuthTrack account = AuthTrack.fromProperties(currentTrack.properties)
                .withLogin(option.login)
                .withPassword(option.password);
        commonViewModel.smartLockResultLiveData.postValue(new SmartLockResult(account, fromSmartLock));
    }

    @Override
    public final void saveSmartLockData(boolean result) {
        // The save outcome flag is not consulted: the stored result is posted either way, and
        // IllegalStateException is thrown if SmartLockCredentialsObserver never stored one.
        if (smartLockCredentials == null) {
            throw new IllegalStateException("saveToSmartLockData null");
        }
        commonViewModel.primaryData.postValue(smartLockCredentials);
    }

    @Override
    public final boolean isRequiredAction(String action) {
        return false;
    }

    @Override
    public final void onSmartLockReadFailed(String message) {
        "Failed to read credentials from Smart Lock: ".concat(String.valueOf(message));
        // A read failure still posts an empty result, so IdentifierFragment re-enables its input
        // and shows the form.
        commonViewModel.smartLockResultLiveData.postValue(new SmartLockResult());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results go to the controller first, which can then deliver the Smart Lock
        // callbacks above.
        smartLockController.handleActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            smartLockRequested = savedInstanceState.getBoolean(ARG_SMARTLOCK_REQUESTED, false);
        }
        // Restores a result stored by SmartLockCredentialsObserver before recreation, or null if
        // there was none.
        smartLockCredentials = getNonNullArguments().getParcelable(ARG_SMARTLOCK_REQUESTED);

        commonViewModel.smartLockStartLiveData.observe(this, SmartLockStartObserver.create(this));
        commonViewModel.smartLockCredentialsLiveData.observe(this, SmartLockCredentialsObserver.create(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        smartLockController = DaggerWrapper.getComponent().getSmartLockController();
        // Attached for each view and released in onDestroyView with the same activity.
        smartLockController.attach(requireActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        smartLockController.release(requireActivity());
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(ARG_SMARTLOCK_REQUESTED, smartLockRequested);
    }

    /**
     * Value posted on smartLockResultLiveData; the no-argument form carries a null account,
     * meaning no credentials, and SmartLockResultObserver then only re-enables the form.
     */
    public static final class SmartLockResult {
        final AuthTrack account;
        final boolean fromSmartLock;

        public SmartLockResult() {
            this.account = null;
            this.fromSmartLock = false;
        }
        public SmartLockResult(AuthTrack account, boolean fromSmartLock) {
            this.account = account;
            this.fromSmartLock = fromSmartLock;
        }
    }

}
