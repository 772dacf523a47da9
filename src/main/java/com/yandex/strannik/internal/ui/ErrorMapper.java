package com.yandex.strannik.internal.ui;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.exception.TokenException;
import com.yandex.strannik.internal.ui.social.gimap.GimapException;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLException;

/**
 * Turns what went wrong in a sign-in step into an {@link AuthError} (a backend error code, or
 * "network error" / "ssl error" / "unknown error" for failures without one) and an error code into
 * the text shown for it. Global errors are shown over the screen rather than by a field; fatal ones
 * end the flow (the fatal-error dialog).
 */
public class ErrorMapper {

    public static final String NETWORK_ERROR = "network error";
    public static final String SSL_ERROR = "ssl error";
    public static final String UNKNOWN_ERROR = "unknown error";

    private static final Map<String, Integer> MESSAGES = new HashMap<>();
    private static final Set<String> GLOBAL = new HashSet<>(Arrays.asList(NETWORK_ERROR, SSL_ERROR, UNKNOWN_ERROR,
            "backend.failed", "oauth_token.invalid"));
    private static final Set<String> FATAL = new HashSet<>(Arrays.asList("account.disabled",
            "account.disabled_on_deletion", "account.global_logout", "track.not_found", "track.invalid_state",
            "oauth_token.invalid"));

    static {
        MESSAGES.put(NETWORK_ERROR, R.string.passport_error_network);
        MESSAGES.put(SSL_ERROR, R.string.passport_login_ssl_error);
        MESSAGES.put(UNKNOWN_ERROR, R.string.passport_error_unknown);
        MESSAGES.put("password.not_matched", R.string.passport_login_incorrect_password);
        MESSAGES.put("password.empty", R.string.passport_error_password_empty);
        MESSAGES.put("fake.account.not_found.login", R.string.passport_error_account_not_found);
        MESSAGES.put("account.not_found", R.string.passport_error_account_not_found);
        MESSAGES.put("fake.account.not_found.phone", R.string.passport_phone_unknown_text);
        MESSAGES.put("login.empty", R.string.passport_error_login_empty);
        MESSAGES.put("rfc_otp.invalid", R.string.passport_error_code_invalid);
        MESSAGES.put("confirmation_code.incorrect", R.string.passport_error_code_invalid);
        MESSAGES.put("number.invalid", R.string.passport_error_phone_invalid);
        MESSAGES.put("login.not_available", R.string.passport_error_login_taken);
        MESSAGES.put("captcha.required", R.string.passport_error_captcha_incorrect);
    }

    @NonNull
    public AuthError map(@NonNull Throwable throwable) {
        if (throwable instanceof SSLException) {
            return new AuthError(SSL_ERROR, throwable);
        }
        if (throwable instanceof IOException) {
            return new AuthError(NETWORK_ERROR, throwable);
        }
        if ((throwable instanceof TokenException || throwable instanceof GimapException) && throwable.getMessage() != null) {
            return new AuthError(throwable.getMessage(), throwable);
        }
        return new AuthError(UNKNOWN_ERROR, throwable);
    }

    @NonNull
    public AuthError toAuthError(@NonNull Throwable throwable) {
        return map(throwable);
    }

    @StringRes
    public int getErrorResId(@NonNull String errorCode) {
        Integer resId = MESSAGES.get(errorCode);
        return resId != null ? resId : R.string.passport_error_unknown;
    }

    /** Whether the error is shown as a message over the screen rather than by a step's field. */
    public boolean isMessage(@NonNull String errorCode) {
        return isGlobalError(errorCode);
    }

    public boolean isNetworkError(@NonNull String errorCode) {
        return NETWORK_ERROR.equals(errorCode);
    }

    public boolean isCaptchaError(@NonNull String errorCode) {
        return "captcha.required".equals(errorCode);
    }

    public boolean isHandledError(@NonNull String errorCode) {
        return MESSAGES.containsKey(errorCode);
    }

    public boolean isGlobalError(@NonNull String errorCode) {
        return GLOBAL.contains(errorCode) || !MESSAGES.containsKey(errorCode);
    }

    public boolean isCommonError(@NonNull String errorCode) {
        return isGlobalError(errorCode);
    }

    public boolean isFatalError(@NonNull String errorCode) {
        return FATAL.contains(errorCode);
    }

    public boolean isFatal(@NonNull String errorCode) {
        return isFatalError(errorCode);
    }
}
