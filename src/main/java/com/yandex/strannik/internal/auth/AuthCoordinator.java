/*
 * Turns each kind of sign-in credential (a login result, an auth code, mail-provider settings, an
 * IMAP login, a registration track or a stored account snapshot) into an account added through
 * AccountAdder. The network paths share one shape: clientChooser maps the environment to a
 * BackendClient, accountActions supplies analytics params, the backend returns a MasterToken, and
 * addAccountWithToken exchanges it for an OAuth token before adding the account.
 * authorizeBySnapshot makes no network call and also saves the snapshot's token in
 * ClientPreferences. startPhoneAuth and probeGimapProvider add no account; they return backend
 * answers instead.
 */
package com.yandex.strannik.internal.auth;

import android.content.Context;

import com.yandex.strannik.api.exception.PassportCredentialsNotFoundException;
import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.AuthSession;
import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.MailProviderSettings;
import com.yandex.strannik.internal.LoginResult;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.MasterAccountImpl;
import com.yandex.strannik.internal.MasterToken;
import com.yandex.strannik.internal.Token;
import com.yandex.strannik.internal.analytics.AccountActions;
import com.yandex.strannik.internal.analytics.AnalyticsEvents.BaseEvent;
import com.yandex.strannik.internal.analytics.AnalyticsEvents.LocalEvent;
import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.api.backend.AuthCodeTokenCallable;
import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.api.backend.ExternalPasswordExCallable;
import com.yandex.strannik.internal.api.backend.SessionIdTokenCallable;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.exception.InvalidTokenException;
import com.yandex.strannik.internal.exception.TokenErrorException;
import com.yandex.strannik.internal.model.AccountSnapshot;
import com.yandex.strannik.internal.model.ProfileSettings;
import com.yandex.strannik.internal.bitmap.BackendConfig;
import com.yandex.strannik.internal.core.accounts.AccountAdder;
import com.yandex.strannik.internal.core.accounts.MigrationException;
import com.yandex.strannik.internal.storage.ClientPreferences;
import com.yandex.strannik.internal.ui.social.gimap.GimapException;
import com.yandex.strannik.internal.ui.social.gimap.GimapProvider;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;

public final class AuthCoordinator {
  /**
   * Resolves an Environment to its BackendClient; every backend call in this class goes through
   * it, including the one in createMasterAccount.
   */
  public final EnvironmentUrls clientChooser;

  public final AccountActions accountActions;

  public final AccountAdder accountAdder;

  public final AuthRequest authRequest;

  public final Context context;

  /**
   * Only authorizeBySnapshot writes to it, keyed by the uid of the account just added.
   */
  private final ClientPreferences clientPreferences;

  public AuthCoordinator(EnvironmentUrls clientChooser, AccountActions accountActions, AccountAdder accountAdder, AuthRequest authRequest, Context context, ClientPreferences clientPreferences) {
    this.clientChooser = clientChooser;
    this.accountActions = accountActions;
    this.accountAdder = accountAdder;
    this.authRequest = authRequest;
    this.context = context;
    this.clientPreferences = clientPreferences;
  }

  /**
   * Static, so it needs no instance: returns the request's session for the environment or throws
   * PassportCredentialsNotFoundException when there is none, so callers never receive a null
   * session.
   */
  public static AuthSession requireSession(AuthRequest requestSessionProvider, Environment environment) throws PassportCredentialsNotFoundException {
    AuthSession authSession = requestSessionProvider.getSession(environment);
    if (authSession == null) {
      throw new PassportCredentialsNotFoundException(environment);
    } else {
      return authSession;
    }
  }

  /**
   * Loads master token using specified session id and track,
   * creating new account and master account.
   */
  public final MasterAccount authorizeWithLoginResult(LoginResult challengeResult, BaseEvent loginMethods, String firstStepCaptchaRequiredKey, boolean clientId) throws IOException, JSONException, InvalidTokenException, TokenErrorException, ExpiredTokenException, MigrationException {
    BackendClient answer = this.clientChooser.getUrls(challengeResult.environment);
    // Both analytics arguments are null here and in every other path except startPhoneAuth.
    Map<String, String> requestParams = this.accountActions.getAnalyticsParams((String) null, (String) null);
    // The captcha key and the boolean go to trackAccountCallWithFlag unchanged; the login result's
    // environment picks both the backend and the environment of the added account.
    MasterToken masterToken = answer.authLogger.trackAccountCallWithFlag(SessionIdTokenCallable.create(answer, challengeResult, requestParams), firstStepCaptchaRequiredKey, clientId);
    return this.addAccountWithToken(challengeResult.environment, masterToken, loginMethods);
  }

