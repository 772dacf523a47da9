package com.yandex.strannik.internal.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.api.UserCredentials;
import com.yandex.strannik.api.exception.PassportRuntimeUnknownException;
import com.yandex.strannik.internal.AutoLoginProperties;
import com.yandex.strannik.internal.FilterParcel;
import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.Token;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.di.DaggerWrapper;
import com.yandex.strannik.internal.impl.AccountInfo;
import com.yandex.strannik.internal.provider.ProviderContract.Method;
import com.yandex.strannik.internal.support.ContextUtils;

/**
 * The content provider behind {@link AccountProviderClient}: the app's calls through PassportApi
 * arrive here as {@code call(method, null, args)} on authority
 * {@code com.yandex.strannik.internal.provider.<package>} and are answered by
 * {@link AccountProviderImpl}. Arguments and answers use the keys the client writes and reads;
 * an exception travels back as {@link ProviderExceptionHolder#toBundle(Exception)}. The manifest
 * also names it for the accounts' sync authority ({@code com.yandex.passport.sync.<package>}): the
 * sync adapter runs only where that authority has a provider, and reads no data from it.
 */
public class InternalProvider extends ContentProvider {

    private static final String TAG = "InternalProvider";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String methodName, @Nullable String arg, @Nullable Bundle extras) {
        Bundle args = extras != null ? extras : new Bundle();
        args.setClassLoader(ContextUtils.getClassLoader());
        try {
            return handle(Method.valueOf(methodName), args);
        } catch (Exception e) {
            Logger.error(TAG, "call " + methodName + " failed", e);
            return ProviderExceptionHolder.toBundle(e);
        }
    }

    @NonNull
    private Bundle handle(@NonNull Method method, @NonNull Bundle args) throws Exception {
        AccountProviderImpl impl = DaggerWrapper.getComponent().getProviderHelper();
        Bundle result = new Bundle();
        switch (method) {
            case Echo:
                return args;
            case GetAccountsList:
                return AccountInfo.listToBundle(impl.getAccounts((FilterParcel) args.getParcelable("passport-filter")));
            case GetAccountByUid:
                return impl.getAccount(Uid.fromBundle(args)).toBundle();
            case GetAccountByName:
                return impl.getAccountByName(args.getString("account-name")).toBundle();
            case GetCurrentAccount: {
                AccountInfo current = impl.getCurrentAccount();
                return current != null ? current.toBundle() : result;
            }
            case SetCurrentAccount:
                impl.setCurrentAccount(Uid.fromBundle(args));
                return result;
            case GetToken:
                return impl.getToken(Uid.fromBundle(args)).toBundle();
            case DropToken:
                impl.clearSession(Token.fromBundle(args).getValue());
                return result;
            case GetAuthorizationUrl:
                result.putString("url", impl.getXTokenSessionUrl(Uid.fromBundle(args), args.getString("return-url"),
                        args.getString("language"), args.getString("yandexuid-cookie-value")));
                return result;
            case TryAutoLogin:
                return impl.autoLogin(AutoLoginProperties.fromBundle(args)).toBundle();
            case Logout:
                impl.logoutAccount(Uid.fromBundle(args));
                return result;
            case AuthorizeByUserCredentials:
                return impl.loginWithCredentials((UserCredentials) args.getParcelable("credentials")).toBundle();
            case IsAutoLoginFromSmartlockDisabled:
                result.putBoolean("is-auto-login-disabled", impl.accountSettings.getMasterFlag());
                return result;
            case SetAutoLoginFromSmartlockDisabled:
                impl.setMasterFlag(args.getBoolean("is-auto-login-disabled"));
                return result;
            case OnPushMessageReceived:
                impl.handlePush(args.getString("push-type"), args.getBundle("push-message"));
                return result;
            default:
                throw new PassportRuntimeUnknownException("Unsupported provider method " + method);
        }
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }
}
