/*
 * Lists Yandex accounts and the apps that manage them on the device. Accounts come straight from
 * AccountManager for each type. Apps are found by resolving activities for the add-account intent
 * action and keeping the packages that request the read-credentials permission matching the
 * account type. Each kept package is labeled, marked as master when it is the registered
 * authenticator for that type, and given an auth library version read from a content provider it
 * exposes under a read-credentials permission. The list is then sorted with ApplicationComparator.
 */
package com.yandex.auth.state;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class YandexAccountsStateProvider {
    public static final String DEBUG_ACCOUNT = "com.yandex.passport.debug";
    public static final String YANDEX_ACCOUNT = "com.yandex.passport";
    public static final String OLD_ACCOUNT = "com.yandex";

    public static final float AUTH_LIB_UNKNOWN_VERSION = -1.0f;

    @Retention(RetentionPolicy.SOURCE)
    public @interface AccountType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ReadCredentials {
    }

    /**
     * This order sets the order of the combined list from getYandexAccounts(Context): main
     * accounts, then debug, then old.
     */
    private static final List<String> sAccountTypes =
            Collections.unmodifiableList(Arrays.asList(YANDEX_ACCOUNT, DEBUG_ACCOUNT, OLD_ACCOUNT));
    private static final String READ_CREDENTIALS = "com.yandex.permission.READ_CREDENTIALS";
    private static final String READ_CREDENTIALS_DEBUG = "com.yandex.permission" +
            ".READ_CREDENTIALS_DEBUG";
    private static final String ADD_YANDEX_ACCOUNT_ACTION = "com.yandex.intent.ADD_ACCOUNT";

    private static final String TAG = YandexAccountsStateProvider.class.getSimpleName();

    public List<ApplicationInfo> getYandexAccountsApplications(final Context context, @AccountType String
            accountType) {
        List<PackageInfo> accountPackages = getAmPackagesByAccountType(context, accountType);
        // Null when no authenticator of this type is registered; then no package is marked master,
        // since equals(null) is false.
        String masterPackageName = getYandexMasterPackage(context, accountType);
        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> result = new ArrayList<>();

        for (PackageInfo packageInfo : accountPackages) {
            boolean master = packageInfo.packageName.equals(masterPackageName);
            String applicationName = packageManager.getApplicationLabel(packageInfo
                    .applicationInfo).toString();
            AuthlibVersion authlibVersion = getAuthlibVersion(context, packageInfo);
            result.add(new ApplicationInfo(applicationName, packageInfo, master, authlibVersion,
                    accountType));
        }

        // Sorts in place after every entry has been built.
        Collections.sort(result, new ApplicationComparator());
        return result;
    }

    public List<AccountInfo> getYandexAccounts(final Context context) {
        List<AccountInfo> result = new ArrayList<>();
        for (String accountType : sAccountTypes) {
            result.addAll(getYandexAccounts(context, accountType));
        }
        return result;
    }

    /**
     * Returns one AccountInfo per account of the type, in AccountManager order, and an empty list
     * when there are none.
     */
    public List<AccountInfo> getYandexAccounts(final Context context, @AccountType
    String accountType) {
        List<AccountInfo> result = new ArrayList<>();
        Account[] accounts = AccountManager.get(context).getAccountsByType(accountType);
        for (int i = 0; i < accounts.length; i++) {
            result.add(new AccountInfo(accounts[i]));
        }
        return result;
    }

    public List<PackageInfo> getAmPackagesByAccountType(Context context, @AccountType
    String accountType) {
        final List<PackageInfo> packagesWithAccounts;
        // Only the main and debug types map to a permission. OLD_ACCOUNT or any other string
        // throws, so getYandexAccountsApplications cannot be called for old accounts. A null type
        // fails in the string switch with NullPointerException.
        switch (accountType) {
            case YANDEX_ACCOUNT:
                packagesWithAccounts = getAmPackagesByPermissions(context, READ_CREDENTIALS);
                break;
            case DEBUG_ACCOUNT:
                packagesWithAccounts = getAmPackagesByPermissions(context,
                        READ_CREDENTIALS_DEBUG);
                break;
            default:
                throw new IllegalArgumentException("can't find packages for provided account type");
        }
        return packagesWithAccounts;
    }

    private List<PackageInfo> getAmPackagesByPermissions(Context context, @ReadCredentials String
            readCredentialsPermission) {
        Intent intent = new Intent(ADD_YANDEX_ACCOUNT_ACTION, null);
        PackageManager packageManager = context.getPackageManager();
        // Each resolved activity is handled on its own, so a package with several activities for
        // this action is checked, and may be added, once per activity.
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
        List<PackageInfo> result = new ArrayList<>();
        for (ResolveInfo resolveInfo : resolveInfos) {
            android.content.pm.ApplicationInfo applicationInfo = resolveInfo.activityInfo
                    .applicationInfo;
            PackageInfo packageInfo;
            try {
                // Permissions are fetched for the filter below and providers for
                // getAuthlibVersion.
                packageInfo = packageManager.getPackageInfo(applicationInfo.packageName,
                        PackageManager.GET_PERMISSIONS | PackageManager.GET_PROVIDERS | PackageManager
                                .GET_META_DATA);
                // A null permission keeps every resolved package, while a package with no
                // requested permissions is skipped.
                if (readCredentialsPermission == null) {
                    result.add(packageInfo);
                } else if (packageInfo.requestedPermissions != null) {
                    for (String permission : packageInfo.requestedPermissions) {
                        if (readCredentialsPermission.equals(permission)) {
                            result.add(packageInfo);
                            break;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "package name not found", e);
            }
        }
        return result;
    }

    private AuthlibVersion getAuthlibVersion(Context context, PackageInfo
            packageInfo) {
        List<Exception> exceptions = new ArrayList<>();
        // A package with no providers yields a version built from an empty exception list.
        if (packageInfo.providers == null) {
            return new AuthlibVersion(exceptions);
        }
        for (ProviderInfo provider : packageInfo.providers) {
            if (isAmProvider(provider)) {
                try {
                    Uri providerUri = Uri.parse("content://" + provider.authority + "/lib");
                    Cursor cursor = context.getContentResolver().query(providerUri, null, null,
                            null, null);
                    try {
                        // The moveToNext result is not checked. An empty or null cursor throws,
                        // the outer catch records the exception, and the next provider is tried.
                        cursor.moveToNext();
                        float result = cursor.getFloat(0);
                        // The first provider that answers decides the version; the finally block
                        // still closes the cursor on this early return.
                        return new AuthlibVersion(result);
                    } finally {
                        cursor.close();
                    }
                } catch (Exception e) {
                    exceptions.add(e);
                }
            }
        }
        // Reached when no matching provider answered; it carries one exception per provider that
        // failed.
        return new AuthlibVersion(exceptions);
    }

    private String getYandexMasterPackage(Context context, @AccountType String accountType) {
        AuthenticatorDescription[] authenticatorTypes = AccountManager.get(context)
                .getAuthenticatorTypes();
        // The first authenticator whose type equals the account type decides the master package.
        for (AuthenticatorDescription ad : authenticatorTypes) {
            if (accountType.equals(ad.type)) {
                return ad.packageName;
            }
        }
        return null;
    }

    private boolean isAmProvider(ProviderInfo provider) {
        // A provider counts only if its read permission starts with one of the two
        // read-credentials names; a null read permission excludes it.
        return provider.readPermission != null &&
                (provider.readPermission.startsWith(READ_CREDENTIALS) ||
                        provider.readPermission.startsWith(READ_CREDENTIALS_DEBUG));
    }
}
