/*
 * View model for the identifier screen, where the user enters an email address.
 * determineMailProvider resolves the provider from the domain, and falls back to a network probe.
 * A known provider posts credentials to the shared model, while OTHER tells the screen to ask for
 * a manual login. Failures are posted as AuthError results, and the loading state is cleared at
 * the end. authorize logs in by token or by email and password, depending on the track.
 * handleError adds an ERROR login status to the base analytics report.
 */
package com.yandex.strannik.internal.ui.social.gimap;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.support.NonNullChecks;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.binding.SingleEventLiveData;

import java.io.IOException;

import org.json.JSONException;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.exception.InvalidTokenException;
import com.yandex.strannik.internal.core.accounts.MigrationException;

/**
 * View model for Gimap identifier screen.
 *
 */
public class GimapIdentifierViewModel extends BaseGimapViewModel {

    /**
     * One-shot status events for the screen, such as LOGIN for manual entry or ERROR after a Gimap
     * error.
     */
    final SingleEventLiveData<LoginStatus.Status> loginStatus = new SingleEventLiveData<>();
    final AuthCoordinator accountFetcher;

    public GimapIdentifierViewModel(
            GimapViewModel viewModel,
            EventReporter statsReporter,
            AuthCoordinator accountFetcher
    ) {
        super(viewModel, statsReporter);
        this.accountFetcher = accountFetcher;
    }

    // Resolves the mail provider for the login; posts the credentials or asks for a manual login.
    static void determineMailProvider(GimapIdentifierViewModel model, String login) {
        try {
            // The provider is looked up locally by the email domain first.
            GimapProvider provider = GimapProvider.findProvider(GimapTrack.extractDomain(login));
            if (provider == null) {
                // The network probe runs only when the domain is not known locally.
                provider = model.accountFetcher.probeGimapProvider(model.gimapViewModel.environment, login);
            }
            // OTHER means no known provider, so the screen switches to manual server setup instead
            // of posting credentials.
            if (provider != GimapProvider.OTHER) {
                model.gimapViewModel.postCredentials(login, provider);
            } else {
                model.loginStatus.postValue(LoginStatus.Status.LOGIN);
            }
        } catch (IOException e) {
            model.statsReporter.reportError(e);
            // The "network error" code makes BaseGimapFragment.showError show the network message
            // without reporting it.
            model.resultEvents.postValue(new AuthError("network error", e));
        } catch (Throwable e) {
            model.statsReporter.reportError(e);
            model.resultEvents.postValue(new AuthError(GimapError.UNKNOWN_ERROR.message, e));
        }
        // The catch blocks do not return, so loading is cleared on success and on failure alike.
        model.loadingState.postValue(Boolean.FALSE);
    }

    @Override
    protected final MasterAccount authorize(GimapTrack gimapTrack)
            throws IOException, JSONException,
            ExpiredTokenException, InvalidTokenException, MigrationException {
        // Token tracks use the Gimap token. Otherwise the email and password must both be set, and
        // the login is sent with the provider "other".
        if (gimapTrack.isTokenAuth()) {
            return accountFetcher.authorizeByGimap(gimapTrack.environment, gimapTrack.getToken());
        }else {
            return accountFetcher.authorizeByImap(gimapTrack.environment,
                    NonNullChecks.requireNonNull(gimapTrack.email),
                    NonNullChecks.requireNonNull(gimapTrack.password), "other");
        }
    }

    @Override
    protected final void handleError(GimapError errorCode) {
        // The analytics event is sent first, and then the screen is told to show its error state.
        super.handleError(errorCode);
        LoginStatus.Status status = LoginStatus.Status.ERROR;
        loginStatus.postValue(status);
    }

}
