/*
 * Serves read-only cursors about the host app's accounts and library through a content provider
 * whose authority is built from the host package name. onCreate stores the context and registers
 * five single-segment paths in a shared UriMatcher, so it must run before query. On the first
 * query the provider pulls the account source and the error reporter from the app component, then
 * routes by match code to account rows, the package name or the library version. Insert, update,
 * delete and getType always throw.
 */
package com.yandex.auth.sync;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.yandex.strannik.internal.AccountRow;
import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.analytics.AnalyticsReporter;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;
import com.yandex.strannik.internal.di.DaggerWrapper;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.support.PackageInfoUtils;

import java.util.Locale;

public abstract class AccountProvider extends ContentProvider {

    public static final String AFFINITY = "affinity";
    public static final String EXTRA_DATA = "extra_data";

    private static final String AUTHORITY_TEMPLATE = "com.yandex.auth.%1$s.YandexAccountProvider";

    private static final String URI_FRAGMENT_ACCOUNT = "account";
    private static final String URI_FRAGMENT_ACCOUNT_EXTENDED = "account_extended";
    private static final String URI_FRAGMENT_PACKAGE = "package";
    private static final String URI_FRAGMENT_LIB = "lib";
    private static final String URI_FRAGMENT_RETAIL = "retail";

    private static final String TAG = "AccountProvider";

    private static final String TYPE = "type";
    private static final String NAME = "name";
    private static final String XTOKEN = "xtoken";

    private static final String BUILD_TYPE = "build_type";
    private static final int BUILD_TYPE_RELEASE = 1;

    private static final int URI_CODE_ACCOUNT = 0;
    private static final int URI_CODE_ACCOUNT_EXTENDED = 1;
    private static final int URI_CODE_PACKAGE = 2;
    private static final int URI_CODE_LIB = 3;
    private static final int URI_CODE_RETAIL = 4;

    /**
     * The column order of each projection must match the order in which queryAccounts fills its
     * rows, so a change to one needs the same change to the other.
     */
    private static final String[] DEFAULT_DB_COMPATIBILITY_PROJECTION = { NAME, XTOKEN, TYPE };
    private static final String[] EXTENDED_DB_COMPATIBILITY_PROJECTION = { NAME, XTOKEN, TYPE, AFFINITY, EXTRA_DATA };

    /**
     * Static and shared by every instance: it is rebuilt in onCreate and read in query.
     */
    private static volatile UriMatcher matcher;

    /**
     * Locale.US keeps the formatting independent of the device locale; for example
     * "com.example.app" gives "com.yandex.auth.com.example.app.YandexAccountProvider".
     */
    public static String getAccountProviderAuthority(final String packageName) {
        return String.format(Locale.US, AUTHORITY_TEMPLATE, packageName);
    }

    private Context context;
    private AccountsMigrator accountsRetriever;
    private AnalyticsReporter analyticsTrackerWrapper;
    /**
     * Set only after both dependencies are assigned, so the component lookup runs once per
     * instance.
     */
    private boolean injected;

    @Override
    public boolean onCreate() {
        context = getContext();
        // A missing context throws instead of returning false, so the matcher is never left unset
        // for a provider that reports success.
        if (context != null) {
            final String content_authority = getAccountProviderAuthority(context.getPackageName());
            initializeMatcher(content_authority);
            return true;
        } else {
            throw new RuntimeException("There's no context inside provider");
        }
    }

    private void initializeMatcher(final String authority) {
        matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(authority, URI_FRAGMENT_ACCOUNT, URI_CODE_ACCOUNT);
        matcher.addURI(authority, URI_FRAGMENT_ACCOUNT_EXTENDED, URI_CODE_ACCOUNT_EXTENDED);
        matcher.addURI(authority, URI_FRAGMENT_PACKAGE, URI_CODE_PACKAGE);
        matcher.addURI(authority, URI_FRAGMENT_LIB, URI_CODE_LIB);
        matcher.addURI(authority, URI_FRAGMENT_RETAIL, URI_CODE_RETAIL);
    }

    /**
     * Dependencies are resolved on the first query rather than in onCreate.
     */
    private void injectSelf() {
        if (!injected) {
            final AppComponent appComponent = DaggerWrapper.getComponent();
            accountsRetriever = appComponent.getAccountsStorage();
            analyticsTrackerWrapper = appComponent.getAuthFlowListener();
            injected = true;
        }
    }

