package com.yandex.strannik.internal.ui.social;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.SocialConfiguration;
import com.yandex.strannik.internal.ViewModelFactory;
import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.di.DaggerWrapper;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.support.NonNullChecks;
import com.yandex.strannik.internal.ui.base.BaseActivity;
import com.yandex.strannik.internal.ui.ErrorMapper;
import com.yandex.strannik.internal.ui.ProgressDialogs;

import java.util.concurrent.Callable;

/**
 * The mail box login form: a mail login and its password, checked by the backend over IMAP
 * (MailPasswordLoginViewModel). The account it adds ends the screen with its uid.
 */
public abstract class MailPasswordLoginViewModelBase extends BaseActivity {

    private MailPasswordLoginViewModel viewModel;

    private SocialConfiguration configuration;

    private EditText loginEdit;

    private EditText passwordEdit;

    private View errorView;

    private Dialog progressDialog;

    static void access$1300(MailPasswordLoginViewModelBase screen, MasterAccount account) {
        Intent data = new Intent();
        data.putExtras(account.getUid().toBundle());
        screen.setResult(RESULT_OK, data);
        screen.finish();
    }

    /** A field taking focus hides the last error. */
    static void access$1700(MailPasswordLoginViewModelBase screen, boolean hasFocus) {
        if (hasFocus) {
            screen.errorView.setVisibility(View.GONE);
        }
    }

    /** The error dialog's button: the form stays for another try. */
    final void onDialogClick() {
        errorView.setVisibility(View.VISIBLE);
        passwordEdit.requestFocus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_activity_mail_password);
        RouterParams loginProperties = RouterParams.fromBundle(NonNullChecks.requireNonNull(getIntent().getExtras()));
        configuration = SocialConfiguration.forSocial(loginProperties.getSocialConfiguration());
        AppComponent component = DaggerWrapper.getComponent();
        viewModel = ViewModelFactory.createViewModel(this, () -> new MailPasswordLoginViewModel(
                loginProperties.filter.environment, component.getNetworkStatus(), component.getEventReporter()));

        loginEdit = findViewById(R.id.edit_login);
        passwordEdit = findViewById(R.id.edit_password);
        errorView = findViewById(R.id.text_error);
        if (savedInstanceState == null) {
            loginEdit.setText(getIntent().getStringExtra("login"));
        }
        loginEdit.setOnFocusChangeListener(FocusChangeListener.create(this));
        passwordEdit.setOnFocusChangeListener(FocusChangeListener.create(this));
        findViewById(R.id.button_next).setOnClickListener(view -> signIn());
        progressDialog = ProgressDialogs.create(this);

        viewModel.resultLiveData.observeNonNull(this, ResultObserver.create(this));
        viewModel.loadingState.observeNonNull(this, loading -> {
            if (loading) {
                progressDialog.show();
            } else {
                progressDialog.dismiss();
            }
        });
        viewModel.resultEvents.observeEvent(this, error -> new AlertDialog.Builder(this)
                .setMessage(new ErrorMapper().getErrorResId(error.errorCode))
                .setPositiveButton(android.R.string.ok, DismissClickListener.create(this))
                .show());
    }

    private void signIn() {
        viewModel.loadingState.setValue(true);
        MailPasswordLoginViewModel model = viewModel;
        viewModel.addCanceller(Task.fromCallable((Callable<MasterAccount>) LoginCallable.create(model,
                loginEdit.getText().toString(), passwordEdit.getText().toString(), configuration))
                .asBackground()
                .subscribe(account -> MailPasswordLoginViewModel.access$1300(model, account),
                        e -> MailPasswordLoginViewModel.access$1700(model, e)));
    }

    @Override
    public void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }
}
