/*
 * Background startup pass, run on its own thread by initialize. It migrates and loads the
 * accounts, refreshes experiments when stale, and reports an accountsState event describing the
 * current account. When sync-settings permissions are missing, it also synchronizes each account
 * directly. Any exception escaping these steps is logged and ends the pass, so the later steps are
 * skipped.
 */
package com.yandex.strannik.internal;

import android.accounts.Account;

import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.analytics.Environment;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.core.accounts.AccountsManager;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;
import com.yandex.strannik.internal.core.sync.SyncScheduler;
import com.yandex.strannik.internal.di.DaggerWrapper;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.experiments.ExperimentsSource;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.exception.InvalidTokenException;
import com.yandex.strannik.internal.support.ContextUtils;
import com.yandex.strannik.internal.util.PermissionUtils;
import com.yandex.strannik.internal.support.StringUtils;

import org.json.JSONException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import android.support.v4.util.ArrayMap;

final class StartupSyncTask implements Runnable {

  /**
   * The class has no fields, so sharing one instance across threads carries no state between runs.
   */
  private static final StartupSyncTask INSTANCE = new StartupSyncTask();

  private StartupSyncTask() {
  }

  public static Runnable getInstance() {
    return StartupSyncTask.INSTANCE;
  }

  @Override
  public final void run() {
    try {
      AppComponent component = DaggerWrapper.getComponent();

      AccountsMigrator accountsStorage = component.getAccountsStorage();
      AccountsManager loginActionHandler = component
          .getLoginActionHandler();
      SyncScheduler syncScheduler = component.getSyncScheduler();
      Environment accountsRetriever = component.getAccountsRetriever();

      // The same migrated snapshot feeds both the statistics and the manual sync below, so both
      // see one account list.
      final AccountsProvider accountsSnapshot = accountsStorage.migrateAndGetAccounts();

      // update experiments
      ExperimentsSource provider = component.getExperimentsProvider();
      long currentTime = CredentialsStore.currentTimeMillis();
      long lastUpdateTime = provider.getLastUpdateTime();
      // An update happens when more than UPDATE_INTERVAL has passed, or when the clock reads
      // earlier than the last update while still within the first interval. For example, with an
      // interval of 100, current 50 and last 80 triggers an update, while current 500 and last 450
      // does not.
      if (currentTime - lastUpdateTime > ExperimentsSource.UPDATE_INTERVAL ||
          (currentTime < ExperimentsSource.UPDATE_INTERVAL && currentTime < lastUpdateTime)) {
        provider.update();
      }

      // statistics: start
      Environment.AccountCheckResult accountSupportsClientTokenCheckResult;
      final List<MasterAccount> masterAccountList = accountsSnapshot.getAccounts();
      final int accountsNum = masterAccountList.size();
      boolean hasClientAndMasterToken;
      final Uid currentUid = accountsRetriever.preferences.getCurrentUid();
      final MasterAccount currentAccount;
      // The stored uid is preferred, and the account name is only a fallback when no uid is
      // stored. A null from either path counts as no current account below.
      if (currentUid != null) {
        currentAccount = accountsSnapshot.getAccountByUid(currentUid);
      } else {
        final String currentAccountName =
            accountsRetriever.preferences.getCurrentAccountName();
        if (currentAccountName != null) {
          currentAccount = accountsSnapshot.getAccountByName(currentAccountName);
        } else {
          currentAccount = null;
        }
      }
      if (currentAccount == null) {
        accountSupportsClientTokenCheckResult = Environment.AccountCheckResult.noCurrentAccount;
        hasClientAndMasterToken = false;
      } else {
        final MasterToken masterToken = currentAccount.getMasterToken();
        if (masterToken.value == null) {
          accountSupportsClientTokenCheckResult = Environment.AccountCheckResult.noMasterToken;
          hasClientAndMasterToken = false;
        } else {
          // A result of ok only means a master token value exists; the client-token check follows
          // separately.
          accountSupportsClientTokenCheckResult = Environment.AccountCheckResult.ok;

          // track client token in current package
          final AuthSession authSession = accountsRetriever.properties
              .getSession(currentAccount.getUid().environment);
          if(authSession != null) {
            final Token clientToken = accountsRetriever.database
                .getToken(currentAccount.getUid(), authSession.getClientId());
            // A client token counts only if it is present with a non-empty value. Without a
            // session for the account's environment, the answer is false.
            hasClientAndMasterToken = clientToken != null
                && StringUtils.nullIfEmpty(clientToken.getValue()) != null;
          } else {
            hasClientAndMasterToken = false;
          }
        }
      }

      final boolean isForeground = ContextUtils.isForeground(accountsRetriever.context);

      EventReporter eventReporter = accountsRetriever.eventReporter;
      final Map<String, String> params = new ArrayMap<>();
      params.put("accounts_num", String.valueOf(accountsNum));
      params.put("hasCurrentAccount", Boolean.toString(currentAccount != null));
      // The hasMasterToken key carries the enum name (noCurrentAccount, noMasterToken or ok), not
      // a boolean.
      params.put("hasMasterToken", accountSupportsClientTokenCheckResult.name());
      params.put("hasClientAndMasterToken", Boolean.toString(hasClientAndMasterToken));
      params.put("isForeground", Boolean.toString(isForeground));
      eventReporter.analyticsTracker.reportEvent(AnalyticsEvents.StartupEvent.accountsState, params);
      // statistics: finish

      final boolean canSync =
          PermissionUtils.hasPermission("android.permission.READ_SYNC_SETTINGS",
              syncScheduler.context)
              && PermissionUtils.hasPermission("android.permission.WRITE_SYNC_SETTINGS",
              syncScheduler.context);

      // without sync permissions the accounts are synchronized here
      if (!canSync) {
        // Accounts are synchronized one after another on this thread, with false as the second
        // argument. Only the listed checked exceptions are swallowed per account; any other
        // exception leaves the loop and reaches the outer catch.
        for (MasterAccount account : accountsSnapshot.getAccounts()) {
          try {
            loginActionHandler.synchronizeAccount(account, false);
          } catch (IOException | JSONException | InvalidTokenException | ExpiredTokenException e) {
            // a failed account does not stop the others
          }
        }
      }
    } catch (Exception e) {
      // Errors are only logged and not rethrown, so a failed startup pass does not crash the
      // process.
      Logger.error(e);
    }
  }
}