  public final MasterAccount authorizeByGimap(Environment environment, MailProviderSettings gimapRequest) throws JSONException, InvalidTokenException, IOException, ExpiredTokenException, MigrationException {
    BackendClient backendClient = this.clientChooser.getUrls(environment);
    Map<String, String> requestParams = this.accountActions.getAnalyticsParams((String) null, (String) null);
    // The exchange is tracked under the "mailish_gimap" label, and the literal "other" then
    // becomes the trackId handed to the account adder.
    MasterToken masterToken = backendClient.authLogger.trackAccountCall(ExternalPasswordExCallable.create(backendClient, requestParams, gimapRequest), "mailish_gimap");
    BaseEvent eventName = LocalEvent.authorizeByMailish;
    return this.addAccountWithToken(environment, masterToken, eventName, "other");
  }

  public final MasterAccount addAccountWithToken(Environment environment, MasterToken masterToken, BaseEvent eventName) throws IOException, InvalidTokenException, JSONException, ExpiredTokenException, MigrationException {
    // Same as the four-argument form with a null trackId.
    return this.addAccountWithToken(environment, masterToken, eventName, (String) null);
  }

  /**
   * createMasterAccount makes a network call first; if it throws, accountAdder is never reached
   * and nothing is stored.
   */
  public final MasterAccount addAccountWithToken(Environment environment, MasterToken masterToken, BaseEvent eventName, String trackId) throws JSONException, InvalidTokenException, IOException, ExpiredTokenException, MigrationException {
    MasterAccountImpl masterAccount = this.createMasterAccount(environment, masterToken);
    MasterAccountImpl accountAdderResult = this.accountAdder.addAccount(masterAccount, eventName, trackId);
    return accountAdderResult;
  }

  public final MasterAccount authorizeByAuthCode(Environment environment, String authCode, String clientSecret, BaseEvent authMethod, String tokenKey, boolean registerToken) throws JSONException, InvalidTokenException, IOException, TokenErrorException, ExpiredTokenException, MigrationException {
    BackendClient client = this.clientChooser.getUrls(environment);
    Map<String, String> requestParams = this.accountActions.getAnalyticsParams((String) null, (String) null);
    // tokenKey and registerToken go to trackAccountCallWithFlag unchanged, as in
    // authorizeWithLoginResult.
    MasterToken masterToken = client.authLogger.trackAccountCallWithFlag(AuthCodeTokenCallable.create(client, authCode, clientSecret, requestParams), tokenKey, registerToken);
    return this.addAccountWithToken(environment, masterToken, authMethod);
  }

  public final MasterAccount authorizeByImap(Environment environment, String login, String password, String secrets) throws JSONException, InvalidTokenException, IOException, ExpiredTokenException, MigrationException {
    BackendClient client = this.clientChooser.getUrls(environment);
    Map<String, String> requestParams = this.accountActions.getAnalyticsParams((String) null, (String) null);
    // Unlike the gimap and auth-code paths, this exchange is not wrapped in authLogger tracking.
    MasterToken replyMail = client.authenticateImap(login, password, requestParams);
    BaseEvent eventName = LocalEvent.authorizeByMailish;
    // The secrets argument reaches addAccount in the trackId position.
    return this.addAccountWithToken(environment, replyMail, eventName, secrets);
  }

  public final MasterAccount authorizeByTrack(Environment environment, String trackId, String lastName, String password, String phoneNumber, String captchaAnswer) throws JSONException, InvalidTokenException, IOException, TokenErrorException, ExpiredTokenException, MigrationException {
    BackendClient client = this.clientChooser.getUrls(environment);
    Map<String, String> requestParams = this.accountActions.getAnalyticsParams((String) null, (String) null);
    // registerTrack takes captchaAnswer after requestParams, so its argument order differs from
    // this method's parameters.
    MasterToken masterToken = client.registerTrack(trackId, lastName, password, phoneNumber, requestParams, captchaAnswer);
    BaseEvent eventName = LocalEvent.loginToAccount;
    return this.addAccountWithToken(environment, masterToken, eventName);
  }

