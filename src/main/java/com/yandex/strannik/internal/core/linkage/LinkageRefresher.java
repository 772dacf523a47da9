/*
 * Brings an unlinked account's Linkage up to date by querying the backend for each candidate pair
 * from AccountsProvider, then saves the merged result through LinkageUpdater. Backend exceptions
 * are not caught; they reach the caller, and in that case nothing is stored.
 */
package com.yandex.strannik.internal.core.linkage;

import com.yandex.strannik.internal.AccountsProvider;
import com.yandex.strannik.internal.Linkage;
import com.yandex.strannik.internal.LinkagePair;
import com.yandex.strannik.internal.MasterAccountImpl;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.analytics.AccountActions;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.exception.InvalidTokenException;
import com.yandex.strannik.internal.model.LinkStatus;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class LinkageRefresher {
    private static final String TAG = "d";
    public final EnvironmentUrls remoteClient;
    private final LinkageUpdater linkageUpdater;
    public final AccountActions eventReporter;

    public LinkageRefresher(EnvironmentUrls remoteClient,
                            LinkageUpdater linkageUpdater,
                            AccountActions eventReporter) {
        this.remoteClient = remoteClient;
        this.linkageUpdater = linkageUpdater;
        this.eventReporter = eventReporter;
    }

    public final void refreshLinkage(AccountsProvider accounts, MasterAccountImpl target)
            throws JSONException, IOException, InvalidTokenException, ExpiredTokenException {
        new StringBuilder("refreshLinkage: ").append(target);
        // Returns without a request for an account that is already linked, one with no pairs, or
        // one that is the source of the first pair.
        if (target.linkage.isLinked()) {
            return;
        }
        List<LinkagePair> pairs = accounts.getLinkagePairs(target);
        if (pairs.size() == 0) {
            return;
        }
        // Only the first pair's source is compared: if pairs[0].source equals target, the refresh
        // is skipped even if later pairs name it differently.
        LinkagePair targetPair = pairs.get(0);
        if (targetPair.source.equals(target)) {

            return;
        }
        new StringBuilder("refreshLinkage: target=").append(target).append(", possibleLinkagePairs=").append(pairs);
        Linkage linkage = target.linkage;
        // Candidates are queried in order, the target's master token against each candidate's; the
        // first linked answer marks the target linked and stops the loop, so later candidates are
        // not queried.
        for (LinkagePair pair : pairs) {
            Linkage linkageToPut = remoteClient.getUrls(target.uid.environment).getTokenBundle(
                    target.masterToken,
                    pair.candidate.masterToken,
                    eventReporter.getAnalyticsParams(null, null)
            );
            new StringBuilder("refreshLinkage: linkage=").append(linkageToPut);
            if (linkageToPut.isLinked()) {
                linkage.markLinked();
                break;
            }
            // ALLOWED takes the delays from the latest answer, adds the candidate uid to
            // allowedUids and sets the state; DENIED records the candidate through deny; any other
            // state leaves the linkage unchanged.
            if (linkageToPut.state.equals(LinkStatus.ALLOWED)) {
                linkage.delays = linkageToPut.delays;
                Uid uid = pair.candidate.uid;
                linkage.allowedUids.add(uid);
                linkage.state = LinkStatus.ALLOWED;
            } else if (linkageToPut.state.equals(LinkStatus.DENIED)) {
                linkage.deny(pair.candidate.uid);
            }
        }
        // Saved once after the loop, whether it ended on a linked answer or ran through every
        // pair.
        linkageUpdater.updateLinkage(target, linkage);
    }
}
