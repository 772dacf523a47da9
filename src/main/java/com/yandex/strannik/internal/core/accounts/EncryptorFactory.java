package com.yandex.strannik.internal.core.accounts;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.yandex.strannik.internal.storage.PreferencesHelper;

/**
 * Creates {@link MasterTokenEncryptor} instances from the given providers.
 */
public final class EncryptorFactory implements Factory {

    private final Provider< Context > contextProvider;

    private final Provider< PreferencesHelper > preferencesHelperProvider;

    /**
     * @param _contextProvider           This parameter value will be passed to the {@link #get}
     *                                   result.
     * @param _preferencesHelperProvider This parameter value will be passed to the {@link #get}
     *                                   result.
     */
    private EncryptorFactory(final Provider< Context > _contextProvider, final Provider< PreferencesHelper > _preferencesHelperProvider) {
        contextProvider = _contextProvider;
        preferencesHelperProvider = _preferencesHelperProvider;
    }

    /**
     * @param _contextProvider           This parameter value will be passed to the {@link #get}
     *                                   result.
     * @param _preferencesHelperProvider This parameter value will be passed to the {@link #get}
     *                                   result.
     * @return A new factory instance.
     */
    public static EncryptorFactory create(final Provider< Context > _contextProvider, final Provider< PreferencesHelper > _preferencesHelperProvider) {
        // The only way to build this factory, since the constructor is private.
        return new EncryptorFactory(_contextProvider, _preferencesHelperProvider);
    }

    /**
     * Creates a new instance from the values of the providers.
     *
     * @return A new {@link MasterTokenEncryptor}.
     */
    @Override
    public final Object get() {
        // Each call makes a new MasterTokenEncryptor and reads the package signature info again.
        // Instances share a cipher key only through the PreferencesHelper they are given.
        return new MasterTokenEncryptor(contextProvider.get(), preferencesHelperProvider.get());
    }

}
