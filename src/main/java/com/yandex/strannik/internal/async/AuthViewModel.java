/*
 * Runs the first sign-in step for an identifier on a background task and turns the backend's
 * answer into one of the callbacks given at construction. startAuthFlow builds the start request
 * itself from the coordinator's session, app credentials and analytics parameters. startLoginFlow
 * hands the same kind of start call to AuthCoordinator.startPhoneAuth. Both post loading true
 * first and work out the display language for the track. Each then passes the parsed
 * ProfileSettings to handleAuthResult, or any exception to handleAuthError, and every path posts
 * loading false before calling back.
 */
package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.AuthSession;
import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.model.ProfileSettings;
import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.support.NonNullChecks;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.ErrorMapper;
import com.yandex.strannik.internal.ui.domik.AuthTrack;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AuthViewModel extends BaseAuthViewModel {

    private static final String TAG = AuthViewModel.class.getSimpleName();

    final private EnvironmentUrls clientChooser;
    final private AuthCoordinator loginHelper;
    final private ErrorMapper errors;

    /**
     * The track handed to onCanAuthorize and onCanRegister carries result.title as its new track
     * id, while onError always gets the track exactly as it was passed in.
     */
    private final Function1<AuthTrack, Unit> onCanAuthorize;
    private final Function1<AuthTrack, Unit> onCanRegister;
    private final Function2<AuthTrack, AuthError, Unit> onError;

    public AuthViewModel(
            EnvironmentUrls clientChooser,
            AuthCoordinator loginHelper,
            ErrorMapper errors,
            final Function1<? super AuthTrack, Unit> onCanAuthorize,
            final Function1<? super AuthTrack, Unit> onCanRegister,
            final Function2<? super AuthTrack, ? super AuthError, Unit> onError) {
        this.clientChooser = clientChooser;
        this.loginHelper = loginHelper;
        this.errors = errors;
        // These casts are unchecked but hold: a function that accepts a supertype of AuthTrack or
        // AuthError also accepts those types, and the fields are only invoked with them.
        this.onCanAuthorize = (Function1<AuthTrack, Unit>) onCanAuthorize;
        this.onCanRegister = (Function1<AuthTrack, Unit>) onCanRegister;
        this.onError = (Function2<AuthTrack, AuthError, Unit>) onError;
    }

    public void startAuthFlow(final AuthTrack authTrack, final String displayLanguage) {
        loading.postValue(true);
        runAction(Task.runAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    final Environment environment = authTrack.getEnvironment();
                    // The value getTrackResponse returns for this track id and requested language
                    // is what the request sends as display_language.
                    final String language = clientChooser.getUrls(environment)
                            .getTrackResponse(authTrack.trackId, displayLanguage);
                    final AuthCoordinator coordinator = loginHelper;
                    // A phone number the user signs in with goes as the login.
                    final String login = authTrack.getIdentifier();
                    // The login properties name no other app, so the analytics carry this app's own id and version.
                    final String applicationId = null;
                    final String applicationVersion = null;
                    final BackendClient backendClient = coordinator.clientChooser.getUrls(environment);
                    // The session may be null, and then client_id and client_secret go out as null
                    // headers, while the x_token pair always comes from the backend client's app
                    // credentials.
                    final AuthSession credentials = coordinator.authRequest.getSession(environment);
                    final Map<String, String> analyticsParams =
                            coordinator.accountActions.getAnalyticsParams(applicationId, applicationVersion);
                    final String xTokenClientId = backendClient.appCredentials.getClientId();
                    final String xTokenClientSecret = backendClient.appCredentials.getClientSecret();
                    final String clientId = credentials == null ? null : credentials.getClientId();
                    final String clientSecret = credentials != null ? credentials.getClientSecret() : null;
                    // The request goes through clientCredentials and carries the login, both
                    // client pairs, the language and every analytics entry as headers, and
                    // AuthApi.parseAuthStart turns the response into ProfileSettings.
                    final ProfileSettings result = AuthApi.parseAuthStart(backendClient.execute(
                            backendClient.clientCredentials.newRequest()
                                    .addPath("/1/bundle/mobile/start/")
                                    .addHeader("login", login)
                                    .addHeader("x_token_client_id", xTokenClientId)
                                    .addHeader("x_token_client_secret", xTokenClientSecret)
                                    .addHeader("client_id", clientId)
                                    .addHeader("client_secret", clientSecret)
                                    .addHeader("display_language", language)
                                    .addHeaders(analyticsParams)
                                    .build()));
                    // Anything thrown inside handleAuthResult, including by a callback, lands in
                    // the catch below, so a failed dispatch still ends in onError.
                    handleAuthResult(AuthViewModel.this, authTrack, result);
                } catch (Exception e) {
                    handleAuthError(AuthViewModel.this, authTrack, e);
                }
            }
        }));
    }

    public void startLoginFlow(final AuthTrack authTrack, final String displayLanguage) {
        loading.postValue(true);
        runAction(Task.runAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    final Environment environment = authTrack.getEnvironment();
                    final String language = clientChooser.getUrls(environment)
                            .getTrackResponse(authTrack.trackId, displayLanguage);
                    // Passes false and the two nulls as they stand, and the result and any
                    // exception take the same route as in startAuthFlow.
                    final ProfileSettings result = loginHelper.startPhoneAuth(environment,
                            authTrack.getIdentifier(),
                            false,
                            language,
                            null,
                            null);
                    handleAuthResult(AuthViewModel.this, authTrack, result);
                } catch (Exception e) {
                    handleAuthError(AuthViewModel.this, authTrack, e);
                }
            }
        }));
    }

    /**
     * Chooses among four outcomes in this order: restricted with a "password" label goes to
     * onCanAuthorize, full goes to onCanRegister, a non-empty alias list reports its first entry,
     * and anything else reports "unknown error". A result that is both restricted with that label
     * and full takes only the first branch.
     */
    private static void handleAuthResult(
            AuthViewModel viewModel,
            AuthTrack authTrack,
            ProfileSettings result) {
        // Like the other branches, this one posts loading false before invoking its callback.
        if (result.isRestricted && result.labels != null && result.labels.contains("password")) {
            final String trackId = NonNullChecks.requireNonNull(result.title);
            authTrack = authTrack.withTrackId(trackId);
            // result.id, the masked login, has no place in the track: the password step shows the
            // login the user typed.
            viewModel.loading.postValue(false);
            viewModel.onCanAuthorize.invoke(authTrack);
        } else if (result.isFull) {
            final String trackId = NonNullChecks.requireNonNull(result.title);
            authTrack = authTrack.withTrackId(trackId);
            viewModel.loading.postValue(false);
            viewModel.onCanRegister.invoke(authTrack);
        } else if (result.aliases != null && !result.aliases.isEmpty()) {
            viewModel.loading.postValue(false);
            // Only the first alias is reported: with aliases [a, b], both errorMessages and
            // onError receive a.
            viewModel.errorMessages.postValue(new AuthError(result.aliases.get(0)));
            viewModel.onError.invoke(authTrack, new AuthError(result.aliases.get(0)));
        } else {
            viewModel.loading.postValue(false);
            viewModel.errorMessages.postValue(new AuthError("unknown error"));
            viewModel.onError.invoke(authTrack, new AuthError("unknown error"));
        }
    }

    /**
     * Maps the exception through ErrorMapper and reports it only through onError; unlike the last
     * two branches of handleAuthResult, it posts nothing to errorMessages.
     */
    private static void handleAuthError(
            AuthViewModel viewModel,
            AuthTrack authTrack,
            Throwable error) {

        viewModel.loading.postValue(false);

        final AuthError errorCode = viewModel.errors.map(error);
        viewModel.onError.invoke(authTrack, errorCode);
    }
}
