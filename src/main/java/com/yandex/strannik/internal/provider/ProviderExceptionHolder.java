package com.yandex.strannik.internal.provider;

import android.os.Bundle;

import com.yandex.strannik.api.exception.PassportException;
import com.yandex.strannik.api.exception.PassportRuntimeUnknownException;
import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.support.ContextUtils;

import java.io.IOException;
import java.io.Serializable;

/**
 * Carries an exception across a provider call inside a Bundle under the "exception" key. Callers
 * chain the typed rethrow checks and end with rethrowAsRuntimeException.
 */
public class ProviderExceptionHolder {

    private static final String TAG = "f";

    private Serializable exception;

    private ProviderExceptionHolder(Bundle result) throws PassportRuntimeUnknownException {
        // to deserialize correctly
        result.setClassLoader(ContextUtils.getClassLoader());

        // A bundle without the key means the call succeeded. The field stays null, so every
        // rethrow method below does nothing.
        final boolean isPassportException = result.containsKey("exception");
        if (!isPassportException) {
            return;
        }
        exception = result.getSerializable("exception");
        // A present key with a null value is treated as a broken result, not as success.
        if (exception == null) {
            throw new PassportRuntimeUnknownException("Internal error: bundle contains 'exception' key but value is null");
        }
    }

    /**
     * Wraps an exception into a bundle
     */
    public static Bundle toBundle(Exception e) {
        // The returned bundle holds only the "exception" key, which is what the constructor looks
        // for.
        Bundle bundle = new Bundle();
        bundle.putSerializable("exception", e);
        return bundle;
    }

    /**
     * Create holder from bundle with exception
     * @param bundle bundle
     * @return returns holder instance
     * @throws PassportRuntimeUnknownException if bundle contains 'exception' key with null value
     */
    public static ProviderExceptionHolder fromBundle(Bundle bundle) throws PassportRuntimeUnknownException {
        return new ProviderExceptionHolder(bundle);
    }

    /**
     * Rethrows passport exception if they are in bundle
     * @param exClass class this expected to be
     * @param <T> type of exception
     * @return returns self to do nested checks
     * @throws T if exception is in bundle and typed correctly
     */
    @SuppressWarnings("unchecked")
    public final <T extends PassportException> ProviderExceptionHolder rethrowIfPassportException(Class<T> exClass)
            throws T {
        // isAssignableFrom also matches subclasses, so in a chain the first matching check wins.
        // Check narrower classes first.
        if ((exception != null) && exClass.isAssignableFrom(exception.getClass())) {
            throw exClass.cast(exception);
        }
        return this;
    }

    /**
     * Rethrows IO exception if they are in bundle
     * @param exClass class this expected to be
     * @param <T> type of exception
     * @return returns self to do nested checks
     * @throws T if exception is in bundle and typed correctly
     */
    @SuppressWarnings("unchecked")
    public final <T extends IOException> ProviderExceptionHolder rethrowIfIoException(Class<T> exClass)
            throws T {
        if ((exception != null) && exClass.isAssignableFrom(exception.getClass())) {
            throw exClass.cast(exception);
        }
        return this;
    }

    /**
     * Rethrows non passport exception if they are in bundle
     * @throws PassportRuntimeUnknownException if any exception is in bundle
     */
    public final void rethrowAsRuntimeException() throws PassportRuntimeUnknownException {
        if (exception != null) {
            // Values written by toBundle are always an Exception, since it only accepts Exception.
            Logger.log(TAG, "catch non-PassportException from provider", (Exception) exception);
            throw new PassportRuntimeUnknownException((Exception) exception);
        }
    }

}
