/*
 * Acts as the single entry point through which the provider's exposed account operations reach the
 * internal account, token, linkage, autologin and push components, and turns their internal
 * failures into the public Passport exception types. Nearly every account lookup first calls
 * migrateAndGetAccounts on the migrator, then resolves a MasterAccount by uid or name and works on
 * that snapshot. Network calls are built on a BackendClient chosen per Environment; a rejected
 * master token is mapped to a not-authorized error, and in some paths it is also invalidated in
 * storage first. The current account, user flags and master flag are persisted through the
 * preferences helper. Several operations report their outcome to the EventReporter, reporting
 * failure before the original exception is rethrown.
 */
package com.yandex.strannik.internal.provider;

import android.net.Uri;
import android.os.Bundle;

import com.yandex.strannik.api.UserCredentials;
import com.yandex.strannik.api.exception.PassportAccountNotAuthorizedException;
import com.yandex.strannik.api.exception.PassportAccountNotFoundException;
import com.yandex.strannik.api.exception.PassportAuthorizationPendingException;
import com.yandex.strannik.api.exception.PassportAutoLoginImpossibleException;
import com.yandex.strannik.api.exception.PassportCodeInvalidException;
import com.yandex.strannik.api.exception.PassportCookieInvalidException;
import com.yandex.strannik.api.exception.PassportCredentialsNotFoundException;
import com.yandex.strannik.api.exception.PassportFailedResponseException;
import com.yandex.strannik.api.exception.PassportIOException;
import com.yandex.strannik.api.exception.PassportLinkageNotPossibleException;
import com.yandex.strannik.api.exception.PassportRuntimeUnknownException;
import com.yandex.strannik.internal.AccountsProvider;
import com.yandex.strannik.internal.AuthCode;
import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.AuthSession;
import com.yandex.strannik.internal.CredentialsStore;
import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.FilterParcel;
import com.yandex.strannik.internal.LegacyAccount;
import com.yandex.strannik.internal.Linkage;
import com.yandex.strannik.internal.LinkageCandidate;
import com.yandex.strannik.internal.AutoLoginProperties;
import com.yandex.strannik.internal.LoginResult;
import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.MasterAccountImpl;
import com.yandex.strannik.internal.MasterToken;
import com.yandex.strannik.internal.Stash;
import com.yandex.strannik.internal.LegacyStash;
import com.yandex.strannik.internal.Token;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.impl.AccountInfo;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.api.backend.DeviceCodeTokenCallable;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.exception.InvalidTokenException;
import com.yandex.strannik.internal.exception.TokenErrorException;
import com.yandex.strannik.internal.model.LinkStatus;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.auth.PhoneUpdater;
import com.yandex.strannik.internal.auth.ProfileUpdater;
import com.yandex.strannik.internal.autologin.AutoLoginAccountSelector;
import com.yandex.strannik.internal.core.accounts.AccountsManager;
import com.yandex.strannik.internal.core.accounts.AccountStorage;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;
import com.yandex.strannik.internal.core.accounts.MigrationException;
import com.yandex.strannik.internal.core.linkage.AccountLinkageHolder;
import com.yandex.strannik.internal.core.linkage.AccountLinker;
import com.yandex.strannik.internal.core.linkage.AccountRelinker;
import com.yandex.strannik.internal.core.linkage.LinkageDropper;
import com.yandex.strannik.internal.core.linkage.LinkageRefresher;
import com.yandex.strannik.internal.core.tokens.TokenDeleter;
import com.yandex.strannik.internal.core.tokens.TokenExchanger;
import com.yandex.strannik.internal.notauthorized.DeviceCode;
import com.yandex.strannik.internal.notauthorized.PersonProfile;
import com.yandex.strannik.internal.push.PushPayload;
import com.yandex.strannik.internal.push.PushRegistrationStarter;
import com.yandex.strannik.internal.push.SuspiciousEnterNotifier;
import com.yandex.strannik.internal.storage.PreferencesHelper;
import com.yandex.strannik.internal.support.DebugInfoProvider;
import com.yandex.strannik.internal.support.NonNullChecks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class AccountProviderImpl implements ProviderContract {

    /**
     * Log tag passed to Logger.error when debug info cannot be built.
     */
    private static final String TAG = "g";

    /**
     * Persisted preferences: current uid and account name, per-user and master flags, and the
     * hasAccount check.
     */
    final PreferencesHelper accountSettings;

    /**
     * Source of every account snapshot used here; each lookup calls migrateAndGetAccounts before
     * searching by uid or name.
     */
    private final AccountsMigrator masterAccounts;

    /**
     * Writes account changes back to storage: master token invalidation, stash and legacy stash
     * updates, and account sync.
     */
    private final AccountStorage accountUpdater;

    /**
     * Resolves the BackendClient and host set for a given Environment before any backend request
     * is built.
     */
    private final EnvironmentUrls environmentProvider;

    /**
     * Holds the client credentials per Environment; getCredentialsOrThrow reads sessions from it
     * and getToken also hands it to the token exchanger.
     */
    private final AuthRequest credentialsStore;

    /**
     * Performs the authorization flows (auth code, track, login result, master token, device code)
     * and adds the resulting account.
     */
    private final AuthCoordinator authorizer;

    private final AutoLoginAccountSelector autoLoginChooser;

    /**
     * Analytics sink for autologin, relink, unlink, autologin-by-uid and current-account-change
     * outcomes.
     */
    private final EventReporter autoLoginStatistics;

    private final TokenExchanger tokenProvider;

    private final TokenDeleter sessionCleaner;

    private final SuspiciousEnterNotifier pushHandler;

    final PushRegistrationStarter pushRegistrar;

    /**
     * Its accountsRepository is the account source used by getAutoLoginAccount instead of the
     * masterAccounts field.
     */
    private final AccountLinkageHolder accountLinker;

    private final AccountRelinker accountRelinker;

    private final AccountLinker accountUnlinker;

    private final LinkageDropper accountRetrier;

    private final DebugInfoProvider debugInfoProvider;

    private final AccountsManager accountRefresher;

    private final ProfileUpdater profileUpdater;

    private final LinkageRefresher linkageUrlProvider;

    private final PhoneUpdater phoneUpdater;

    /**
     * Every collaborator is injected here and each field is final, so the instance keeps the same
     * dependencies for its whole lifetime.
     */
    public AccountProviderImpl(PreferencesHelper accountSettings, AccountsMigrator masterAccounts, AccountStorage accountUpdater,
                               EnvironmentUrls environmentProvider, AuthRequest credentialsStore, AuthCoordinator authorizer,
                               AutoLoginAccountSelector autoLoginChooser, EventReporter autoLoginStatistics, TokenExchanger tokenProvider,
                               TokenDeleter sessionCleaner, SuspiciousEnterNotifier pushHandler, PushRegistrationStarter pushRegistrar,
                               AccountLinkageHolder accountLinker, AccountRelinker accountRelinker, AccountLinker accountUnlinker, LinkageDropper accountRetrier,
                               DebugInfoProvider debugInfoProvider, AccountsManager accountRefresher, ProfileUpdater profileUpdater,
                               LinkageRefresher linkageUrlProvider, PhoneUpdater phoneUpdater) {
        this.accountSettings = accountSettings;
        this.masterAccounts = masterAccounts;
        this.accountUpdater = accountUpdater;
        this.environmentProvider = environmentProvider;
        this.credentialsStore = credentialsStore;
        this.authorizer = authorizer;
        this.autoLoginChooser = autoLoginChooser;
        this.autoLoginStatistics = autoLoginStatistics;
        this.tokenProvider = tokenProvider;
        this.sessionCleaner = sessionCleaner;
        this.pushHandler = pushHandler;
        this.pushRegistrar = pushRegistrar;
        this.accountLinker = accountLinker;
        this.accountRelinker = accountRelinker;
        this.accountUnlinker = accountUnlinker;
        this.accountRetrier = accountRetrier;
        this.debugInfoProvider = debugInfoProvider;
        this.accountRefresher = accountRefresher;
        this.profileUpdater = profileUpdater;
        this.linkageUrlProvider = linkageUrlProvider;
        this.phoneUpdater = phoneUpdater;
    }

    /**
     * Returns the stored session for the environment, turning a missing one into
     * PassportCredentialsNotFoundException so callers never handle a null session.
     */
    private static AuthSession getCredentialsOrThrow(AuthRequest authRequest, Environment environment) throws PassportCredentialsNotFoundException {
        AuthSession session = authRequest.getSession(environment);
        if (session == null) throw new PassportCredentialsNotFoundException(environment);
        return session;
    }

    /**
     * The stored uid takes priority: the account name is consulted only when no uid is stored, so
     * a stored uid with no matching account yields null even if the name would match. Returns null
     * when neither is stored.
     */
    public final AccountInfo getCurrentAccount() {
        MasterAccount currentUid = null;
        Uid uid = this.accountSettings.getCurrentUid();
        String currentName = this.accountSettings.getCurrentAccountName();
        if (uid != null) {
            currentUid = this.masterAccounts.migrateAndGetAccounts().getAccountByUid(uid);
        } else if (currentName != null) {
            currentUid = this.masterAccounts.migrateAndGetAccounts().getAccountByName(currentName);
        }
        if (currentUid != null) {
            return currentUid.toAccountInfo();
        }
        return null;
    }

    /**
     * Throws PassportAccountNotFoundException through findMasterAccount when no account has this
     * uid.
     */
    public final AccountInfo getAccount(Uid uid) throws PassportAccountNotFoundException {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("getAccount: uid=").append(uid);
        return findMasterAccount(uid).toAccountInfo();
    }

    /**
     * Exchanges the code for an account in the code's own environment. A TokenErrorException from
     * the backend means the code itself was rejected, while token, IO and JSON failures are
     * reported as IO errors and migration failures as unknown runtime errors.
     */
    public final AccountInfo getAccountByCode(AuthCode authCode) throws PassportCodeInvalidException, PassportIOException, PassportRuntimeUnknownException {
        try {
            return this.authorizer.authorizeByAuthCode(authCode.environment, authCode.getValue(), null, AnalyticsEvents.LocalEvent.authorizeByCode, "code", false).toAccountInfo();
        } catch (TokenErrorException e) {
            throw new PassportCodeInvalidException();
        } catch (IOException | JSONException | InvalidTokenException | ExpiredTokenException e) {
            throw new PassportIOException(e);
        } catch (MigrationException e2) {
            throw new PassportRuntimeUnknownException(e2);
        }
    }

    public final AccountInfo getAccountByToken(Environment environment, String token) throws PassportIOException, PassportAccountNotAuthorizedException, PassportFailedResponseException, PassportRuntimeUnknownException {
        AuthCoordinator coordinator = this.authorizer;
        try {
            // Wraps the raw string as a master token, then builds the account from it before
            // deciding whether it may be stored.
            MasterToken token2 = MasterToken.of(token);
            MasterAccountImpl masterAccount = coordinator.createMasterAccount(environment, token2);
            // Only social accounts, or any account in the UNRESTRICTED environment, are added;
            // every other account is rejected by throwing InvalidTokenException, which the catch
            // below turns into PassportAccountNotAuthorizedException.
            if (masterAccount.isSocialAccount() || environment.equals(Environment.UNRESTRICTED)) {
                return coordinator.accountAdder.addAccount(masterAccount, AnalyticsEvents.LocalEvent.authorizeByMailish, null).toAccountInfo();
            }
            throw new InvalidTokenException("Invalid token: \"mailish\" accounts only");
        } catch (InvalidTokenException e) {
            throw new PassportAccountNotAuthorizedException();
        } catch (ExpiredTokenException e2) {
            throw new PassportFailedResponseException(e2.getLocalizedMessage());
        } catch (MigrationException e3) {
            throw new PassportRuntimeUnknownException(e3);
        } catch (IOException | JSONException e5) {
            throw new PassportIOException(e5);
        }
    }

    public final AccountInfo getAccountByName(String accountName) throws PassportAccountNotFoundException {
        MasterAccount masterAccount = this.masterAccounts.migrateAndGetAccounts().getAccountByName(accountName);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("getAccount: masterAccount=").append(masterAccount);
        if (masterAccount != null) {
            return masterAccount.toAccountInfo();
        }
        throw new PassportAccountNotFoundException(accountName);
    }

    /**
     * Looks the account up first, so an unknown uid fails before any network call. The client id
     * and secret come from the passed session, while the master token authorizes the request.
     */
    public final AuthCode getOAuthCode(Uid uid, AuthSession session) throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportIOException {
        MasterAccount findMasterAccount = findMasterAccount(uid);
        Environment environment = uid.environment;
        try {
            BackendClient urls = this.environmentProvider.getUrls(environment);
            // Requires a stored master token value; the parsed response becomes the returned
            // AuthCode and the request is reported under getCodeByToken.
            return urls.responseParser.parseCodeResponse(urls.execute(urls.clientCredentials.newRequest().addPath("/1/bundle/auth/oauth/code_for_am/").addRequestHeader("Authorization", "OAuth " + findMasterAccount.getMasterToken().requireValue()).addHeader("client_id", session.getClientId()).addHeader("client_secret", session.getClientSecret()).build()), environment, AnalyticsEvents.CoreEvent.getCodeByToken);
        } catch (InvalidTokenException e) {
            // A rejected master token is marked invalid in storage before the caller is told the
            // account is not authorized, so later calls see the account as needing re-login.
            this.accountUpdater.invalidateMasterToken(findMasterAccount);
            throw new PassportAccountNotAuthorizedException();
        } catch (IOException | JSONException | ExpiredTokenException e2) {
            throw new PassportIOException(e2);
        }
    }

    /**
     * Authorizes with the session cookies of the login result instead of a master token, and uses
     * the backend's own app credentials rather than a passed session.
     */
    public final AuthCode getSessionOAuthCode(LoginResult loginResult) throws PassportIOException, PassportAccountNotAuthorizedException {
        try {
            BackendClient urls = this.environmentProvider.getUrls(loginResult.environment);
            // The cookie header has the form "Session_id=<sessionId>; sessionid2=<sslSessionId>";
            // the session id and client host must be non-null, and no analytics event is passed to
            // the parser.
            return urls.responseParser.parseCodeResponse(urls.execute(urls.clientCredentials.newRequest().addPath("/1/bundle/auth/oauth/code_for_am/").addRequestHeader("Ya-Client-Cookie", "Session_id=" + NonNullChecks.requireNonNull(loginResult.getSessionId()) + "; sessionid2=" + loginResult.getSslSessionId()).addRequestHeader("Ya-Client-Host", NonNullChecks.requireNonNull(loginResult.getClientHost())).addHeader("client_id", urls.appCredentials.getClientId()).addHeader("client_secret", urls.appCredentials.getClientSecret()).build()), loginResult.environment, null);
        } catch (InvalidTokenException e) {
            throw new PassportAccountNotAuthorizedException();
        } catch (IOException | JSONException | ExpiredTokenException e2) {
            throw new PassportIOException(e2);
        }
    }

    /**
     * Gets a track id from the x_token endpoint using the account's master token, then returns a
     * session URL on the environment's host for the given method. The cookies argument is sent as
     * the yandexuid parameter.
     */
    public final String getXTokenSessionUrl(Uid uid, String retpath, String method, String cookies) throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportIOException {
        String trackId;
        MasterAccount masterAccount = findMasterAccount(uid);
        Environment environment = uid.environment;
        try {
            BackendClient urls = this.environmentProvider.getUrls(environment);
            trackId = urls.responseParser.parseTrackIdResponse(urls.execute(urls.clientCredentials.newRequest().addPath("/1/bundle/auth/x_token/").addRequestHeader("Ya-Consumer-Authorization", "OAuth " + masterAccount.getMasterToken().requireValue()).addHeader("type", "x-token").addHeader("retpath", retpath).addHeader("yandexuid", cookies).build()), AnalyticsEvents.CoreEvent.getAuthUrl);
        } catch (InvalidTokenException e) {
            // Same handling as in getOAuthCode: the stored master token is invalidated before the
            // not-authorized error is thrown.
            this.accountUpdater.invalidateMasterToken(masterAccount);
            throw new PassportAccountNotAuthorizedException();
        } catch (IOException | JSONException | ExpiredTokenException e2) {
            throw new PassportIOException(e2);
        }
        // Builds "<formatted host>/auth/session?track_id=<trackId>"; appendEncodedPath keeps the
        // path as written while the track id is query-encoded.
        return Uri.parse(this.environmentProvider.getHosts(environment).formatUrl(method)).buildUpon().appendEncodedPath("auth/session").appendQueryParameter("track_id", trackId).toString();
    }

    /**
     * Delegates to the profile updater and maps its failures: a rejected token becomes
     * not-authorized, an expired token a failed response carrying its message, and JSON or IO
     * errors an IO exception.
     */
    public final void processUri(Uid uid, Uri uri) throws PassportAccountNotAuthorizedException, PassportFailedResponseException, PassportAccountNotFoundException, PassportIOException {
        try {
            this.profileUpdater.processUri(uid, uri);
        } catch (InvalidTokenException e) {
            throw new PassportAccountNotAuthorizedException();
        } catch (ExpiredTokenException e2) {
            throw new PassportFailedResponseException(e2.getMessage());
        } catch (JSONException | IOException e3) {
            throw new PassportIOException(e3);
        }
    }

    /**
     * Shared lookup that throws instead of returning null, so callers can use the result directly.
     */
    private MasterAccount findMasterAccount(Uid uid) throws PassportAccountNotFoundException {
        MasterAccount masterAccount = this.masterAccounts.migrateAndGetAccounts().getAccountByUid(uid);
        if (masterAccount != null) {
            return masterAccount;
        }
        throw new PassportAccountNotFoundException(uid);
    }

    /**
     * The relink outcome is reported either way: on any exception, false is reported and the same
     * exception is rethrown unchanged; true is reported only after relinkAccounts returns.
     */
    public final void linkAccounts(Uid firstUid, Uid secondUid) throws PassportAccountNotFoundException, PassportLinkageNotPossibleException, PassportRuntimeUnknownException {
        try {
            this.accountRelinker.relinkAccounts(firstUid, secondUid);
        } catch (Exception e) {
            this.autoLoginStatistics.reportRelink(false);
            throw e;
        }
        this.autoLoginStatistics.reportRelink(true);
    }

    /**
     * Same exception mapping as processUri, applied to the profile update.
     */
    public final void updatePersonProfile(Uid uid, PersonProfile personProfile) throws PassportAccountNotAuthorizedException, PassportFailedResponseException, PassportAccountNotFoundException, PassportIOException {
        try {
            this.profileUpdater.updatePersonProfile(uid, personProfile);
        } catch (InvalidTokenException e) {
            throw new PassportAccountNotAuthorizedException();
        } catch (ExpiredTokenException e2) {
            throw new PassportFailedResponseException(e2.getMessage());
        } catch (JSONException | IOException e3) {
            throw new PassportIOException(e3);
        }
    }

    /**
     * Delegates the phone number change to the phone updater, mapping its token, IO and JSON
     * failures to the public exception types.
     */
    public final void updateSocialProfile(Uid uid, String phone_number) throws PassportIOException, PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportFailedResponseException {
        try {
            PhoneUpdater phoneUpdater = this.phoneUpdater;
            phoneUpdater.updatePhone(uid, phone_number);
        } catch (InvalidTokenException e) {
            throw new PassportAccountNotAuthorizedException();
        } catch (ExpiredTokenException e2) {
            throw new PassportFailedResponseException(e2.getLocalizedMessage());
        } catch (IOException | JSONException e3) {
            throw new PassportIOException(e3);
        }
    }

    /**
     * Sets one stash cell on an existing account and persists it; the storage path depends on
     * whether the account is a MasterAccountImpl or a LegacyAccount.
     */
    public final void stashValue(Uid uid, String cellName, String value) throws PassportAccountNotFoundException {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("stashValue: uid=").append(uid).append(" cell=").append(cellName).append(" value='").append(value).append("'");
        MasterAccount masterAccount = this.masterAccounts.migrateAndGetAccounts().getAccountByUid(uid);
        if (masterAccount == null) throw new PassportAccountNotFoundException(uid);
        if (masterAccount instanceof MasterAccountImpl) {
            MasterAccountImpl masterAccountImpl = (MasterAccountImpl) masterAccount;
            Stash stash = masterAccountImpl.stash;
            String json = null;
            String legacyJson = null;
            // When trySetCell returns false, both JSON strings stay null and updateStash is still
            // called with those nulls.
            boolean was = stash.trySetCell(cellName, value);
            if (was) {
                json = stash.toJsonString();
                // pin codes are also kept in the legacy stash
                if (cellName.equals("disk_pin_code") || cellName.equals("mail_pin_code")) {
                    legacyJson = masterAccountImpl.buildStash().toJsonString();
                }
            }
            this.accountUpdater.updateStash(masterAccount.getAccount(), json, legacyJson);
        } else if (masterAccount instanceof LegacyAccount) {
            LegacyStash legacyStash = ((LegacyAccount) masterAccount).stash;
            // Cell names are dispatched by hashCode first and then confirmed with equals, so only
            // "disk_pin_code" maps to 0 and "mail_pin_code" to 1; any other name leaves stashCell
            // at -1.
            int hashCode = cellName.hashCode();
            byte stashCell = -1;
            if (hashCode != -2074602529) {
                if (hashCode == 1005555385 && cellName.equals("disk_pin_code")) {
                    stashCell = (byte) 0;
                }
            } else if (cellName.equals("mail_pin_code")) {
                stashCell = (byte) 1;
            }
            switch (stashCell) {
                case (byte) 0:
                    legacyStash.diskPinCode = value;
                    break;
                case (byte) 1:
                    legacyStash.mailPinCode = value;
                    break;
                // Legacy accounts only hold the two pin codes, so any other cell returns here
                // without writing to storage.
                default:
                    return;
            }
            // Writes the whole legacy stash as JSON after the single field has been changed in
            // memory.
            this.accountUpdater.updateLegacyStash(masterAccount.getAccount(), legacyStash.toJsonString());
        }
    }

    /**
     * Persists the per-user flag in preferences; the account is not looked up first.
     */
    public final void setUserFlag(Uid uid, boolean flag) throws PassportRuntimeUnknownException {
        this.accountSettings.setUserFlag(uid, flag);
    }

    /**
     * Converts the push bundle into a payload and passes it to the suspicious-enter notifier.
     */
    public final void handlePush(String pushType, Bundle message) {
        this.pushHandler.notifySuspiciousEnter(PushPayload.fromBundle(message));
    }

    public final void setMasterFlag(boolean flag) {
        this.accountSettings.setMasterFlag(flag);
    }

    /**
     * Requests a device code from the backend for the named device, using the app's client id and
     * marking the code as client-bound. No account is involved.
     */
    public final DeviceCode getDeviceCode(Environment environment, String deviceName) throws PassportIOException, PassportFailedResponseException {
        try {
            PhoneUpdater phoneUpdater = this.phoneUpdater;
            BackendClient backendClient = phoneUpdater.environmentUrls.getUrls(environment);
            DeviceCode parseDeviceCode = AuthApi.parseDeviceCode(backendClient.execute(backendClient.clientCredentials.newRequest().addPath("/1/device/code/").addHeader("client_id", backendClient.appCredentials.getClientId()).addHeader("device_name", deviceName).addHeader("client_bound", "yes").build()));
            return parseDeviceCode;
        } catch (ExpiredTokenException e) {
            throw new PassportFailedResponseException(e.getLocalizedMessage());
        } catch (IOException | JSONException e2) {
            throw new PassportIOException(e2);
        }
    }

    /**
     * Reads the profile using the account's master token. needDisplayNameVariants is forwarded as
     * a query flag, while social profiles are always requested as false.
     */
    public final PersonProfile getPersonProfile(Uid uid, boolean needDisplayNameVariants) throws PassportAccountNotAuthorizedException, PassportFailedResponseException, PassportAccountNotFoundException, PassportIOException {
        try {
            ProfileUpdater profileUpdater = this.profileUpdater;
            // The account is resolved through the profile updater's own migrator, and an unknown
            // uid raises PassportAccountNotFoundException from inside the try block; no catch here
            // matches it, so it still reaches the caller.
            MasterAccount accountByUid = profileUpdater.masterAccounts.migrateAndGetAccounts().getAccountByUid(uid);
            if (accountByUid != null) {
                EnvironmentUrls environmentUrls = profileUpdater.urls;
                Uid uid2 = accountByUid.getUid();
                Environment environment = uid2.environment;
                BackendClient urls = environmentUrls.getUrls(environment);
                MasterToken masterToken = accountByUid.getMasterToken();
                PersonProfile parsePersonProfile = AuthApi.parsePersonProfile(urls.execute(urls.clientCredentials.newRequest().addPath("/1/bundle/account/").addRequestHeader("Ya-Consumer-Authorization", "OAuth " + masterToken.requireValue()).addQuery("need_display_name_variants", Boolean.toString(needDisplayNameVariants)).addQuery("need_social_profiles", Boolean.toString(false)).build()));
                return parsePersonProfile;
            }
            throw new PassportAccountNotFoundException(uid);
        } catch (ExpiredTokenException e2) {
            throw new PassportFailedResponseException(e2.getMessage());
        } catch (JSONException | IOException e3) {
            throw new PassportIOException(e3);
        } catch (InvalidTokenException e) {
            throw new PassportAccountNotAuthorizedException();
        }
    }

    /**
     * Authorizes by login and password in the credentials' environment under the "autologin"
     * source. Every token or migration failure is reported as an unknown runtime error, not as a
     * credentials error.
     */
    public final AccountInfo loginWithCredentials(UserCredentials userCredentials) throws PassportRuntimeUnknownException, PassportIOException {
        try {
            return this.authorizer.authorizeByTrack(userCredentials.getEnvironment(), userCredentials.getLogin(), userCredentials.getPassword(), null, null, "autologin").toAccountInfo();
        } catch (JSONException | IOException e) {
            throw new PassportIOException(e);
        } catch (InvalidTokenException | TokenErrorException | ExpiredTokenException | MigrationException e2) {
            throw new PassportRuntimeUnknownException(e2);
        }
    }

    /**
     * Exactly one result event follows the start event: EMPTY when the filter leaves no accounts,
     * FAIL when the selector returns null, otherwise SUCCESS. Both failure cases throw
     * PassportAutoLoginImpossibleException.
     */
    public final AccountInfo autoLogin(AutoLoginProperties loginProperties) throws PassportAutoLoginImpossibleException {
        MasterAccount account;
        this.autoLoginStatistics.reportAutoLoginStarted(loginProperties.getMode());
        List<MasterAccount> accounts = loginProperties.filter.filterAccounts(this.masterAccounts.migrateAndGetAccounts().getAccounts());
        if (accounts.isEmpty()) {
            this.autoLoginStatistics.reportAutoLoginResult(loginProperties.getMode(), EventReporter.AutoLoginResult.EMPTY);
            throw new PassportAutoLoginImpossibleException("Accounts for auto login with provided filter not found");
        }
        account = this.autoLoginChooser.selectAccount(loginProperties.getMode(), accounts);
        if (account == null) {
            this.autoLoginStatistics.reportAutoLoginResult(loginProperties.getMode(), EventReporter.AutoLoginResult.FAIL);
            throw new PassportAutoLoginImpossibleException("Failed perform autologin: autologin in founded accounts is disabled or can't get token");
        }
        this.autoLoginStatistics.reportAutoLoginResult(loginProperties.getMode(), EventReporter.AutoLoginResult.SUCCESS);
        return account.toAccountInfo();
    }

    /**
     * Adds an account from the login result's cookies. A TokenErrorException means the cookie was
     * rejected, so it maps to PassportCookieInvalidException.
     */
    public final AccountInfo loginWithCookie(LoginResult loginResult) throws PassportCookieInvalidException, PassportIOException, PassportRuntimeUnknownException {
        try {
            return this.authorizer.authorizeWithLoginResult(loginResult, AnalyticsEvents.LocalEvent.authorizeByCookie, "cookie", false).toAccountInfo();
        } catch (TokenErrorException e) {
            throw new PassportCookieInvalidException();
        } catch (IOException | JSONException | InvalidTokenException | ExpiredTokenException e) {
            throw new PassportIOException(e);
        } catch (MigrationException e2) {
            throw new PassportRuntimeUnknownException(e2);
        }
    }

    /**
     * Filters the current account snapshot and converts each match in the filter's order; an empty
     * filter result yields an empty list, not null.
     */
    public final ArrayList<AccountInfo> getAccounts(FilterParcel filterParcel) {
        List<MasterAccount> arrayList = this.masterAccounts.migrateAndGetAccounts().getAccounts();
        List<MasterAccount> filtered = filterParcel.filterAccounts(arrayList);
        ArrayList<AccountInfo> arrayList2 = new ArrayList<>(filtered.size());
        for (MasterAccount masterAccount : filtered) {
            arrayList2.add(masterAccount.toAccountInfo());
        }
        return arrayList2;
    }

    /**
     * The uid is persisted as current only after the account is found, so the stored current uid
     * always refers to an account that existed at that moment. The change is reported with the
     * account.
     */
    public final void setCurrentAccount(Uid uid) throws PassportAccountNotFoundException {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("setCurrentAccount: ").append(uid);
        MasterAccount accountByUid = this.masterAccounts.migrateAndGetAccounts().getAccountByUid(uid);
        if (accountByUid != null) {
            this.accountSettings.setCurrentUid(uid);
            this.autoLoginStatistics.reportCurrentAccountChanged(accountByUid);
            return;
        }
        throw new PassportAccountNotFoundException(uid);
    }

    /**
     * Same reporting pattern as linkAccounts: false and rethrow on any exception, true only after
     * the call returns.
     */
    public final void unlinkAccounts(Uid firstUid, Uid secondUid) throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportLinkageNotPossibleException, PassportIOException, PassportRuntimeUnknownException {
        try {
            this.accountUnlinker.linkAccounts(firstUid, secondUid);
        } catch (Exception e) {
            this.autoLoginStatistics.reportUnlink(false);
            throw e;
        }
        this.autoLoginStatistics.reportUnlink(true);
    }

    /**
     * Drops the client token through the token deleter, passing the reason along.
     */
    public final void clearSession(String reason) throws PassportRuntimeUnknownException {
        this.sessionCleaner.dropClientToken(reason);
    }

    /**
     * Polls the device-code grant: the backend call is wrapped for analytics under "device_code",
     * and the returned token is added as an account in the given environment.
     */
    public final AccountInfo getTokenByDeviceCode(Environment environment, String deviceCode) throws PassportIOException, PassportRuntimeUnknownException, PassportFailedResponseException, PassportAuthorizationPendingException {
        try {
            AuthCoordinator coordinator = this.authorizer;
            AnalyticsEvents.LocalEvent localEvent = AnalyticsEvents.LocalEvent.authorizeByCode;
            BackendClient backendClient = coordinator.clientChooser.getUrls(environment);
            Map<String, String> params = coordinator.accountActions.getAnalyticsParams(null, null);
            return coordinator.addAccountWithToken(environment, backendClient.authLogger.trackAccountCallWithFlag(DeviceCodeTokenCallable.create(backendClient, deviceCode, params), "device_code", false), localEvent).toAccountInfo();
        } catch (TokenErrorException e5) {
            throw new PassportFailedResponseException("invalid_token");
        } catch (ExpiredTokenException e) {
            // The backend signals that the user has not yet confirmed the code by an expired-token
            // error with the message "authorization_pending"; only that message becomes
            // PassportAuthorizationPendingException so callers can poll again, and any other
            // message becomes a failed response.
            if ("authorization_pending".equals(e.getMessage())) {
                throw new PassportAuthorizationPendingException();
            }
            throw new PassportFailedResponseException(e.getMessage());
        } catch (IOException | JSONException | InvalidTokenException e2) {
            throw new PassportIOException(e2);
        } catch (MigrationException e4) {
            throw new PassportRuntimeUnknownException(e4);
        }
    }

    /**
     * Credentials are checked before the account, so when both are missing the caller gets
     * PassportCredentialsNotFoundException. The token exchanger receives both the session and the
     * credential store.
     */
    public final Token getToken(Uid uid) throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportCredentialsNotFoundException, PassportIOException {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("getToken: uid=").append(uid);
        Environment environment = uid.environment;
        AuthSession credentialsOrThrow = getCredentialsOrThrow(this.credentialsStore, environment);
        MasterAccount findMasterAccount = findMasterAccount(uid);
        try {
            return this.tokenProvider.getToken(findMasterAccount, credentialsOrThrow, this.credentialsStore);
        } catch (InvalidTokenException e) {
            throw new PassportAccountNotAuthorizedException();
        } catch (IOException | JSONException | ExpiredTokenException e2) {
            throw new PassportIOException(e2);
        }
    }

    /**
     * A JSON failure while building the debug info is logged and rethrown as an unknown runtime
     * error.
     */
    public final String getDebugInfo() throws PassportRuntimeUnknownException {
        try {
            return this.debugInfoProvider.getDebugInfo();
        } catch (JSONException e) {
            Logger.error(TAG, "getDebugJSon()", e);
            throw new PassportRuntimeUnknownException(e);
        }
    }

    /**
     * Same reporting pattern as unlinkAccounts, but it calls unlinkAccounts on the linker instead
     * of linkAccounts.
     */
    public final void unlinkAccountsRemote(Uid firstUid, Uid secondUid) throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportFailedResponseException, PassportIOException {
        try {
            this.accountUnlinker.unlinkAccounts(firstUid, secondUid);
        } catch (Exception e) {
            this.autoLoginStatistics.reportUnlink(false);
            throw e;
        }
        this.autoLoginStatistics.reportUnlink(true);
    }

    /**
     * The first uid is checked before the second, so when both are unknown the exception names
     * uid1. The bundle is requested in the first account's environment with both master tokens and
     * is returned serialized.
     */
    public final String getLinkageToken(Uid uid1, Uid uid2) throws PassportAccountNotFoundException, PassportIOException, PassportAccountNotAuthorizedException, PassportFailedResponseException {
        AccountsProvider accounts = this.masterAccounts.migrateAndGetAccounts();
        MasterAccount masterAccount = accounts.getAccountByUid(uid1);
        MasterAccount accountByUid = accounts.getAccountByUid(uid2);
        if (masterAccount == null) {
            throw new PassportAccountNotFoundException(uid1);
        } else if (accountByUid == null) {
            throw new PassportAccountNotFoundException(uid2);
        } else {
            try {
                LinkageRefresher linkageRefresher = this.linkageUrlProvider;
                return linkageRefresher.remoteClient.getUrls(masterAccount.getUid().environment).getTokenBundle(masterAccount.getMasterToken(), accountByUid.getMasterToken(), linkageRefresher.eventReporter.getAnalyticsParams(null, null)).serialize();
            } catch (IOException | JSONException e) {
                throw new PassportIOException(e);
            } catch (InvalidTokenException e2) {
                throw new PassportAccountNotAuthorizedException();
            } catch (ExpiredTokenException e3) {
                throw new PassportFailedResponseException(e3.getLocalizedMessage());
            }
        }
    }

    /**
     * Drops the login tokens for the account's name and uid; an unknown uid is a silent no-op.
     */
    public final void removeAccountRecord(Uid uid) throws PassportRuntimeUnknownException {
        MasterAccount masterAccount = this.masterAccounts.migrateAndGetAccounts().getAccountByUid(uid);
        if (masterAccount != null) {
            this.sessionCleaner.dropLoginTokens(masterAccount.getName(), uid);
        }
    }

    /**
     * Fetches the stored credentials for the uid's environment, failing with
     * PassportCredentialsNotFoundException before any account lookup, then reuses getOAuthCode
     * with them.
     */
    public final AuthCode getCredentialsCode(Uid uid) throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportCredentialsNotFoundException, PassportIOException {
        Environment environment = uid.environment;
        return getOAuthCode(uid, getCredentialsOrThrow(this.credentialsStore, environment));
    }

    /**
     * Tokens are dropped only when the account exists, but the remaining steps always run:
     * autologin is disabled for every account in the snapshot, the current account is cleared, and
     * a change to no account is reported.
     */
    public final void logoutAccount(Uid uid) throws PassportRuntimeUnknownException {
        AccountsProvider migrateAndGetAccounts = this.masterAccounts.migrateAndGetAccounts();
        MasterAccount accountByUid = migrateAndGetAccounts.getAccountByUid(uid);
        if (accountByUid != null) {
            this.sessionCleaner.dropLoginTokens(accountByUid.getName(), uid);
        }
        this.autoLoginChooser.disableAutoLoginFor(migrateAndGetAccounts.getAccounts());
        this.accountSettings.clearCurrentAccount();
        this.autoLoginStatistics.reportCurrentAccountChanged(null);
    }

    /**
     * Delegates the refresh to the accounts manager, which may raise
     * PassportAccountNotFoundException.
     */
    public final void refreshAccount(Uid uid) throws PassportRuntimeUnknownException, PassportAccountNotFoundException {
        this.accountRefresher.refresh(uid);
    }

    /**
     * Answers from preferences only; the account store is not consulted.
     */
    public final boolean hasAccount(Uid uid) throws PassportRuntimeUnknownException {
        return this.accountSettings.hasAccount(uid);
    }

    /**
     * Returns the first linkage candidate whose linkage allows the switch now, or null when none
     * does. Outcome is reported once: false on exception, otherwise whether an account was found.
     */
    public final AccountInfo getAutoLoginAccount(Uid uid) throws PassportAccountNotFoundException, PassportRuntimeUnknownException {
        AccountInfo accountInfo = null;
        try {
            AccountsProvider accounts = this.accountLinker.accountsRepository.migrateAndGetAccounts();
            MasterAccount accountByUid = accounts.getAccountByUid(uid);
            if (accountByUid == null) {
                throw new PassportAccountNotFoundException(uid);
            }
            MasterAccountImpl findBase = null;
            // Only MasterAccountImpl accounts have linkage candidates; for any other account type
            // the result is null and false is reported.
            if (accountByUid instanceof MasterAccountImpl) {
                List<LinkageCandidate> candidates = accounts.getCandidates((MasterAccountImpl) accountByUid);
                for (LinkageCandidate candidate : candidates) {
                    Linkage linkage = candidate.source.linkage;
                    Uid targetUid = candidate.target.uid;
                    int now = CredentialsStore.currentTimeSeconds();
                    boolean allowed = false;
                    // A candidate qualifies only when the linkage state is ALLOWED and the target
                    // uid is in allowedUids; with no recorded timestamps it is allowed at once.
                    if (linkage.state.equals(LinkStatus.ALLOWED) && linkage.allowedUids.contains(targetUid)) {
                        int size = linkage.timestamps.size();
                        if (size == 0) {
                            // If there are more timestamps than delays, allowed stays false.
                            allowed = true;
                        } else if (size <= linkage.delays.size()) {
                            // allowed again once the delay after the last recorded time has passed
                            int last = size - 1;
                            // Example: timestamps [100, 200] and delays [30, 60] give last = 1, so
                            // the switch is allowed once now is at least 260.
                            allowed = now >= linkage.timestamps.get(last).intValue() + linkage.delays.get(last).intValue();
                        }
                    }
                    if (allowed) {
                        // The first qualifying candidate wins, so candidate order decides which
                        // linked account is returned.
                        findBase = candidate.masterAccount;
                        break;
                    }
                }
            }
            if (findBase != null) {
                accountInfo = findBase.toAccountInfo();
            }
        } catch (Exception e) {
            this.autoLoginStatistics.reportAutoLoginByUid(false);
            throw e;
        }
        this.autoLoginStatistics.reportAutoLoginByUid(accountInfo != null);
        return accountInfo;
    }

    /**
     * Syncs the stored account when it exists; an unknown uid is a silent no-op.
     */
    public final void syncAccount(Uid uid) throws PassportRuntimeUnknownException {
        MasterAccount masterAccount = this.masterAccounts.migrateAndGetAccounts().getAccountByUid(uid);
        if (masterAccount != null) {
            this.accountUpdater.syncAccount(masterAccount);
        }
    }

    /**
     * Marks the account's master token invalid in storage; an unknown uid is a silent no-op.
     */
    public final void invalidateAccount(Uid uid) throws PassportRuntimeUnknownException {
        MasterAccount masterAccount = this.masterAccounts.migrateAndGetAccounts().getAccountByUid(uid);
        if (masterAccount != null) {
            this.accountUpdater.invalidateMasterToken(masterAccount);
        }
    }

    /**
     * Rewrites the stored legacy stash from the account's known cells. MasterAccountImpl builds
     * its legacy stash, LegacyAccount uses its own, and any other account type raises
     * IllegalStateException.
     */
    public final void refreshAccountState(Uid uid) throws PassportRuntimeUnknownException {
        MasterAccount masterAccount = this.masterAccounts.migrateAndGetAccounts().getAccountByUid(uid);
        if (masterAccount != null) {
            LegacyStash legacyStash;
            if (masterAccount instanceof MasterAccountImpl) {
                legacyStash = ((MasterAccountImpl) masterAccount).buildStash();
            } else if (masterAccount instanceof LegacyAccount) {
                legacyStash = ((LegacyAccount) masterAccount).stash;
            } else {
                throw new IllegalStateException();
            }
            this.accountUpdater.updateLegacyStash(masterAccount.getAccount(), legacyStash.getStash().getKnownCells());
        }
    }

    /**
     * Drops the stored linkage for the uid so that linkage can be attempted again.
     */
    public final void retryLinkage(Uid uid) throws PassportAccountNotFoundException, PassportLinkageNotPossibleException, PassportRuntimeUnknownException {
        this.accountRetrier.dropLinkage(uid);
    }
}
