package com.yandex.strannik.api;

import android.content.Context;
import android.content.Intent;

import com.yandex.strannik.api.exception.PassportAccountNotAuthorizedException;
import com.yandex.strannik.api.exception.PassportAccountNotFoundException;
import com.yandex.strannik.api.exception.PassportAutoLoginImpossibleException;
import com.yandex.strannik.api.exception.PassportAutoLoginRetryRequiredException;
import com.yandex.strannik.api.exception.PassportCredentialsNotFoundException;
import com.yandex.strannik.api.exception.PassportIOException;
import com.yandex.strannik.api.exception.PassportRuntimeUnknownException;

import java.util.List;

/**
 * This is common point of entry
 */
public interface PassportApi {

    /**
     * Use it to request data about accounts it this process
     *
     * @param filter providing what account are needed
     * @throws PassportRuntimeUnknownException if something gone very bad, library can't work properly
     */
    List<PassportAccount> getAccounts(
        final PassportFilter filter
    ) throws PassportRuntimeUnknownException;

    /**
     * Use it to find account by uid
     *
     * @throws PassportAccountNotFoundException        if there no such account
     * @throws PassportRuntimeUnknownException   if something gone very bad, library can't work properly
     */
    PassportAccount getAccount(
        PassportUid uid
    ) throws PassportAccountNotFoundException, PassportRuntimeUnknownException;

    /**
     * Use it to find account by account name
     *
     * @throws PassportAccountNotFoundException        if there no such account
     * @throws PassportRuntimeUnknownException   if something gone very bad, library can't work properly
     */
    @Deprecated
    PassportAccount getAccount(String accountName) throws PassportAccountNotFoundException,
        PassportRuntimeUnknownException;

    /**
     * Use it to get current account of in process
     *
     * @see #setCurrentAccount(PassportUid)
     */
    PassportAccount getCurrentAccount() throws PassportRuntimeUnknownException;

    /**
     * Use it to choose current account
     *
     * @throws PassportAccountNotFoundException        if there no such account
     * @throws PassportRuntimeUnknownException   if something gone very bad, library can't work properly
     */
    void setCurrentAccount(
        PassportUid uid
    ) throws PassportAccountNotFoundException, PassportRuntimeUnknownException;


    /**
     * Logout user from vault
     */
    void logout(PassportUid uid) throws PassportRuntimeUnknownException;

    /**
     * Creates explicit intent to launch Passport UI
     *
     * @return explicit (with component name) Intent to be used with {@link android.app.Activity#startActivityForResult(Intent, int)}
     */
    Intent createLoginIntent(
        final Context context,
        final PassportLoginProperties passportAuthProperties
    );

    /**
     * Creates intent to launch auto login UI for the given account
     */
    Intent createAutoLoginIntent(
        final Context context,
        final PassportUid uid,
        final PassportAutoLoginProperties properties
    );

    /**
     * See {@link com.yandex.strannik.api.PassportAutoLoginResult} and {@link com.yandex.strannik.api.PassportAutoLoginProperties}.
     *
     * @return automatically authorized account. At least one account in vault is required
     * @throws PassportAutoLoginImpossibleException if no accounts in vault or multiple accounts found in {@link PassportAutoLoginMode#EXACTLY_ONE_ACCOUNT} mode
     * @throws PassportRuntimeUnknownException if something gone very bad, library can't work properly
     */
    @Deprecated
    PassportAccount tryAutoLogin(
        final PassportAutoLoginProperties options
    ) throws PassportAutoLoginImpossibleException, PassportRuntimeUnknownException;

    /**
     * See {@link com.yandex.strannik.api.PassportAutoLoginResult} and {@link com.yandex.strannik.api.PassportAutoLoginProperties}.
     *
     * @param context any context (activity or not)
     * @return automatically authorized account. At least one account in vault is required
     * @throws PassportAutoLoginImpossibleException if no accounts in vault or multiple accounts found in {@link PassportAutoLoginMode#EXACTLY_ONE_ACCOUNT} mode
     * @throws PassportRuntimeUnknownException if something gone very bad, library can't work properly
     */
    PassportAutoLoginResult tryAutoLogin(
        Context context,
        final PassportAutoLoginProperties options
    ) throws PassportAutoLoginImpossibleException, PassportRuntimeUnknownException,
            PassportAutoLoginRetryRequiredException;

    /**
     * Builds an authorization URL for the account and client given. It can fail on input/output,
     * or when the account is missing or not authorized.
     */
    String getAuthorizationUrl(
        PassportUid uid,
        String clientId,
        String redirectUri,
        String responseType
    ) throws PassportAccountNotFoundException,
             PassportAccountNotAuthorizedException,
             PassportIOException,
             PassportRuntimeUnknownException;


    /**
     * Besides the account errors, this fails with PassportCredentialsNotFoundException when
     * credentials are missing, and with PassportIOException on input/output errors.
     */
    PassportToken getToken(PassportUid uid) throws PassportAccountNotFoundException,
        PassportAccountNotAuthorizedException, PassportCredentialsNotFoundException, PassportIOException,
        PassportRuntimeUnknownException;

    /**
     * Takes the raw token string, not a uid, and declares only PassportRuntimeUnknownException.
     */
    void dropToken(String token) throws PassportRuntimeUnknownException;
}
