/*
 * Turns HTTP responses from an authentication backend into model objects, or into exceptions when
 * the server reports an error. Nearly every parser reads the body once through readBody, which
 * closes the response, and builds a JSONObject from it. Each parser then checks an error field: an
 * "errors"-style array read through firstErrorOf or errorList, a plain "error" string, or a nested
 * numeric status. It maps that error to an exception type and reads required fields with getX, so
 * a missing field surfaces as JSONException. Most parsers are static; the instance methods also
 * send success or failure events through the analytics reporter. Server deadlines are shifted onto
 * the device clock by adjustForServerTime using the HTTP Date header.
 */
package com.yandex.strannik.internal.api;

import android.text.TextUtils;

import com.yandex.strannik.api.PassportPersonProfile;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.analytics.AnalyticsReporter;
import com.yandex.strannik.internal.api.backend.BackendErrorCodes;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.exception.ExternalTokenException;
import com.yandex.strannik.internal.exception.InvalidTokenException;
import com.yandex.strannik.internal.exception.NetworkTokenException;
import com.yandex.strannik.internal.exception.ServerErrorException;
import com.yandex.strannik.internal.exception.TokenErrorException;
import com.yandex.strannik.internal.exception.UnknownTokenException;
import com.yandex.strannik.internal.model.AccountGroup;
import com.yandex.strannik.internal.model.AccountSnapshot;
import com.yandex.strannik.internal.model.AuthStatus;
import com.yandex.strannik.internal.model.AuthTrack;
import com.yandex.strannik.internal.model.CodeCheckResult;
import com.yandex.strannik.internal.model.Credentials;
import com.yandex.strannik.internal.model.LinkStatus;
import com.yandex.strannik.internal.model.ParcelableValue;
import com.yandex.strannik.internal.model.ProfileSettings;
import com.yandex.strannik.internal.model.StringMap;
import com.yandex.strannik.internal.model.TimedValue;
import com.yandex.strannik.internal.notauthorized.DeviceCode;
import com.yandex.strannik.internal.notauthorized.PersonProfile;
import com.yandex.strannik.internal.AuthCode;
import com.yandex.strannik.internal.CredentialsStore;
import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.Linkage;
import com.yandex.strannik.internal.MasterToken;
import com.yandex.strannik.internal.Token;
import com.yandex.strannik.internal.UserInfo;
import com.yandex.strannik.internal.ui.social.gimap.GimapException;
import com.yandex.strannik.internal.ui.social.gimap.GimapProvider;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AuthApi {
    private static final String TAG = "a";

    /**
     * Analytics reporter used only by the instance methods (checkAndLog, parseAccessToken,
     * parseTokenWithType) to record success or failure events; the static parsers never touch it.
     */
    private final AnalyticsReporter httpClient;

    private final CredentialsStore config;

    public AuthApi(AnalyticsReporter httpClient, CredentialsStore config) {
        this.httpClient = httpClient;
        this.config = config;
    }

    /**
     * Reads the first entry of the "errors" array. "oauth_token.invalid" becomes
     * InvalidTokenException, and any other error becomes ExpiredTokenException carrying the error
     * text. With no "errors" array the method returns without throwing.
     */
    public static void checkErrors(Response response) throws IOException, JSONException, ExpiredTokenException, InvalidTokenException {
        JSONObject json = readJson(response);
        String error = firstErrorOf(json, "errors");
        if (error != null) {
            checkOauthToken(error);
            throwError(error);
        }
        checkErrors(json);
    }

    /**
     * The person's "firstname" and "lastname" fields are passed as AuthTrack's second and third
     * arguments and become null when absent. "track_id", "state" and the account.person object are
     * required, and a missing one throws JSONException.
     */
    public static AuthTrack parseTrackStatus(Response response) throws IOException, JSONException, ExpiredTokenException, InvalidTokenException {
        JSONObject json = readJson(response);
        String error = firstErrorOf(json, "errors");
        if (error != null) {
            checkOauthToken(error);
            throwError(error);
        }
        String trackId = json.getString("track_id");
        JSONObject person = json.getJSONObject("account").getJSONObject("person");
        String login = person.optString("firstname", null);
        String password = person.optString("lastname", null);
        String status = json.getString("state");
        return new AuthTrack(trackId, login, password, status);
    }

    /**
     * Checks the errors array and requires 'status' to be 'ok'.
     */
    public static void checkOkStatus(Response response) throws IOException, JSONException, ExpiredTokenException, InvalidTokenException {
        JSONObject json = readJson(response);
        String error = firstErrorOf(json, "errors");
        if (error != null) {
            checkOauthToken(error);
            throwError(error);
        }
        // A missing "status" key throws JSONException; any value other than "ok" is thrown as
        // ExpiredTokenException carrying the status text.
        String status = json.getString("status");
        if (!status.equals("ok")) {
            throw new ExpiredTokenException(status);
        }
    }

    /**
     * Checks the errors array and requires 'status' to be 'ok'.
     */
    public static void checkOkStatusResponse(Response response) throws IOException, JSONException, ExpiredTokenException, InvalidTokenException {
        JSONObject json = readJson(response);
        String error = firstErrorOf(json, "errors");
        if (error != null) {
            checkOauthToken(error);
            throwError(error);
        }
        // Performs the same sequence as checkOkStatus: errors array first, with the oauth mapping,
        // then the "ok" status requirement.
        String status = json.getString("status");
        if (!status.equals("ok")) {
            throw new ExpiredTokenException(status);
        }
    }

    public static PersonProfile parsePersonProfile(Response response)
            throws IOException, JSONException, ExpiredTokenException, InvalidTokenException {
        JSONObject root = readJson(response);
        String error = firstErrorOf(root, "errors");
        if (error != null) {
            checkOauthToken(error);
            throwError(error);
        }
        // The status check comes after the errors check, so a response carrying both an error and
        // a non-ok status reports the error text, not the status.
        String status = root.getString("status");
        if (!status.equals("ok")) {
            throw new ExpiredTokenException(status);
        }
        JSONObject account = root.getJSONObject("account");
        // Only "display_name", "person" and the account object are required; the name, birthday
        // and gender strings become null when missing.
        String displayName = account.getJSONObject("display_name").optString("name", null);
        JSONObject person = account.getJSONObject("person");
        String firstname = person.optString("firstname", null);
        String lastname = person.optString("lastname", null);
        String birthday = person.optString("birthday", null);
        String gender = person.optString("gender", null);

        // Stays null when "display_names" is absent, but becomes an empty list when the object is
        // present and empty. Only the keys are collected; the values under them are ignored.
        List<String> displayLogins = null;
        JSONObject displayNames = account.optJSONObject("display_names");
        if (displayNames != null) {
            Iterator<String> uids = displayNames.keys();
            displayLogins = new ArrayList<>();
            while (uids.hasNext()) {
                displayLogins.add(uids.next());
            }
        }
        return new PersonProfile(
                displayName,
                firstname,
                lastname,
                birthday,
                gender == null ? null : PassportPersonProfile.PassportGender.from(gender),
                displayLogins);
    }

    public static String parseTrackId(Response response) throws IOException, JSONException, InvalidTokenException, ExpiredTokenException {
        JSONObject json = readJson(response);
        // Errors are checked before "track_id" is read, so an error response throws its mapped
        // exception rather than a JSONException for the missing id.
        checkErrorsStrict(json);
        return json.getString("track_id");
    }

    /**
     * Unlike most parsers here, the error arrives as a single "error" string, not an "errors"
     * array, and every such error becomes ExpiredTokenException.
     */
    public static DeviceCode parseDeviceCode(Response response) throws IOException, JSONException, ExpiredTokenException {
        final JSONObject json = readJson(response);

        String errorCode = json.optString("error", null);
        if (errorCode != null) {
            throwError(errorCode);
        }
        // "device_code", "user_code", "interval" and "expires_in" are required; "verification_url"
        // is optional and becomes null when absent.
        return new DeviceCode(
                json.getString("device_code"),
                json.getString("user_code"),
                json.optString("verification_url", null),
                json.getInt("interval"),
                json.getInt("expires_in")
        );
    }

    /**
     * Lighter variant of checkErrors: it has no oauth mapping and no BackendErrorCodes check, so
     * any first error becomes ExpiredTokenException.
     */
    public static void checkForErrors(Response response) throws IOException, JSONException, ExpiredTokenException {
        JSONObject json = readJson(response);
        String error = firstErrorOf(json, "errors");
        if (error != null) {
            throwError(error);
        }
    }

    /**
     * Closes the response after reading the body, so a response passed to any parser cannot be
     * read again by the caller. A null body is turned into an IOException after the close.
     */
    private static String readBody(Response response) throws IOException {
        ResponseBody body = response.body();
        String bodyString = null;
        if (body != null) {
            bodyString = body.string();
        }
        response.close();
        if (bodyString == null) {
            throw new IOException("empty response body");
        }
        return bodyString;
    }

    private static JSONObject readJson(Response response) throws IOException, JSONException {
        String body = readBody(response);
        return new JSONObject(body);
    }

    /**
     * Simple adjusting of epoch time given from server
     */
    private static long adjustForServerTime(Response response, long originalTime) {
        Date serverTimeDate = response.headers().getDate("Date");
        long serverTime = serverTimeDate != null ? serverTimeDate.getTime() : System.currentTimeMillis();
        long offset = serverTime - System.currentTimeMillis();
        return originalTime - offset;
    }

    /**
     * Parses a tokens response.
     */
    public static AccountSnapshot parseTokenResponse(Response response, String tokenToStore) throws IOException, JSONException, ExpiredTokenException {
        // The raw string is kept because UserInfo is parsed from it, not from the JSONObject, so
        // the key removals below do not change what parseWithETag sees.
        String rawResponse = readBody(response);
        JSONObject json = toJson(rawResponse);
        String status = json.getString("status");
        if ("ok".equals(status)) {
            MasterToken masterToken = MasterToken.of(json.getString("x_token"));
            json.remove("x_token");
            // Here "access_token" is required, unlike in parseOtpTokenResponse where it is
            // optional.
            Token token = Token.of(json.getString("access_token"), tokenToStore);
            json.remove("access_token");
            UserInfo userInfo = UserInfo.parseWithETag(rawResponse, null);
            return new AccountSnapshot(masterToken, userInfo, token);
        } else {
            // On failure the first formatted entry of "errors" is thrown when any exist; otherwise
            // the non-ok status text itself is thrown.
            List<String> errors = errorList(json, "errors");
            if (errors != null && errors.size() > 0) {
                throw new ExpiredTokenException(errors.get(0));
            }
            throw new ExpiredTokenException(status);
        }
    }

    public static AccountSnapshot parseOtpTokenResponse(Response response, String trackId,
                                                        String tokenToStore)
            throws IOException, JSONException, ExternalTokenException, ExpiredTokenException, ServerErrorException {
        String rawResponse = readBody(response);
        JSONObject json = toJson(rawResponse);
        String status = json.getString("status");
        if ("ok".equals(status)) {
            MasterToken masterToken = MasterToken.of(json.getString("x_token"));
            json.remove("x_token");
            Token token;
            // A missing access token is allowed here and leaves the snapshot's token null, while
            // "x_token" stays required.
            String accessToken = json.optString("access_token", null);
            if (accessToken != null) {
                token = Token.of(accessToken, tokenToStore);
            } else {
                token = null;
            }
            json.remove("access_token");
            UserInfo userInfo = UserInfo.parseWithETag(rawResponse, null);
            return new AccountSnapshot(masterToken, userInfo, token);
        }

        // Error mapping follows this priority. "captcha.required" anywhere in the list wins, then
        // a state of "rfc_totp", then "rfc_otp.invalid" or "otp.empty", and otherwise the first
        // error. Example: errors ["password.not_matched", "captcha.required"] throws
        // ExternalTokenException with the captcha URL and track id, not the first error.
        List<String> errors = errorList(json, "errors");
        String state = json.optString("state", null);
        String captchaImageUrl = json.optString("captcha_image_url");
        if (errors != null && errors.size() > 0) {
            if (errors.contains("captcha.required")) {
                throw new ExternalTokenException("captcha.required", null, captchaImageUrl, trackId);
            } else if ("rfc_totp".equals(state)) {
                throw new ServerErrorException(errors.get(0), null, trackId);
            } else if (errors.contains("rfc_otp.invalid") || errors.contains("otp.empty")) {
                throw new NetworkTokenException(errors.get(0), trackId);
            }

            throw new ExpiredTokenException(errors.get(0));
        }
        // Reached only when the status is not "ok" and no usable "errors" list exists, so the
        // status text becomes the message.
        throw new ExpiredTokenException(status);
    }

    public static Pair<MasterToken, String> parseAccessTokenAndUid(Response response)
            throws IOException, JSONException, ExternalTokenException, ServerErrorException, ExpiredTokenException {
        final JSONObject json = readJson(response);

        String error = json.optString("error", null);

        if (error != null) {
            // Whenever an "error" is present, "error_description" is required; if it is missing,
            // JSONException is thrown before any specific mapping.
            String errorDescription = json.getString("error_description");

            // "second_step_required" takes priority over the captcha check and carries the
            // server's "track" value in the exception.
            if (TextUtils.equals(error, "second_step_required")) {
                String trackId = json.getString("track");
                throw new ServerErrorException(error, errorDescription, trackId);
            }

            String captchaUrl = json.optString("x_captcha_url", null);
            String captchaKey = json.optString("x_captcha_key", null);
            // The captcha exception is raised only when both URL and key are present; either one
            // alone falls through to the generic ExpiredTokenException.
            if (captchaUrl != null && captchaKey != null) {
                throw new ExternalTokenException(error, errorDescription, captchaUrl, captchaKey);
            }

            throw new ExpiredTokenException(error);
        }

        // On success the "access_token" value is wrapped as a MasterToken and paired with the
        // "uid" string; both keys are required.
        final MasterToken token = MasterToken.of(json.getString("access_token"));
        final String uid = json.getString("uid");
        return new Pair<>(token, uid);
    }

    /**
     * Formats one entry of an errors array. Object entries need both "code" and "field" and yield
     * "field.code", or just the code when the field is empty. Example:
     * {"field":"password","code":"not_matched"} gives "password.not_matched". Entries that are not
     * objects are returned as their string form.
     */
    private static String errorMessageAt(JSONArray jsonArray, int index) throws JSONException {
        JSONObject item = jsonArray.optJSONObject(index);
        if (item != null) {
            String code = item.getString("code");
            String field = item.getString("field");
            if (TextUtils.isEmpty(field)) {
                return code;
            } else {
                return field + "." + code;
            }
        } else {
            return jsonArray.optString(index);
        }
    }

    /**
     * Parse first error from json object of array in errors-like format
     *
     * @param json      json object
     * @param fieldName array field name
     * @return first error or null
     */
    private static String firstErrorOf(JSONObject json, String fieldName) throws JSONException {
        // Only index 0 is examined; later entries in the array never influence the single-error
        // checks built on this method.
        JSONArray errorsArray = json.optJSONArray(fieldName);
        if (errorsArray == null) {
            return null;
        } else {
            return errorMessageAt(errorsArray, 0);
        }
    }

    private static JSONObject toJson(String rawResponse) throws IOException, JSONException {
        return new JSONObject(rawResponse);
    }

    /**
     * Checks server response for error and traces 'success' analytics event.
     *
     * @param json  the server json
     * @param event if not null, will be logged in analytics with corresponding state
     */
    private void checkAndLog(JSONObject json, AnalyticsEvents.BaseEvent event)
            throws JSONException, InvalidTokenException, ExpiredTokenException {
        try {
            // Precise rethrow lets the Throwable be rethrown while the method declares only the
            // checked exceptions that checkErrorsStrict can raise.
            checkErrorsStrict(json);
        } catch (Throwable ex) {
            // The failure event is reported before rethrowing, and the success event only when no
            // exception occurred, so each call reports at most one event.
            if (event != null) {
                Map<String, String> params = AnalyticsEvents.makeSuccessMap(false);
                httpClient.reportEvent(event, params);
            }
            throw ex;
        }

        if (event != null)  {
            Map<String, String> params = AnalyticsEvents.makeSuccessMap(true);
            httpClient.reportEvent(event, params);
        }
    }

    public static MasterToken parseXTokenWithImapHint(Response response)
            throws IOException, JSONException, TokenErrorException, ExpiredTokenException {
        final JSONObject json = readJson(response);

        String error = json.optString("error", null);
        if (error != null) {
            // Only "invalid_grant" maps to TokenErrorException, with the optional description;
            // every other "error" value becomes ExpiredTokenException.
            if (error.equals("invalid_grant")) throw new TokenErrorException(error, json.optString("error_description"));
            throwError(error);
        }

        // The "access_token" value is returned wrapped as a MasterToken and is required on
        // success.
        final String xToken = json.getString("access_token");
        return MasterToken.of(xToken);
    }

    /**
     * Builds one server hint from "host", "port" and "ssl", all required; a missing key throws
     * JSONException from the hint parsing inside the failure path.
     */
    private static GimapException.ServerHint parseImapServer(JSONObject json) throws JSONException {
        return new GimapException.ServerHint(
                json.getString("host"),
                json.getInt("port"),
                json.getBoolean("ssl"));
    }

    /**
     * Formats every entry through errorMessageAt. Returns null both when the array is absent and
     * when it produced no entries, so callers only need a null check before using the list.
     */
    private static List<String> errorList(JSONObject json, String fieldName) throws JSONException {
        JSONArray errorsArray = json.optJSONArray(fieldName);
        if (errorsArray == null) {
            return null;
        } else {
            List<String> result = new ArrayList<>();
            for (int i = 0, max = errorsArray.length(); i < max; ++i) {
                String errorMessage = errorMessageAt(errorsArray, i);
                if (errorMessage == null) {
                    return null;
                }
                result.add(errorMessage);
            }
            return result.size() > 0 ? result : null;
        }
    }

    /**
     * UnknownTokenException must be unchecked, since this method declares no throws clause, so
     * callers propagate it without listing it.
     */
    private static void checkNotBlocked(String obtainedError) {
        if (BackendErrorCodes.isErrorCode(obtainedError)) {
            throw new UnknownTokenException();
        }
    }

    public static AccountGroup parseClientInfo(Response response) throws IOException, JSONException, InvalidTokenException, ExpiredTokenException {
        JSONObject json = readJson(response);
        // Errors are checked first, so a client-info error response never reaches the required
        // "request_id" and "client" reads.
        checkErrorsStrict(json);

        String requestId = json.getString("request_id");
        JSONObject client = json.getJSONObject("client");
        String clientName = client.optString("title", null);
        String clientAvatarUrl = client.optString("icon_url", null);
        // "scopes" is an object of objects. Each scope key becomes a GroupMember holding the
        // "title" of every nested entry. Example:
        // {"Profile":{"a":{"title":"Name"},"b":{"title":"Email"}}} gives GroupMember("Profile",
        // ["Name","Email"]), in the order keys() yields them.
        JSONObject scopes = client.getJSONObject("scopes");

        List<AccountGroup.GroupMember> members = new ArrayList<>(scopes.length());
        Iterator<String> firstLevelIterator = scopes.keys();
        while (firstLevelIterator.hasNext()) {
            String scopeTitle = firstLevelIterator.next();
            JSONObject fields = scopes.getJSONObject(scopeTitle);
            Iterator<String> fieldsIterator = fields.keys();
            List<String> secondLevelFields = new ArrayList<>(fields.length());
            while (fieldsIterator.hasNext()) {
                JSONObject subValue = fields.getJSONObject(fieldsIterator.next());
                String fieldName = subValue.getString("title");
                secondLevelFields.add(fieldName);
            }
            members.add(new AccountGroup.GroupMember(scopeTitle, secondLevelFields));
        }
        return new AccountGroup(requestId, clientName, clientAvatarUrl, members);
    }

    /**
     * Only the exact string "oauth_token.invalid" is mapped; other token-related codes fall
     * through to the generic error path in the callers.
     */
    private static void checkOauthToken(String errorString) throws InvalidTokenException {
        if (errorString.equals("oauth_token.invalid")) {
            throw new InvalidTokenException();
        }
    }

    /**
     * General error checker method, based on first error in errors array.
     * It throws {@link UnknownTokenException} for errors recognized by {@link BackendErrorCodes}.
     *
     * @throws ExpiredTokenException in case of any other error
     */
    private static void checkErrors(JSONObject json) throws JSONException, ExpiredTokenException {
        String error = firstErrorOf(json, "errors");
        if (error != null) {
            // Backend-recognised codes are checked before the generic throw, so they surface as
            // the unchecked UnknownTokenException instead of ExpiredTokenException.
            checkNotBlocked(error);
            throwError(error);
        }
    }

    /**
     * Never returns normally, but the compiler cannot see that, so callers such as the switch
     * defaults below still need code reachable after the call.
     */
    private static void throwError(String error) throws ExpiredTokenException {
        throw new ExpiredTokenException(error);
    }

    /**
     * Throws different exceptions based on first error in errors array.
     *
     * @throws InvalidTokenException When the OAuth token is invalid
     * @throws ExpiredTokenException When any other error happens
     */
    private static void checkErrorsStrict(JSONObject json)
            throws JSONException, InvalidTokenException, ExpiredTokenException {
        String error = firstErrorOf(json, "errors");
        if (error != null) {
            checkOauthToken(error);
            throwError(error);
        }
    }

    /**
     * Checks errors, requires 'code' to be empty and 'status' to be 'ok'.
     *
     * @return always true
     */
    public static boolean checkCodeStatus(Response response)
            throws IOException, JSONException, ExpiredTokenException, InvalidTokenException {
        JSONObject json = readJson(response);
        checkErrorsStrict(json);
        // Order matters: errors array first, then a non-empty "code" field, then the status, so a
        // response with status "ok" but a code is still rejected.
        String errorCode = json.optString("code");
        if (!TextUtils.isEmpty(errorCode)) {
            throw new ExpiredTokenException(errorCode);
        }
        String status = json.getString("status");
        if (!TextUtils.equals(status, "ok")) {
            throw new ExpiredTokenException(status);
        }
        return true;
    }

    /**
     * Checks errors and requires 'status' to be 'ok'.
     *
     * @return always true
     */
    public static boolean checkStatusOkFlag(Response response)
            throws IOException, JSONException, ExpiredTokenException, InvalidTokenException {
        JSONObject json = readJson(response);
        checkErrorsStrict(json);
        // Unlike checkCodeStatus, the "code" field is not examined; only the errors array and the
        // status decide the outcome.
        String status = json.getString("status");
        if (!TextUtils.equals(status, "ok")) {
            throw new ExpiredTokenException(status);
        }
        return true;
    }

    /**
     * Checks errors and requires 'status' to be 'ok'.
     *
     * @return always true
     */
    public static boolean checkStatusOkNoCode(Response response)
            throws IOException, JSONException, ExpiredTokenException, InvalidTokenException {
        JSONObject json = readJson(response);
        checkErrorsStrict(json);
        // Performs the same errors-then-status sequence as checkStatusOkFlag.
        String status = json.getString("status");
        if (!TextUtils.equals(status, "ok")) {
            throw new ExpiredTokenException(status);
        }
        return true;
    }

    public static MasterToken parseXTokenStatus(Response response) throws IOException, JSONException, ExpiredTokenException {
        final JSONObject json = readJson(response);

        // Here the status is a nested object whose numeric "status" must equal 1 for success. On
        // failure, "phrase" and "trace" are both required and joined with a space into the
        // exception message.
        final JSONObject status = json.getJSONObject("status");
        final int statusCode = status.getInt("status");
        if (statusCode != 1) {
            final String phrase = status.getString("phrase");
            final String trace = status.getString("trace");
            throw new ExpiredTokenException(phrase + " " + trace);
        }

        // The token is read from the "xtoken" key, not "x_token" or "access_token" as in the other
        // token parsers.
        final MasterToken xToken = MasterToken.of(json.getString("xtoken"));
        return xToken;
    }

    public static MasterToken parseXTokenWithImapHintStatus(Response response)
            throws JSONException, IOException, GimapException {
        final JSONObject json = readJson(response);

        final JSONObject status = json.getJSONObject("status");
        final int statusCode = status.getInt("status");
        if (statusCode != 1) {
            final String phrase = status.getString("phrase");
            final String trace = status.getString("trace");

            // The hint is optional, but when present both "imap_server" and "smtp_server" must be
            // complete, or JSONException replaces the GimapException.
            JSONObject jsonHint = json.optJSONObject("hint");
            GimapException.HintPair hint = null;

            if (jsonHint != null) {
                hint = new GimapException.HintPair(
                        parseImapServer(jsonHint.getJSONObject("imap_server")),
                        parseImapServer(jsonHint.getJSONObject("smtp_server")));
            }

            // optString without a fallback yields an empty string for an absent key, so an absent
            // or empty provider both leave gimapProvider null.
            final String provider = json.optString("provider");
            GimapProvider gimapProvider = null;
            if (!provider.equals("")) {
                gimapProvider = GimapProvider.of(provider);
            }
            throw new GimapException(phrase + " " + trace, hint, gimapProvider);
        }

        final MasterToken xToken = MasterToken.of(json.getString("xtoken"));
        return xToken;
    }

    public static String parseId(Response response) throws IOException, JSONException, InvalidTokenException, ExpiredTokenException {
        final JSONObject json = readJson(response);
        // Errors are checked before the required "id" is read, so error responses never produce a
        // JSONException for the missing id.
        checkErrorsStrict(json);
        return json.getString("id");
    }

    public static String parseCountry(Response response) throws IOException, JSONException, ExpiredTokenException {
        JSONObject json = readJson(response);
        checkErrors(json);

        // Returns only the first element of the "country" array; an empty array throws
        // JSONException from getString(0).
        return json.getJSONArray("country").getString(0);
    }

    public static String parseValidationErrors(Response response) throws IOException, JSONException, ExpiredTokenException {
        JSONObject json = readJson(response);
        checkErrors(json);

        // After the general check passes, the first entry of "validation_errors" is returned,
        // formatted like an errors entry, or null when the array is absent.
        return firstErrorOf(json, "validation_errors");
    }

    public static List<String> parseLogins(Response response)
            throws IOException, JSONException, ExpiredTokenException {
        JSONObject json = readJson(response);
        checkErrors(json);

        // Every element of "logins" is read as a string, and the result is wrapped unmodifiable so
        // callers cannot alter it.
        JSONArray errors = json.getJSONArray("logins");
        int l = errors.length();
        List<String> logins = new ArrayList<>();
        for (int i = 0; i < l; i++) {
            logins.add(errors.getString(i));
        }
        return Collections.unmodifiableList(logins);
    }

    public static AuthStatus parsePhoneCheckResult(Response response) throws IOException, JSONException, ExpiredTokenException {

        JSONObject json = readJson(response);
        String error = firstErrorOf(json, "errors");
        if (error != null) {
            // The BackendErrorCodes check runs before the switch, so a recognised backend code
            // throws UnknownTokenException even if it matched a case below.
            checkNotBlocked(error);
            switch (error) {
                // An exceeded SMS limit is reported as ok rather than as an error, so the caller
                // proceeds as if a code had been sent.
                case "sms_limit.exceeded":
                    return AuthStatus.ok();

                case "number.invalid":
                case "phone.blocked":
                    return AuthStatus.withError(error);

                case "phone.confirmed":
                    return AuthStatus.needConfirmation();

                default:
                    throwError(error);
            }
        }
        // not an error, so analyze "deny_resend_until"
        return AuthStatus.delayed(adjustForServerTime(response, TimeUnit.SECONDS.toMillis(json.getInt("deny_resend_until"))));
    }

    /**
     * Maps the code-check errors "code.invalid" and "confirmations_limit.exceeded" to result
     * values. Recognised backend codes throw UnknownTokenException, and any other error throws
     * ExpiredTokenException.
     */
    public static CodeCheckResult parseCodeConfirmResult(Response response) throws IOException, JSONException, ExpiredTokenException {
        JSONObject json = readJson(response);
        String error = firstErrorOf(json, "errors");
        if (error != null) {
            checkNotBlocked(error);
            switch (error) {
                case "code.invalid":
                    return CodeCheckResult.INCORRECT;
                case "confirmations_limit.exceeded":
                    return CodeCheckResult.CONFIRMATIONS_LIMIT_EXCEEDED;
                default:
                    throwError(error);
            }
        }
        checkErrors(json);
        return CodeCheckResult.CORRECT;
    }

    public static Linkage parseAccountOffer(Response response) throws IOException, JSONException, InvalidTokenException, ExpiredTokenException {
        JSONObject json = readJson(response);
        String error = firstErrorOf(json, "errors");
        if (error != null) {
            // This token-invalid code is mapped to InvalidTokenException; the oauth_token.invalid
            // code used elsewhere is not checked here.
            if (error.equals("yandex_token.invalid")) throw new InvalidTokenException();
            throwError(error);
        }

        final LinkStatus linkStatus;
        // "is_account_bound" takes priority over "is_possible"; both default to false when absent,
        // giving DENIED.
        if (json.optBoolean("is_account_bound")) {
            linkStatus = LinkStatus.LINKED;
        } else if (json.optBoolean("is_possible")) {
            linkStatus = LinkStatus.ALLOWED;
        } else {
            linkStatus = LinkStatus.DENIED;
        }

        final List<Integer> delays = new ArrayList<>();
        // Delays are copied as integers in array order; an absent array yields an empty list, and
        // a non-integer entry throws JSONException.
        final JSONArray offerDelays = json.optJSONArray("offer_delays");
        if (offerDelays != null) {
            for (int i = 0; i < offerDelays.length(); i++) {
                delays.add(offerDelays.getInt(i));
            }
        }

        return Linkage.create(linkStatus, delays);
    }

    /**
     * Checks errors and requires 'status' to be 'ok'.
     *
     * @return always true
     */
    public static boolean checkStatusOkTrue(Response response) throws IOException, JSONException, InvalidTokenException, ExpiredTokenException {
        // Unlike checkStatusOkFlag, oauth_token.invalid is not mapped to InvalidTokenException
        // here; every first error becomes ExpiredTokenException.
        JSONObject json = readJson(response);
        String error = firstErrorOf(json, "errors");
        if (error != null) {
            throwError(error);
        }
        String status = json.getString("status");
        if (!TextUtils.equals(status, "ok")) {
            throw new ExpiredTokenException(status);
        }
        return true;
    }

    /**
     * Any JSON problem or a non-ok status yields an empty map instead of an exception; only
     * IOException from reading the body propagates to the caller.
     */
    public static StringMap parseExperiments(Response response) throws IOException {
        try {
            JSONObject result = readJson(response);
            String status = result.getString("status");
            if (!TextUtils.equals(status, "ok")) {
                return StringMap.empty();
            } else {
                Map<String, String> data = new HashMap<>();
                JSONArray array = result.getJSONArray("experiments");
                for (int i = 0; i < array.length(); ++i) {
                    try {
                        // Each experiment contributes the flags under PASSPORT. A failure inside
                        // one experiment, such as a missing key or a flag without "=", skips that
                        // experiment's remaining flags but keeps the others.
                        JSONArray flags = array.getJSONObject(i).getJSONObject("PASSPORT").getJSONArray("flags");
                        for (int j = 0; j < flags.length(); ++j) {
                            String pair = flags.getString(j);
                            // Splits at the first "=" only. Example: "a=b=c" stores key "a" with
                            // value "b=c". A later duplicate key overwrites the earlier value.
                            String[] parsed = pair.split("=", 2);
                            data.put(parsed[0], parsed[1]);
                        }
                    } catch (Exception err) {
                    }
                }
                return new StringMap(data);
            }
        } catch (JSONException err) {
            return StringMap.empty();
        }
    }

    /**
     * Never throws for server-reported errors: the formatted "errors" list is carried inside
     * ProfileSettings for the caller to inspect.
     */
    public static ProfileSettings parseAuthStart(Response response) throws IOException, JSONException {
        JSONObject json = readJson(response);
        // Defaults follow: "track_id" becomes an empty string, the flags become false,
        // "primary_alias_type" becomes -1 and "masked_login" becomes null when absent.
        String trackId = json.optString("track_id");
        boolean canAuthorize = json.optBoolean("can_authorize");
        boolean canRegister = json.optBoolean("can_register");
        int primaryAuthType = json.optInt("primary_alias_type", -1);
        String maskedLogin = json.optString("masked_login", null);
        JSONArray authMethodsArray = json.optJSONArray("auth_methods");
        List<String> authMethods = new ArrayList<>();
        if (authMethodsArray != null) {
            for (int i = 0; i < authMethodsArray.length(); ++i) {
                authMethods.add(authMethodsArray.getString(i));
            }
        }
        List<String> errors = errorList(json, "errors");
        String phone = null;
        JSONObject phoneNumber = json.optJSONObject("phone_number");
        if (phoneNumber != null) {
            // When "phone_number" exists, its "international" field is required; otherwise phone
            // stays null.
            phone = phoneNumber.getString("international");
        }
        return new ProfileSettings(canAuthorize, canRegister, trackId, primaryAuthType,
                authMethods, errors, phone, maskedLogin);
    }

    public static String parseLanguage(Response response) throws IOException, JSONException, ExpiredTokenException {
        JSONObject json = readJson(response);
        // Looks for the error array under "error" (singular), not "errors", and does no oauth or
        // backend-code mapping.
        String error = firstErrorOf(json, "error");
        if (error != null) {
            throw new ExpiredTokenException(error);
        }
        return json.getString("language");
    }

    public static String parsePhoneE164(Response response) throws IOException, JSONException, ExpiredTokenException {
        JSONObject json = readJson(response);
        // Uses the same singular "error" array check as parseLanguage before reading the required
        // "phone_number.e164".
        String error = firstErrorOf(json, "error");
        if (error != null) {
            throw new ExpiredTokenException(error);
        }
        JSONObject phoneObject = json.getJSONObject("phone_number");
        return phoneObject.getString("e164");
    }

    public static List<Credentials> parseAccountList(Response response) throws IOException, JSONException, ExpiredTokenException {
        JSONObject json = readJson(response);
        String error = firstErrorOf(json, "errors");
        if (error != null) {
            throw new ExpiredTokenException(error);
        }
        JSONArray accounts = json.getJSONArray("accounts");
        List<Credentials> result = new ArrayList<>();
        // Each account needs "uid", "login" and "avatar_url"; one incomplete entry fails the whole
        // list with JSONException.
        for (int i = 0; i < accounts.length(); ++i) {
            JSONObject item = accounts.getJSONObject(i);
            result.add(new Credentials(
                    item.getString("uid"),
                    item.getString("login"),
                    item.getString("avatar_url")));
        }
        return result;
    }

    public static TimedValue parseResendInfo(Response response)
            throws IOException, JSONException, ExpiredTokenException, InvalidTokenException {
        JSONObject json = readJson(response);
        String error = firstErrorOf(json, "errors");
        if (error != null) {
            checkOauthToken(error);
            throwError(error);
        }
        String trackId = json.getString("track_id");
        // "deny_resend_until" is in seconds; converting to milliseconds and then adjusting by the
        // server offset gives a device-clock deadline. Example: 1000 seconds becomes 1,000,000 ms
        // before the offset is subtracted.
        long deadline = TimeUnit.SECONDS.toMillis(json.getInt("deny_resend_until"));
        String phone = json.getJSONObject("number").getString("international");
        return new TimedValue(trackId, adjustForServerTime(response, deadline), phone);
    }

    /**
     * Checks server response for error and traces 'success' analytics event.
     *
     * @param response the server response
     * @param env environment to be marked with the token
     * @param event if not null, will be logged in analytics with corresponding state
     */
    public final AuthCode parseCodeResponse(Response response, Environment env, AnalyticsEvents.BaseEvent event)
            throws IOException, JSONException, InvalidTokenException, ExpiredTokenException {
        JSONObject json = readJson(response);
        checkAndLog(json, event);

        // The lifetime is passed on as raw seconds from "expires_in"; the code is read only after
        // checkAndLog has reported the event.
        String code = json.getString("code");
        int lifeSeconds = json.getInt("expires_in");
        return new AuthCode(env, code, lifeSeconds);
    }

    /**
     * Checks server response for error and reads 'track_id'.
     *
     * @param response the server response
     * @param event if not null, will be logged in analytics with corresponding state
     */
    public final String parseTrackIdResponse(Response response, AnalyticsEvents.BaseEvent event)
            throws IOException, JSONException, InvalidTokenException, ExpiredTokenException {
        JSONObject json = readJson(response);
        // The event is reported before "track_id" is read, so a success event is still logged even
        // if the id is then missing.
        checkAndLog(json, event);

        return json.getString("track_id");
    }

    public final String parseAccessToken(Response response)
            throws IOException, JSONException, InvalidTokenException, ExpiredTokenException {
        final JSONObject json = readJson(response);

        // Parameters are filled before any throw, so the finally block reports the event with the
        // failure details even when an exception leaves the method.
        Map<String, String> reportParams = new ArrayMap<>();
        try {
            String error = json.optString("error", null);
            if (error != null) {
                reportParams.put("success", "0");
                reportParams.put("error", error);
                // "invalid_grant" becomes InvalidTokenException and every other "error" becomes
                // ExpiredTokenException; on success the "uid" is reported, as an empty string when
                // absent.
                if (error.equals("invalid_grant")) throw new InvalidTokenException();
                throwError(error);
            } else {
                reportParams.put("success", "1");
                reportParams.put("uid", json.optString("uid"));
            }
        } finally {
            httpClient.reportEvent(AnalyticsEvents.CoreEvent.getToken, reportParams);
        }
        // Read after the analytics event, so a missing "access_token" throws JSONException
        // although a success event was already sent.
        return json.getString("access_token");
    }

    public final ParcelableValue parseTokenWithType(Response response)
            throws IOException, JSONException, InvalidTokenException, ExpiredTokenException {
        final JSONObject json = readJson(response);

        // Error handling and reporting match parseAccessToken: the getToken event is reported in
        // the finally block for both outcomes.
        Map<String, String> reportParams = new ArrayMap<>();
        try {
            String error = json.optString("error", null);
            if (error != null) {
                reportParams.put("success", "0");
                reportParams.put("error", error);
                if (error.equals("invalid_grant")) throw new InvalidTokenException();
                throwError(error);
            } else {
                reportParams.put("success", "1");
                reportParams.put("uid", json.optString("uid"));
            }
        } finally {
            httpClient.reportEvent(AnalyticsEvents.CoreEvent.getToken, reportParams);
        }

        // Expects either a complete access token with its type, with "expires_in" defaulting to 0,
        // or a fallback "code"; a response with neither throws JSONException.
        final String accessToken = json.optString("access_token");
        final String tokenType = json.optString("token_type");
        final long expiresIn = json.optLong("expires_in");

        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(tokenType)) {
            return new ParcelableValue(accessToken, tokenType, expiresIn);
        } else {
            final String code = json.optString("code");

            if (TextUtils.isEmpty(code)) {
                throw new JSONException("access_token or code should be in response");
            }

            return new ParcelableValue(code);
        }
    }

    public final UserInfo parseIfModified(Response response) throws IOException, JSONException, InvalidTokenException, ExpiredTokenException {
        // A 304 response is closed without reading its body and yields null, so callers must treat
        // null as the server reporting no change.
        if (response.code() == HttpURLConnection.HTTP_NOT_MODIFIED) {
            response.close();
            return null;
        }
        String rawResponse = readBody(response);
        JSONObject json = toJson(rawResponse);
        // A null event disables analytics here, so only the errors check runs before UserInfo is
        // built.
        checkAndLog(json, null);
        // UserInfo gets both the parsed object and the raw string, together with the response's
        // ETag header and the default CredentialsStore.
        return UserInfo.fromJson(json, rawResponse, CredentialsStore.getDefault(), response.header("ETag"));
    }

}