    private void logQueryInfo(final Uri uri) {
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection,
            final String[] selectionArgs, final String sortOrder) {
        injectSelf();

        logQueryInfo(uri);

        final int type = matcher.match(uri);
        switch (type) {
            case URI_CODE_ACCOUNT:
                return queryAccounts(DEFAULT_DB_COMPATIBILITY_PROJECTION);
            case URI_CODE_ACCOUNT_EXTENDED:
                // The caller's projection is used only when it is non-null and has exactly five
                // entries, otherwise the full extended projection is used. The caller's names only
                // label the columns: rows are still filled in the order name, xtoken, type,
                // affinity, extra_data, so {"a","b","c","d","e"} yields column "a" holding the
                // account name.
                return queryAccounts((projection == null
                        || projection.length != EXTENDED_DB_COMPATIBILITY_PROJECTION.length)
                        ? EXTENDED_DB_COMPATIBILITY_PROJECTION : projection);
            case URI_CODE_PACKAGE:
                return queryPackage();
            case URI_CODE_LIB:
                return queryLibVersion();
            // The retail path is recognized but returns a null cursor, like an unknown URI,
            // without logging.
            case URI_CODE_RETAIL:
                new StringBuilder("Ignoring uri: ").append(uri);
                return null;
            default:
                Logger.log(TAG, "Unknown uri: ".concat(String.valueOf(uri)));
                return null;
        }
    }

    @Override
    public String getType(final Uri uri) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        throw new UnsupportedOperationException("Attempt to insert values " + values + " into " + uri);
    }

    @Override
    public int delete(final Uri uri, final String selection,
            final String[] selectionArgs) {
        throw new UnsupportedOperationException("Attempt to delete " + selection + " values from " + uri);
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection,
            final String[] selectionArgs) {
        final StringBuilder sbf = new StringBuilder("Attempt to update ");
        sbf.append(selection);
        sbf.append("(");
        sbf.append(selectionArgs == null ? null : selectionArgs);
        sbf.append(")");
        throw new UnsupportedOperationException(sbf.toString());
    }

    private Cursor queryAccounts(final String[] projection) {
        // This is a reference comparison, so only the account path, which passes this exact array,
        // gets three-value rows. Every other projection gets five values per row, which matches
        // the five-entry check in query.
        final boolean isDefaultProjection = projection == DEFAULT_DB_COMPATIBILITY_PROJECTION;

        final MatrixCursor cursor = new MatrixCursor(projection);
        // Any failure stops adding rows; it is logged and reported, and the cursor is still
        // returned with the rows added so far, possibly none, rather than null.
        try {
            // One row per account returned by the retriever, each converted to an AccountRow for
            // its legacy fields.
            for (MasterAccount account : accountsRetriever.migrateAndGetAccounts().getAccounts()) {
                final AccountRow accountRow = account.toAccountRow();
                if (isDefaultProjection) {
                    cursor.addRow(new Object[] { accountRow.accountName, accountRow.masterTokenValue,
                            accountRow.legacyAccountType });
                } else {
                    cursor.addRow(new Object[] { accountRow.accountName, accountRow.masterTokenValue,
                            accountRow.legacyAccountType, accountRow.legacyAffinity,
                            accountRow.legacyExtraDataBody });
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "Failed to retrieve accounts from system", e);
            analyticsTrackerWrapper.reportError(e);
        }

        return cursor;
    }

    /**
     * A single row with one "name" column that holds the host package name.
     */
    private Cursor queryPackage() {
        final MatrixCursor cursor = new MatrixCursor(new String[] { NAME });
        cursor.addRow(new Object[] { context.getPackageName() });
        return cursor;
    }

    /**
     * A single row: the auth version as a float under "name", and the build type, which is always
     * BUILD_TYPE_RELEASE (1).
     */
    private Cursor queryLibVersion() {
        final MatrixCursor cursor = new MatrixCursor(new String[] { NAME, BUILD_TYPE });
        final float version = PackageInfoUtils.getAuthVersion(context.getPackageManager(), context.getPackageName());
        final int buildType = BUILD_TYPE_RELEASE;

        new StringBuilder("version: ").append(version).append(" type: ").append(buildType);

        cursor.addRow(new Object[] { version, buildType });
        return cursor;
    }


}
