/*
 * Wraps one OkHttpClient and the backend settings into typed calls against the account backend.
 * Each method builds a request, either with a clientCredentials factory method or with a
 * newRequest chain, sends it with execute, and passes the Response to a static AuthApi parser or
 * to responseParser, which turns it into a value or throws. Token flows live in the Callable
 * classes of this package, which read clientCredentials, appCredentials and execute back from this
 * object; registerTrack and authenticateImap hand such callables to authLogger. Every field is
 * final and set once in the constructor.
 */
package com.yandex.strannik.internal.api.backend;

import com.yandex.strannik.internal.Linkage;
import com.yandex.strannik.internal.MasterToken;
import com.yandex.strannik.internal.StringPair;
import com.yandex.strannik.internal.UserInfo;
import com.yandex.strannik.internal.analytics.CallableTracker;
import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.exception.ExternalTokenException;
import com.yandex.strannik.internal.exception.InvalidTokenException;
import com.yandex.strannik.internal.exception.ServerErrorException;
import com.yandex.strannik.internal.model.AuthStatus;
import com.yandex.strannik.internal.bitmap.BackendConfig;
import com.yandex.strannik.internal.support.StringUtils;
import com.yandex.strannik.internal.ui.social.gimap.GimapException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class BackendClient {

  /**
   * Supplies the ready-made request factories and newRequest; it is public so the callables in
   * this package can build their own requests.
   */
  public final BackendConfig clientCredentials;
  /**
   * Holds the client id and secret sent with requests; only getClientId and getClientSecret are
   * read from it.
   */
  public final StringPair appCredentials;
  public final AuthApi responseParser;
  /**
   * Request performer.
   */
  private final OkHttpClient httpClient;
  /**
   * Receives the callables built by registerTrack and authenticateImap, each with a tag.
   */
  public final CallableTracker authLogger;

  public BackendClient(
    final OkHttpClient httpClient,
    final BackendConfig clientCredentials,
    final StringPair appCredentials,
    final AuthApi responseParser,
    final CallableTracker authLogger) {
    this.httpClient = httpClient;
    this.clientCredentials = clientCredentials;
    this.appCredentials = appCredentials;
    this.responseParser = responseParser;
    this.authLogger = authLogger;
  }

  /**
   * Runs the request synchronously on the calling thread through OkHttp. Network failures arrive
   * as IOException, and the caller gets the Response unparsed.
   */
  public final Response execute(Request request) throws IOException {
    return this.httpClient.newCall(request).execute();
  }

  /**
   * Obtains a master token by login and password.
   */
  public final MasterToken registerTrack(
    final String trackId,
    final String captcha,
    final String captchaAnswer,
    final String captchaKey,
    final Map<String, String> extraParams,
    final String tag
  ) throws IOException, JSONException, ExternalTokenException, ServerErrorException, ExpiredTokenException {
    // The trackId and captcha arguments become the username and password fields inside
    // PasswordTokenCallable. The callable and the caller's tag go to trackUidResult, and that
    // call's value is returned as the MasterToken.
    return authLogger.trackUidResult(PasswordTokenCallable.create(
        this,
        trackId,
        captcha,
        captchaAnswer,
        captchaKey,
        extraParams),
      tag);
  }

  public final MasterToken authenticateImap(
    final String login,
    final String password,
    final Map<String, String> extraParams
  ) throws IOException, JSONException, GimapException {
    // The login is sent as the email field, and the fixed tag mailish_password labels this call
    // for authLogger.
    return authLogger.trackAccountCall(ExternalPasswordCallable.create(
        this,
        login,
        password,
        extraParams),
      "mailish_password");
  }

  /**
   * Makes the same request as getTokenWithSecret with no secret. A null result becomes a
   * RuntimeException with no message, so this method never returns null.
   */
  public final UserInfo getOAuthToken(MasterToken masterToken) throws IOException, JSONException, InvalidTokenException,
    ExpiredTokenException {
    final UserInfo userInfo = getTokenWithSecret(masterToken, null);
    if (userInfo == null) {
      throw new RuntimeException();
    }
    return userInfo;
  }

  /**
   * @param masterToken master token of the account
   * @param tokenSecret passed on to the request, may be null
   */
  public final UserInfo getTokenWithSecret(
    MasterToken masterToken,
    String tokenSecret
  ) throws IOException, JSONException, InvalidTokenException, ExpiredTokenException {
    // The token value is read with requireValue before the request is built, and
    // responseParser.parseIfModified produces the result.
    return responseParser.parseIfModified(
      execute(clientCredentials.createUserInfoRequest(
        masterToken.requireValue(),
        tokenSecret)));
  }

  /**
   * @param masterToken      master token of an account we are logged into.
   * @param tokenToBeAdopted master token of an added account.
   * @param clientExtraData  auth context details.
   */
  public final Linkage getTokenBundle(
    MasterToken masterToken,
    MasterToken tokenToBeAdopted,
    Map<String, String> clientExtraData
  ) throws IOException, JSONException, InvalidTokenException, ExpiredTokenException {
    // Sends both tokens' values, this app's client id and the extra data;
    // AuthApi.parseAccountOffer turns the reply into a Linkage.
    return AuthApi.parseAccountOffer(execute(this.clientCredentials.createLinkageRequest(
      masterToken.requireValue(),
      tokenToBeAdopted.requireValue(),
      this.appCredentials.getClientId(),
      clientExtraData)));
  }

  public final List<String> getImapFolders(
    final String login,
    final String password,
    final String host,
    final String port,
    final String enc
  ) throws IOException, JSONException, ExpiredTokenException {
    // port and enc pass through StringUtils.nullIfEmpty before the request is made, while login,
    // password and host go as given.
    return AuthApi.parseLogins(
      execute(
        clientCredentials.createLoginsRequest(
          login,
          password,
          host,
          StringUtils.nullIfEmpty(port),
          StringUtils.nullIfEmpty(enc))));
  }

  public final void commitPhoneBind(MasterToken masterToken, String trackId, String code)
    throws IOException, JSONException, ExpiredTokenException, InvalidTokenException {
    // The authorization header is "OAuth " followed by the token value, so a value of abc gives
    // "OAuth abc". The response is only checked for errors, and nothing is returned.
    AuthApi.checkErrors(
      execute(
        this.clientCredentials.newRequest()
          .addPath("/2/bundle/phone/bind_simple_or_confirm_bound/commit/")
          .addRequestHeader("Ya-Consumer-Authorization", "OAuth ".concat(String.valueOf(masterToken.requireValue())))
          .addHeader("track_id", trackId)
          .addHeader("code", code)
          .build()));
  }

  public final boolean subscribePush(MasterToken accessToken, String deviceToken, Map<String, String> params
  ) throws IOException, JSONException, ExpiredTokenException, InvalidTokenException {
    // params are added with addQueries and the device token as device_token; the boolean is
    // AuthApi.checkStatusOkFlag of the reply.
    return AuthApi.checkStatusOkFlag(
      execute(
        this.clientCredentials.newRequest()
          .addPath("/1/bundle/push/subscribe/")
          .addQueries(params)
          .addRequestHeader("Ya-Consumer-Authorization", "OAuth ".concat(String.valueOf(accessToken.requireValue())))
          .addHeader("device_token", deviceToken)
          .build()));
  }

  public final String getPlainResponse(String path) throws IOException, JSONException, ExpiredTokenException {
    // The path goes to createCountryRequest, and AuthApi.parseCountry reads the reply.
    return AuthApi.parseCountry(
      execute(
        this.clientCredentials.createCountryRequest(path)));
  }

  public final String getTrackResponse(String url, String path)
    throws IOException, JSONException, ExpiredTokenException {
    // url and path go to createLanguageRequest, and AuthApi.parseLanguage reads the reply.
    return AuthApi.parseLanguage(
      execute(
        this.clientCredentials.createLanguageRequest(url, path)));
  }

  public final boolean unsubscribePush(MasterToken accessToken, String deviceToken, Map<String, String> params
  ) throws IOException, JSONException, ExpiredTokenException, InvalidTokenException {
    // Same shape as subscribePush, but with the unsubscribe path, deviceToken sent in the uid
    // field and AuthApi.checkStatusOkNoCode as the check.
    return AuthApi.checkStatusOkNoCode(
      execute(
        this.clientCredentials.newRequest()
          .addPath("/1/bundle/push/unsubscribe/")
          .addQueries(params)
          .addRequestHeader("Ya-Consumer-Authorization", "OAuth ".concat(String.valueOf(accessToken.requireValue())))
          .addHeader("uid", deviceToken)
          .build()));
  }

  /**
   * Starts restoring a login by the track's phone number and the names the user gave; the
   * returned track id is the one the restore_login request then reads.
   */
  public final String startRestoreLogin(
    final String trackId,
    final String language,
    final String phoneNumber,
    final String firstName,
    final String lastName
  ) throws InvalidTokenException, ExpiredTokenException, IOException, JSONException {
    // AuthApi.parseTrackId extracts the returned track id from the reply.
    return AuthApi.parseTrackId(
      execute(
        this.clientCredentials.newRequest()
          .addPath("/1/bundle/mobile/restore_login/submit/")
          .addHeader("track_id", trackId)
          .addHeader("language", language)
          .addHeader("phone_number", phoneNumber)
          .addHeader("firstname", firstName)
          .addHeader("lastname", lastName)
          .build()));
  }

  /**
   * @param trackType type of the track.
   * @param url       scenario.
   * @param params    request parameters.
   * @return track identifier.
   */
  public final String createTrack(
    final String trackType,
    final String url,
    final Map<String, String> params
  ) throws InvalidTokenException, ExpiredTokenException, IOException, JSONException {
    // The scenario field is added last, after track_type and the params entries; AuthApi.parseId
    // reads the reply.
    return AuthApi.parseId(
      execute(
        this.clientCredentials.newRequest()
          .addPath("/1/track/")
          .addHeader("track_type", trackType)
          .addHeaders(params)
          .addHeader("scenario", url)
          .build()));
  }

  public final AuthStatus getTrackStatus(
    final String trackId,
    final String trackType,
    final String resourceUrl,
    final String comment,
    final String captchaAnswer
  ) throws IOException, JSONException, ExpiredTokenException {
    // All five arguments go to createPhoneCheckRequest, and parsePhoneCheckResult maps the reply
    // to an AuthStatus.
    return AuthApi.parsePhoneCheckResult(
      execute(
        this.clientCredentials.createPhoneCheckRequest(
          trackId,
          trackType,
          resourceUrl,
          comment,
          captchaAnswer)));
  }

  public final boolean checkTokenBundle(
    final MasterToken masterToken1,
    final MasterToken masterToken2,
    final Map<String, String> params
  ) throws InvalidTokenException, ExpiredTokenException, IOException,
    JSONException {
    // Both token values and the client id are sent; the boolean is AuthApi.checkStatusOkTrue of
    // the reply.
    return AuthApi.checkStatusOkTrue(execute(
      clientCredentials.createCheckTokenBundleRequest(
        masterToken1.requireValue(),
        masterToken2.requireValue(),
        appCredentials.getClientId(),
        params)));
  }
}
