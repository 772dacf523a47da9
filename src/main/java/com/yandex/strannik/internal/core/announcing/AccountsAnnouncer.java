/*
 * Works out what changed in the stored accounts and tells the rest of the system about it. Each
 * announceAccounts call takes a backup diff under the instance lock and broadcasts one local
 * announcement per change. When the diff is non-empty and notifyBackup is set, it also records
 * last actions for added, removed and updated accounts and triggers one SSO backup announcement.
 * announceStashUpdating and announceReason run that diff step first and then send a reason-tagged
 * broadcast through AnnouncingHelper.
 */
package com.yandex.strannik.internal.core.announcing;

import com.yandex.strannik.internal.AccountRow;
import com.yandex.strannik.internal.CredentialsStore;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.MasterAccountImpl;
import com.yandex.strannik.internal.AccountChanges;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.auth.AccountLastActionHelper;
import com.yandex.strannik.internal.core.accounts.AccountStore;
import com.yandex.strannik.internal.push.PushRegistrationStarter;
import com.yandex.strannik.internal.sso.AccountAction;
import com.yandex.strannik.internal.sso.announcing.SsoAnnouncer;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Рассылает информацию об изменении аккаунтов
 *
 * @see AccountChanges
 */
public final class AccountsAnnouncer {
    public static final ConstructorMarker Companion = new ConstructorMarker((byte) 0);

    public static final String TAG = AccountsAnnouncer.class.getSimpleName();

    /**
     * Static shortcut that always passes notifyBackup = true, used by AccountRefresher after
     * touching account metadata.
     */
    public static void announceAccounts(AccountsAnnouncer accountsAnnouncer) {
        accountsAnnouncer.announceAccounts(true);
    }

    public final AnnouncementSender selfAnnouncer;
    public final PushRegistrationStarter gcmSubscriberScheduler;
    public final AnnouncingHelper announcingHelper;
    private final SsoAnnouncer ssoAnnouncer;
    private final AccountLastActionHelper accountLastActionHelper;
    private final AccountStore accountsBackuper;

    public AccountsAnnouncer(
            AnnouncingHelper announcingHelper,
            AccountStore accountsBackuper,
            PushRegistrationStarter gcmSubscriberScheduler,
            AnnouncementSender selfAnnouncer,
            SsoAnnouncer ssoAnnouncer,
            AccountLastActionHelper accountLastActionHelper
    ) {
        Intrinsics.checkParameterIsNotNull(announcingHelper, "announcingHelper");
        Intrinsics.checkParameterIsNotNull(accountsBackuper, "accountsBackuper");
        Intrinsics.checkParameterIsNotNull(gcmSubscriberScheduler, "gcmSubscriberScheduler");
        Intrinsics.checkParameterIsNotNull(selfAnnouncer, "selfAnnouncer");
        Intrinsics.checkParameterIsNotNull(ssoAnnouncer, "ssoAnnouncer");
        Intrinsics.checkParameterIsNotNull(accountLastActionHelper, "accountLastActionHelper");
        this.announcingHelper = announcingHelper;
        this.accountsBackuper = accountsBackuper;
        this.gcmSubscriberScheduler = gcmSubscriberScheduler;
        this.selfAnnouncer = selfAnnouncer;
        this.ssoAnnouncer = ssoAnnouncer;
        this.accountLastActionHelper = accountLastActionHelper;
    }

    /**
     * This always runs the full diff, including last-action and SSO work, before the stashUpdating
     * broadcast, so listeners of that broadcast see account data already processed.
     */
    public final void announceStashUpdating() {
        announceAccounts(true);

        AnnouncingHelper announcingHelper = this.announcingHelper;
        AnalyticsEvents.CoreEvent coreEvent = AnalyticsEvents.CoreEvent.stashUpdating;
        Intrinsics.checkExpressionValueIsNotNull(coreEvent, "STASH_UPDATING");

        announcingHelper.announce((AnalyticsEvents.BaseEvent) coreEvent);
    }

    /**
     * batchMode is passed on as notifyBackup, so a false value skips last-action and SSO work,
     * while the reason broadcast is always sent afterwards.
     */
    public final void announceReason(AnalyticsEvents.BaseEvent reason, boolean batchMode) {
        Intrinsics.checkParameterIsNotNull(reason, "reason");

        announceAccounts(batchMode);

        announcingHelper.announce(reason);
    }

