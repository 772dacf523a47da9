/*
 * Starts a social registration on a background task: it fetches a language value, submits the
 * account's master token to open a completion track, adds login suggestions and a country, then
 * requests an SMS code for the track's phone number. The caller's SocialRegTrack is only read;
 * each step builds a new track with one more field filled in. Progress is shown through the
 * inherited loading live data, which is set on the calling thread and cleared from the worker.
 * Failures of the track start, the login suggestions or the SMS request go to onStartError, while
 * language and country failures fall back to local values.
 */
package com.yandex.strannik.internal.async;

import android.text.TextUtils;

import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.MasterToken;
import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.model.AuthStatus;
import com.yandex.strannik.internal.model.AuthTrack;
import com.yandex.strannik.internal.bitmap.BackendConfig;
import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.ui.domik.social.SocialRegTrack;

import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import android.arch.lifecycle.MutableLiveData;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class SocialRegistrationViewModel extends BaseAuthViewModel {

    /**
     * Companion holds no state; its public byte constructor only delegates to the private one.
     */
    public static final Companion Companion = new Companion((byte) 0);

    private static final String TAG = SocialRegistrationViewModel.class.getSimpleName();

    private final EnvironmentUrls clientChooser;

    /**
     * Receives the exception from whichever required step fails: the track start, the login
     * suggestions or the SMS request.
     */
    private final Function1<Exception, Unit> onStartError;

    /**
     * Receives the fully filled track and the SMS sending status after a successful SMS request.
     */
    private final Function2<SocialRegTrack, AuthStatus, Unit> onSmsRequested;

    public static final class Companion {

        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }

    public SocialRegistrationViewModel(
            final EnvironmentUrls clientChooser,
            final Function1<? super Exception, Unit> onStartError,
            final Function2<? super SocialRegTrack, ? super AuthStatus, Unit> onSmsRequested) {
        super();
        Intrinsics.checkParameterIsNotNull(clientChooser, "clientChooser");
        Intrinsics.checkParameterIsNotNull(onStartError, "onStartError");
        Intrinsics.checkParameterIsNotNull(onSmsRequested, "onSmsRequested");
        this.clientChooser = clientChooser;
        // The casts drop the wildcards. The callbacks are only invoked with an Exception, or with
        // a SocialRegTrack and an AuthStatus, which the wildcard bounds accept.
        this.onStartError = (Function1<Exception, Unit>) onStartError;
        this.onSmsRequested = (Function2<SocialRegTrack, AuthStatus, Unit>) onSmsRequested;
    }

    public final void registerSocial(final SocialRegTrack socialRegistrationTrack,
                                     final String language,
                                     final String packageName) {
        Intrinsics.checkParameterIsNotNull(socialRegistrationTrack, "socialRegistrationTrack");
        Intrinsics.checkParameterIsNotNull(language, "language");
        Intrinsics.checkParameterIsNotNull(packageName, "packageName");

        MutableLiveData<Boolean> liveData = loading;
        Intrinsics.checkExpressionValueIsNotNull(liveData, "showProgressData");
        // setValue is used here because registerSocial runs on the caller's thread, and LiveData
        // only accepts setValue on the main thread. The worker below uses postValue instead.
        liveData.setValue(true);

        runAction(Task.runAsync(new Runnable() {
            @Override
            public final void run() {
                BackendClient client;
                String masterToken;
                final SocialRegTrack track = socialRegistrationTrack;
                String suggestedLanguage;
                AuthStatus smsCodeSendingResult;
                Environment environment = track.getEnvironment();
                client = clientChooser.getUrls(environment);

                // The request is made with a null first argument and the caller's language. On any
                // failure the caller's language is used as is, and the error is neither logged nor
                // passed on.
                try {
                    suggestedLanguage = client.getTrackResponse((String) null, language);
                } catch (Exception e) {
                    Intrinsics.checkExpressionValueIsNotNull(TAG, "TAG");
                    suggestedLanguage = language;
                }
                Intrinsics.checkExpressionValueIsNotNull(suggestedLanguage, "suggestedLanguage");

                Intrinsics.checkParameterIsNotNull(suggestedLanguage, "suggestedLanguage");
                // Copies the track with only the language replaced. Every copy below uses the same
                // positional constructor order, so a change to that constructor must be mirrored
                // in each of them.
                SocialRegTrack regTrack = new SocialRegTrack(track.properties, track.masterAccount, track.trackId, track.login, track.password, track.firstName, track.lastName, track.phoneNumber, track.country, track.loginSuggestions, track.accountState, suggestedLanguage);
                AuthTrack authTrack;
                try {
                    MasterToken token = regTrack.masterAccount.getMasterToken();
                    BackendConfig requestFactory = client.clientCredentials;
                    masterToken = token.requireValue();
                    // Opens the completion track with the suggested language header and the master
                    // token as an OAuth consumer header. Any exception from reading the token or
                    // running the request lands in the catch below.
                    authTrack = AuthApi.parseTrackStatus(client.execute(requestFactory.newRequest()
                            .addPath("/1/bundle/complete/submit/")
                            .addRequestHeader("Ya-Client-Accept-Language", suggestedLanguage)
                            .addRequestHeader("Ya-Consumer-Authorization", "OAuth ".concat(String.valueOf(masterToken)))
                            .build()));
                    Intrinsics.checkExpressionValueIsNotNull(authTrack, "backendClient.socialRegi\u2026Token, suggestedLanguage)");
                } catch (Exception e) {
                    loading.postValue(false);
                    onStartError.invoke(e);
                    return;
                }
                // The track id and the account state from the response replace the old values.
                // Every later backend call reads the id from regTrack, so it uses the new one.
                String trackId = authTrack.trackId;
                Intrinsics.checkParameterIsNotNull(trackId, "trackId");
                SocialRegTrack regTrack2 = new SocialRegTrack(regTrack.properties, regTrack.masterAccount, trackId, regTrack.login, regTrack.password, regTrack.firstName, regTrack.lastName, regTrack.phoneNumber, regTrack.country, regTrack.loginSuggestions, regTrack.accountState, regTrack.language);
                String accountState = authTrack.state;
                Intrinsics.checkParameterIsNotNull(accountState, "accountState");
                SocialRegTrack regTrack3 = new SocialRegTrack(regTrack2.properties, regTrack2.masterAccount, regTrack2.trackId, regTrack2.login, regTrack2.password, regTrack2.firstName, regTrack2.lastName, regTrack2.phoneNumber, regTrack2.country, regTrack2.loginSuggestions, accountState, regTrack2.language);
                regTrack = regTrack3;

                // Suggestions are fetched only when both login and language in the response are
                // non-empty; otherwise the track keeps the suggestions it already had. A failure
                // here aborts the flow just like a failed track start.
                if (!TextUtils.isEmpty(authTrack.login) && !TextUtils.isEmpty(authTrack.language)) {
                    try {
                        List<String> loginSuggestions = client.getImapFolders(authTrack.trackId, null, suggestedLanguage, authTrack.login, authTrack.language);
                        SocialRegTrack regTrack4 = regTrack3.withNames(authTrack.login, authTrack.language);
                        Intrinsics.checkExpressionValueIsNotNull(loginSuggestions, "loginSuggestions");
                        regTrack = regTrack4.withLoginSuggestions(loginSuggestions);
                    } catch (Exception e) {
                        loading.postValue(false);
                        onStartError.invoke(e);
                        return;
                    }
                }
                try {
                    String countrySuggestion = client.getPlainResponse(regTrack.getTrackId());
                    Intrinsics.checkExpressionValueIsNotNull(countrySuggestion, "countrySuggestion");
                    regTrack = regTrack.withCountry(countrySuggestion);
                } catch (Exception e) {
                    Intrinsics.checkExpressionValueIsNotNull(TAG, "TAG");
                    Logger.error(TAG, "Error loading country suggestion", e);
                    Locale locale = Locale.getDefault();
                    Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
                    String country = locale.getCountry();
                    Intrinsics.checkExpressionValueIsNotNull(country, "Locale.getDefault().country");
                    regTrack = regTrack.withCountry(country);
                }
                try {
                    // onSmsRequested is called inside the try, so an exception thrown by that
                    // callback is also sent to onStartError. Unlike the earlier catches, this path
                    // does not return, and progress is hidden at the end either way.
                    smsCodeSendingResult = client.getTrackStatus(regTrack.getTrackId(), regTrack.getPhoneNumber(), suggestedLanguage, regTrack.getCountry(), packageName);
                    Intrinsics.checkExpressionValueIsNotNull(smsCodeSendingResult, "smsCodeSendingResult");
                    onSmsRequested.invoke(regTrack, smsCodeSendingResult);
                } catch (Exception e) {
                    onStartError.invoke(e);
                }

                loading.postValue(false);
            }
        }));
    }
}
