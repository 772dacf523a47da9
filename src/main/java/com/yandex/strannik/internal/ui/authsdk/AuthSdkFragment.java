/*
 * Asks the user to grant a calling app's requested scopes and hands the resulting OAuth token back
 * to that app. onCreate reads the client id, the account-change flag and the saved state;
 * createViewModel turns the remaining arguments into an AuthSdkPresenter. While resumed, the
 * fragment observes the presenter's actions and dialog events, which call back into the
 * AuthSdkView methods here. Those methods switch between a progress dialog, the scope content and
 * an error panel, or set the activity result and finish. Relogin and account-change flows come
 * back through onActivityResult with request code 400.
 */
package com.yandex.strannik.internal.ui.authsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yandex.strannik.R;
import com.yandex.strannik.api.PassportTheme;
import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.FilterParcel;
import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.PassportLoginResultImpl;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.di.DaggerWrapper;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.bitmap.BitmapLoader;
import com.yandex.strannik.internal.model.AccountGroup;
import com.yandex.strannik.internal.model.ParcelableValue;
import com.yandex.strannik.internal.support.NonNullChecks;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.ProgressDialogs;
import com.yandex.strannik.internal.ui.base.BaseFragment;
import com.yandex.strannik.internal.ui.base.BaseViewModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AuthSdkFragment extends BaseFragment implements AuthSdkView {

    static final String LOG_TAG = "a";

    /**
     * Used when the caller passes no filter: it limits accounts to the production environment, and
     * in createViewModel its environment also picks the backend URLs.
     */
    public static final FilterParcel DEFAULT_ACCOUNTS_FILTER =
            new FilterParcel.Builder().setPrimaryEnvironment(Environment.PRODUCTION).build();

    /**
     * A field rather than part of the view, so each onCreateView attaches the same adapter and
     * showScopes refills it.
     */
    @NonNull
    private final ScopeAdapter adapter = new ScopeAdapter();
    private BitmapLoader imageLoader;
    private View contentView;
    private View errorView;
    @Nullable
    private Dialog progressDialog;
    @Nullable
    private TextView errorText;
    @Nullable
    private TextView appNameText;
    @Nullable
    private ImageView appIconView;
    @Nullable
    private RecyclerView permissionsList;
    @Nullable
    private Button acceptButton;
    /**
     * Saved instance state captured in onCreate and handed to the presenter in createViewModel.
     */
    @Nullable
    private Bundle savedState;
    /**
     * Assigned in onCreate ahead of super.onCreate, and read by createViewModel.
     */
    @Nullable
    private String clientId;
    /**
     * When set from DISALLOW_ACCOUNT_CHANGE, the change-account menu item is hidden.
     */
    private boolean disallowAccountChange;

    @NonNull
    public static AuthSdkFragment newInstance(@NonNull Bundle arguments) {
        AuthSdkFragment fragment = new AuthSdkFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Common first step of every view state: it hides both panels and the progress dialog so each
     * show method starts from a blank screen. It needs onCreateView to have run, since the views
     * and the dialog are created there.
     */
    private void resetViews() {
        contentView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        progressDialog.dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.passport_fragment_sdk_login, container, false);
        contentView = root.findViewById(R.id.layout_content);
        errorView = root.findViewById(R.id.layout_error);
        progressDialog = ProgressDialogs.create(requireContext());
        appNameText = root.findViewById(R.id.text_app_name);
        appIconView = root.findViewById(R.id.image_app_icon);
        permissionsList = root.findViewById(R.id.recycler_permissions);
        permissionsList.setLayoutManager(new LinearLayoutManager(getContext()));
        permissionsList.setAdapter(adapter);
        permissionsList.setNestedScrollingEnabled(false);
        errorText = root.findViewById(R.id.text_error);
        acceptButton = root.findViewById(R.id.button_accept);
        // Decline and retry are wired once here. Accept is wired only in showScopes, so the accept
        // button does nothing until scopes are shown.
        root.findViewById(R.id.button_decline).setOnClickListener(DeclineClickListener.create(this));
        root.findViewById(R.id.button_retry).setOnClickListener(RetryClickListener.create(this));
        return root;
    }

    @NonNull
    @Override
    @SuppressWarnings("ConstantConditions")
    public final BaseViewModel createViewModel(@NonNull AppComponent component) {
        // Missing scopes become an empty list rather than null, so the submit request goes out
        // with no requested_scopes entries.
        List<String> clientScopes = getNonNullArguments().getStringArrayList("com.yandex.auth.SCOPES");
        if (clientScopes == null) {
            clientScopes = new ArrayList<>();
        }
        // The response type defaults to token and reaches the submit request as response_type.
        String sessionUid = getNonNullArguments().getString("com.yandex.strannik.RESPONSE_TYPE", "token");
        FilterParcel accountFilter = getNonNullArguments().getParcelable("com.yandex.strannik.ACCOUNTS_FILTER");
        if (accountFilter == null) {
            accountFilter = DEFAULT_ACCOUNTS_FILTER;
        }
        // The theme is stored as an index into PassportTheme.values() and defaults to the first
        // constant; an index outside the array throws ArrayIndexOutOfBoundsException.
        PassportTheme theme = PassportTheme.values()[getNonNullArguments().getInt("com.yandex.strannik.THEME", 0)];
        Uid preselectedUid = Uid.fromBundleOrNull(getNonNullArguments());
        if (preselectedUid == null && getNonNullArguments().containsKey("com.yandex.auth.UID_VALUE")) {
            // older callers pass only the raw uid value
            final long uidValue = getNonNullArguments().getLong("com.yandex.auth.UID_VALUE");
            // Only a positive value counts; zero or a negative value leaves no preselected
            // account.
            if (uidValue > 0) {
                preselectedUid = Uid.fromValue(uidValue);
            }
        }
        String loginHint = getNonNullArguments().getString("com.yandex.auth.LOGIN_HINT");

        // The router params mark the flow as coming from the auth SDK and carry the filter, theme,
        // login hint and preselected uid. The presenter receives them as its login properties, and
        // AccountSelectionStep filters accounts with them.
        RouterParams.Builder paramsBuilder = new RouterParams.Builder();
        paramsBuilder.fromAuthSdk = true;
        RouterParams.Builder filteredBuilder = paramsBuilder.setFilter(accountFilter).setTheme(theme);
        filteredBuilder.loginHint = loginHint;
        RouterParams loginProperties = filteredBuilder.selectAccount(preselectedUid).build();

        // clientId and savedState come from onCreate; the backend URLs are chosen by the filter's
        // environment.
        return new AuthSdkPresenter(
                component.getCredentialsManager(),
                component.getAccountsStorage(),
                component.getAccountsCreator(),
                component.getFilterApi().getUrls(accountFilter.environment),
                component.getAccountsInitializer(),
                clientId,
                clientScopes,
                requireActivity().getApplication(),
                sessionUid,
                loginProperties,
                preselectedUid,
                savedState);
    }

    @Override
    public final void showLoading() {
        resetViews();
        progressDialog.show();
    }

    @Override
    public final void setLoading(boolean loading) {}

    @Override
    public final void showScopes(@NonNull final AccountGroup accountGroup, @NonNull MasterAccount account) {
        resetViews();
        contentView.setVisibility(View.VISIBLE);
        // The group label is used as the icon URI; an empty label skips the load and leaves the
        // icon view untouched.
        final String uri = accountGroup.label;
        if (!TextUtils.isEmpty(uri)) {
            // The URI tag is what the subscriber below compares against before setting the bitmap,
            // and the load's canceller goes to the presenter through addCanceller.
            appIconView.setTag(uri);
            ((AuthSdkPresenter) viewModel).addCanceller(
                    imageLoader.load(uri)
                            .asBackground()
                            .subscribe(bitmap -> {
                                // the view may have been rebound to another icon meanwhile
                                if (TextUtils.equals((String) appIconView.getTag(), uri)) {
                                    appIconView.setImageBitmap(bitmap);
                                }
                            }, AppIconErrorCallback.getInstance())
            );
        }
        final String accountName = account.getLogin();
        // The login is bolded by counting back from the end of the text. For example, with a
        // 40-character message and the login user42 (6 characters), the span covers 34 to 40. This
        // matches the login only when the formatted string ends with it.
        final String text = getString(R.string.passport_sdk_ask_access_text, accountGroup.name, accountName);
        SpannableStringBuilder str = new SpannableStringBuilder(text);
        str.setSpan(new StyleSpan(Typeface.BOLD), text.length() - accountName.length(), text.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        appNameText.setText(str);
        // Rows are the group's members: each shows the member's login as its title and its roles
        // below.
        adapter.setItems(accountGroup.accounts);

        // Attached here, so a tap can only happen after the scope screen is shown.
        acceptButton.setOnClickListener(AcceptClickListener.create(this));
    }

    @Override
    public final void returnToken(@NonNull ParcelableValue token, @NonNull final Uid accountUid) {
        // Token fields are mapped to the caller's extras: name as the token, value as its type,
        // timestamp as the expiry and extra as the authorization code. The login result bundle
        // then adds the account uid.
        Intent data = new Intent();
        data.putExtra("com.yandex.auth.EXTRA_OAUTH_TOKEN", token.name);
        data.putExtra("com.yandex.auth.EXTRA_OAUTH_TOKEN_TYPE", token.value);
        data.putExtra("com.yandex.auth.OAUTH_TOKEN_EXPIRES", token.timestamp);
        data.putExtra("com.yandex.strannik.AUTHORIZATION_CODE", token.extra);

        Bundle bundle = PassportLoginResultImpl.of(accountUid).toBundle();
        data.putExtras(bundle);
        // The dialog is dismissed before finishing so it is not left attached to a finishing
        // activity.
        progressDialog.dismiss();

        requireActivity().setResult(Activity.RESULT_OK, data);
        requireActivity().finish();
    }

    @Override
    public final void showError(@NonNull AuthError error) {
        final Throwable throwable = error.exception;
        Logger.logError(LOG_TAG, "Auth sdk error", throwable);
        resetViews();
        errorView.setVisibility(View.VISIBLE);
        // A network failure, seen as an IOException, gets a network message; anything else gets a
        // generic try-again message. The retry button then restarts the presenter.
        if (throwable instanceof IOException) {
            errorText.setText(R.string.passport_error_network);
        } else {
            errorText.setText(R.string.passport_am_error_try_again);
        }
    }

    @Override
    public final void finishWithAccessDenied() {
        // A denial still returns RESULT_OK; the caller learns of it from the error flag and the
        // single access_denied message.
        Intent data = new Intent();
        data.putExtra("com.yandex.auth.OAUTH_TOKEN_ERROR", true);
        data.putExtra("com.yandex.auth.OAUTH_TOKEN_ERROR_MESSAGES", new String[]{"access_denied"});
        requireActivity().setResult(Activity.RESULT_OK, data);
        requireActivity().finish();
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        AuthSdkPresenter vm = (AuthSdkPresenter) viewModel;

        // 400 is the request code AuthorizeSubmitStep gives its relogin IntentFactory; any other
        // code is only logged.
        if (requestCode == 400) {
            // A picked account restarts resolution at account selection with the returned uid.
            if (resultCode == Activity.RESULT_OK && data != null) {
                final PassportLoginResultImpl result = PassportLoginResultImpl.fromBundle(data.getExtras());
                vm.state = new AccountSelectionStep(result.uid);
                vm.start();
            } else {
                // On cancel, the current state is read as the NoOpAction left when relogin began.
                // Access is denied if there is no uid to fall back to, or if the old account
                // needed reconfirmation after an invalid token; otherwise resolution resumes with
                // the previous account.
                NoOpAction lastStep = (NoOpAction) vm.state;
                Uid lastUid = lastStep.uid;
                if (lastUid == null || lastStep.needsConfirmation) {
                    vm.actions.setValue(new AuthSdkPresenter.AccessDeniedAction());
                    vm.eventReporter.reportCancel();
                } else {
                    vm.state = new AccountSelectionStep(lastUid);
                    vm.start();
                    Logger.log(AuthSdkPresenter.TAG, "Change account cancelled");
                }
            }
        } else {
            Logger.log(new IllegalStateException("Unknown request or illegal state"));
        }
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        imageLoader = DaggerWrapper.getComponent().getBitmapLoader();
        // requireNonNull makes a missing CLIENT_ID fail here, before the presenter is built.
        clientId = NonNullChecks.requireNonNull(getNonNullArguments().getString("com.yandex.auth.CLIENT_ID"));
        disallowAccountChange = getNonNullArguments().getBoolean("com.yandex.auth.DISALLOW_ACCOUNT_CHANGE");
        savedState = savedInstanceState;

        super.onCreate(savedInstanceState);

        // Without this flag onCreateOptionsMenu is not called and the change-account item never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.passport_auth_sdk, menu);
        if (disallowAccountChange) {
            menu.findItem(R.id.action_change_account).setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_change_account) {
            AuthSdkPresenter vm = (AuthSdkPresenter) viewModel;
            // Unlike the false passed when account selection finds no single match, the menu asks
            // for relogin with true.
            vm.relogin(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Observers are attached here and removed in onPause, so actions and dialog events are
        // handled only while the fragment is resumed.
        super.onResume();
        ((AuthSdkPresenter) viewModel).actions.observe(this, AuthResultObserver.create(this));
        ((AuthSdkPresenter) viewModel).showDialogEvent
                .observe(this, StartActivityObserver.create(this));
    }

    @Override
    public void onPause() {
        ((AuthSdkPresenter) viewModel).actions.removeObservers(this);
        ((AuthSdkPresenter) viewModel).showDialogEvent.removeObservers(this);
        super.onPause();
    }

    /**
     * Holds the two text views of one passport_item_scope row.
     */
    static final class ScopeViewHolder extends RecyclerView.ViewHolder {
        @SuppressWarnings("WeakerAccess")
        @NonNull
        final TextView scopeText;
        @SuppressWarnings("WeakerAccess")
        @NonNull
        final TextView permissionsText;

        ScopeViewHolder(@NonNull View root) {
            super(root);
            scopeText = root.findViewById(R.id.text_scope);
            permissionsText = root.findViewById(R.id.text_permissions);
        }
    }

    /**
     * Keeps its own copy of the rows; setItems replaces them all and redraws the whole list.
     */
    static final class ScopeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        final List<AccountGroup.GroupMember> items = new ArrayList<>();

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.passport_item_scope, parent, false);
            return new ScopeViewHolder(root);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ScopeViewHolder holder = (ScopeViewHolder) viewHolder;
            final AccountGroup.GroupMember scope = items.get(position);
            holder.scopeText.setText(scope.login);
            // Roles appear one per line; for example, roles read and write become two lines.
            holder.permissionsText.setText(TextUtils.join("\n", scope.roles));
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @SuppressWarnings("WeakerAccess")
        void setItems(List<AccountGroup.GroupMember> items) {
            // Clearing first means a repeated showScopes replaces the old rows instead of
            // appending to them.
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }
}
