package com.yandex.strannik.internal.ui.autologin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.yandex.strannik.R;
import com.yandex.strannik.api.UserCredentials;
import com.yandex.strannik.internal.AutoLoginProperties;
import com.yandex.strannik.internal.ViewModelFactory;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.di.DaggerWrapper;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.support.NonNullChecks;
import com.yandex.strannik.internal.ui.AppActivity;

import kotlin.jvm.functions.Function0;
import android.support.v4.util.ArrayMap;

/**
 * Окно взаимодействия с пользователем об ошибке авторизации при включенной функции автологина.
 */
public class AutoLoginRetryActivity extends AppActivity {

    AutoLoginProperties properties;

    View retryLayout;

    View progressView;

    Button retryButton;

    TextView messageText;

    EventReporter analytics;

    UserCredentials credentials;

    boolean errorTemporary;

    AutoLoginRetryViewModel viewModel;

    private final Function0 dismissAction = ActivityDismissCallback.create(this);
    private DismissHelper dismissHelper;

    /**
     * Создаем интент для последующего запуска окна.
     *
     * @param context        контекст(необходим для создания интента)
     * @param properties     AutoLoginProperties для авторизации
     * @param credentials    данные пользователя
     * @param errorTemporary является ли ошибка временной
     * @return интент для запуска
     */
    public static Intent createIntent(@NonNull Context context,
                                      @NonNull AutoLoginProperties properties,
                                      @NonNull UserCredentials credentials,
                                      boolean errorTemporary) {
        Intent intent = new Intent(context, AutoLoginRetryActivity.class);
        // These extra keys must match the ones onCreate reads: the properties bundle keys,
        // "credentials" and "is_error_temporary".
        intent.putExtras(properties.toBundle());
        intent.putExtra("credentials", credentials);
        intent.putExtra("is_error_temporary", errorTemporary);
        return intent;
    }

    /**
     * Обработка возвращаемых результатов и завершение работы окна
     * с результатом, полученным из дочерней активити.
     *
     * @param requestCode код исходящего запроса
     * @param resultCode  код возвращаемого результата
     * @param data        связанные данные
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The child's result is passed on unchanged, whatever the request code, and this window
        // closes with it. The only child started here is the router, with request code 1.
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Устанавливаем всех необходимых служебные параметры.
     * Восстанавливаем пользовательские данные из экстры и заполняем view
     * с текстом указывающем ошибку. Добавляем {@link View.OnClickListener},
     * отправляющий запрос на повторную попытку авторизации. Подготавливаем
     * {@link AutoLoginRetryViewModel} с логикой авторизации и с передачей результирующего Uid.
     *
     * @param savedInstanceStatecode сохраненное состояние окна
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceStatecode) {
        super.onCreate(savedInstanceStatecode);

        final AppComponent component = DaggerWrapper.getComponent();
        analytics = component.getEventReporter();
        // Extras and credentials are required, so the activity must be started through
        // createIntent. A missing "is_error_temporary" reads as false.
        final Bundle extras = NonNullChecks.requireNonNull(getIntent().getExtras());
        properties = AutoLoginProperties.fromBundle(extras);
        credentials = NonNullChecks.requireNonNull((UserCredentials) extras.getParcelable("credentials"));
        errorTemporary = extras.getBoolean("is_error_temporary");

        setTitle(null);
        // The window is a full-width panel pinned to the bottom, as tall as its content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setContentView(R.layout.passport_activity_autologin_retry);

        retryLayout = findViewById(R.id.layout_retry);

        progressView = findViewById(R.id.progress);

        retryButton = (Button) findViewById(R.id.button_retry);
        retryButton.setOnClickListener(RetryClickListener.create(this));

        messageText = (TextView) findViewById(R.id.text_message);
        // This text is replaced when the showRetry observer gets its first value, because LiveData
        // delivers the current value once the activity starts.
        messageText.setText(getString(R.string.passport_autologin_auth_failed_message, credentials.getLogin()));

        // The callable reads credentials and errorTemporary from this activity, so both fields
        // must be set before this point.
        viewModel = ViewModelFactory.createViewModelWithClass(
                this,
                AutoLoginRetryViewModel.class,
                CreateViewModelCallable.create(this, component));

        // These observers are bound to this activity's lifecycle.
        viewModel.loading.observe(this, ProgressVisibilityObserver.create(this));

        viewModel.accountLiveData.observeEvent(this, ResultObserver.create(this));

        viewModel.showRetry.observe(this, RetryButtonObserver.create(this));

        // Tracked only on first creation, not when the activity is recreated from saved state.
        if (savedInstanceStatecode == null) {
            final EventReporter analytics = this.analytics;
            final ArrayMap<String, String> params = new ArrayMap<>();
            analytics.analyticsTracker.reportEvent(AnalyticsEvents.AuthEvent.AutologinEvent.retryShow, params);
        }

        // Closes with RESULT_CANCELED after 10_000 ms (10 s). The time counts from first creation,
        // even across recreation.
        dismissHelper = new DismissHelper(this, savedInstanceStatecode, dismissAction, 10_000);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the creation time so the dismiss timeout does not restart after recreation.
        this.dismissHelper.saveState(outState);
    }
}