    /**
     * Рассылает изменения аккаунтов; при {@code notifyBackup} также обновляет последние действия
     * с аккаунтами и запускает SSO-рассылку резервной копии.
     */
    public final void announceAccounts(boolean notifyBackup) {
        // Holding the instance lock keeps one call's backup, local broadcasts and bookkeeping from
        // interleaving with another call's on the same announcer.
        synchronized (this) {
            // The returned AccountChanges, with its added, removed and updated rows, drives every
            // step below.
            AccountChanges difference = accountsBackuper.backup();

            List<ChangeAnnouncement> list = ChangeAnnouncement.fromChanges(difference);
            AnnouncementSender selfAnnouncer = this.selfAnnouncer;
            // Local announcements go out for every change in the list, whatever notifyBackup is.
            for (ChangeAnnouncement announcement : list) {
                selfAnnouncer.sendAnnouncement(announcement);
            }
            if (difference.hasChanges() && notifyBackup) {
                AccountLastActionHelper accountLastActionHelper = this.accountLastActionHelper;

                List<AccountRow> added = difference.added;
                List<MasterAccountImpl> addedAccounts = new ArrayList<>();
                // Rows whose toMasterAccount result is not a MasterAccountImpl are dropped here
                // and in the two loops below, so they get no last-action record.
                for (AccountRow row : added) {
                    MasterAccount account = row.toMasterAccount();
                    if (!(account instanceof MasterAccountImpl)) {
                        account = null;
                    }
                    MasterAccountImpl modernAccount = (MasterAccountImpl) account;
                    if (modernAccount != null) {
                        addedAccounts.add(modernAccount);
                    }
                }
                // Added and updated accounts share the same onAccountAction call.
                for (MasterAccountImpl modernAccount : addedAccounts) {
                    accountLastActionHelper.onAccountAction(modernAccount);
                }

                List<AccountRow> removed = difference.removed;
                List<MasterAccountImpl> removedAccounts = new ArrayList<>();
                for (AccountRow row : removed) {
                    MasterAccount account = row.toMasterAccount();
                    if (!(account instanceof MasterAccountImpl)) {
                        account = null;
                    }
                    MasterAccountImpl modernAccount = (MasterAccountImpl) account;
                    if (modernAccount != null) {
                        removedAccounts.add(modernAccount);
                    }
                }
                // For each removed account a DELETE record is written. It keeps the timestamp of
                // the last known action, or falls back to AccountLastActionHelper.getTimestamp
                // when there is none, and stamps the current wall-clock milliseconds as local
                // time. For example, a stored last action with timestamp 500 yields a DELETE
                // record with timestamp 500.
                for (MasterAccountImpl modernAccount : removedAccounts) {
                    Uid uid = modernAccount.uid;
                    AccountAction lastAction = accountLastActionHelper.getLastAction(modernAccount.uid);
                    int timestamp = lastAction != null
                            ? lastAction.timestamp
                            : AccountLastActionHelper.getTimestamp(modernAccount);
                    AccountAction.LastAction action = AccountAction.LastAction.DELETE;
                    long localTimestamp = CredentialsStore.currentTimeMillis();
                    accountLastActionHelper.updateLastAction(new AccountAction(uid, timestamp, action, localTimestamp));
                }

                List<AccountRow> updated = difference.updated;
                List<MasterAccountImpl> updatedAccounts = new ArrayList<>();
                for (AccountRow row : updated) {
                    MasterAccount account = row.toMasterAccount();
                    if (!(account instanceof MasterAccountImpl)) {
                        account = null;
                    }
                    MasterAccountImpl modernAccount = (MasterAccountImpl) account;
                    if (modernAccount != null) {
                        updatedAccounts.add(modernAccount);
                    }
                }
                for (MasterAccountImpl modernAccount : updatedAccounts) {
                    accountLastActionHelper.onAccountAction(modernAccount);
                }

                // One SSO backup announcement is sent per call, after all three lists are
                // processed, never once per account.
                ssoAnnouncer.announce(SsoAnnouncer.Action.BACKUP);
            }
        }
    }

    /**
     * Marker type whose public byte constructor only delegates to the private no-argument one; the
     * shared Companion instance above is built with it.
     */
    public static final class ConstructorMarker {
        private ConstructorMarker() {
        }

        public ConstructorMarker(byte marker) {
            this();
        }
    }
}
