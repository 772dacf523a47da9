/*
 * View model for the server settings screens. Its authorize always logs in by Gimap token, using
 * the shared model's environment. All other behaviour, including the callbacks and error
 * reporting, comes from BaseGimapViewModel.
 */
package com.yandex.strannik.internal.ui.social.gimap;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.core.accounts.MigrationException;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.exception.InvalidTokenException;

import java.io.IOException;

import org.json.JSONException;

public class GimapServerPrefsModel extends BaseGimapViewModel {

    private final AuthCoordinator accountFetcher;

    GimapServerPrefsModel(
            GimapViewModel gimapViewModel,
            EventReporter statsReporter,
            AuthCoordinator accountFetcher
    ) {
        super(gimapViewModel, statsReporter);
        this.accountFetcher = accountFetcher;
    }

    @Override
    protected final MasterAccount authorize(GimapTrack gimapTrack)
            throws IOException, JSONException,
            ExpiredTokenException, InvalidTokenException, MigrationException {
        // Always uses the token path, with the environment from the shared model rather than the
        // track's own environment.
        return accountFetcher.authorizeByGimap(gimapViewModel.environment, gimapTrack.getToken());
    }

}