  public final MasterAccountImpl createMasterAccount(Environment environment, MasterToken masterToken) throws IOException, JSONException, InvalidTokenException, ExpiredTokenException {
    // Second network step of every token path: the master token is exchanged for an OAuth token
    // through the environment's BackendClient, and the account is built from both with null as the
    // last argument.
    return MasterAccountImpl.createFromEnvironment(environment, masterToken, this.clientChooser.getUrls(environment).getOAuthToken(masterToken), null);
  }

  /**
   * Builds the account from the snapshot alone; here trackId goes into createFromEnvironment,
   * while addAccount gets null.
   */
  public final AuthResult authorizeBySnapshot(Environment environment, AccountSnapshot accountSnapshot, BaseEvent eventName, String trackId) throws MigrationException {
    MasterAccountImpl masterAccount = MasterAccountImpl.createFromEnvironment(environment, accountSnapshot.account, accountSnapshot.uid, trackId);
    MasterAccountImpl addedAccount = this.accountAdder.addAccount(masterAccount, eventName, null);
    // The token is saved under the uid the adder returned only when present; AuthResult carries it
    // either way, so its token can be null.
    if (accountSnapshot.passportState != null) {
      this.clientPreferences.putToken(addedAccount.uid, accountSnapshot.passportState);
    }

    return new AuthResult(addedAccount, accountSnapshot.passportState);
  }

  /**
   * Starts phone-number sign-in and returns the parsed answer rather than an account. App
   * credentials travel as the x_token pair, and session credentials, when a session exists, as the
   * client pair; forceRegister true sends "1", false passes null. The two trailing strings feed
   * the analytics params instead of being sent under their own names.
   */
  public final ProfileSettings startPhoneAuth(Environment environment, String phoneNumber, boolean forceRegister, String locale, String yandexage, String socialTmpToken) throws IOException, JSONException {
    BackendClient client = this.clientChooser.getUrls(environment);
    // getSession rather than requireSession, so a missing session leads to null client_id and
    // client_secret instead of an exception.
    AuthSession provider = this.authRequest.getSession(environment);
    Map<String, String> requestParams = this.accountActions.getAnalyticsParams(yandexage, socialTmpToken);
    BackendConfig answer = client.clientCredentials;
    String xTokenClientId = client.appCredentials.getClientId();
    String xTokenClientSecret = client.appCredentials.getClientSecret();
    String clientId = provider == null ? null : provider.getClientId();
    String clientSecret = provider == null ? null : provider.getClientSecret();
    return AuthApi.parseAuthStart(client.execute(answer.newRequest().addPath("/1/bundle/mobile/start/").addHeader("phone_number", phoneNumber).addHeader("force_register", forceRegister ? "1" : null).addHeader("x_token_client_id", xTokenClientId).addHeader("x_token_client_secret", xTokenClientSecret).addHeader("client_id", clientId).addHeader("client_secret", clientSecret).addHeader("display_language", locale).addHeaders(requestParams).build()));
  }

  @Deprecated
  public final GimapProvider probeGimapProvider(Environment environment, String email) throws IOException, JSONException {
    try {
      // a stub password must be rejected; the resulting error tells the provider
      clientChooser.getUrls(environment).authenticateImap(email, "stub", accountActions.getAnalyticsParams(null, null));
      throw new IllegalStateException("shouldn't pass auth with stub password");
    } catch (GimapException exc) {
      if (exc.provider != null) {
        return exc.provider;
      }
      return GimapProvider.OTHER;
    }
  }

  /**
   * Pairs the added account with the snapshot's token; built only by authorizeBySnapshot here, and
   * token is null when the snapshot had none.
   */
  public static final class AuthResult {
    public final MasterAccount masterAccount;

    public final Token token;

    public AuthResult(MasterAccount masterAccount, Token token) {
      this.masterAccount = masterAccount;
      this.token = token;
    }
  }
}
