/*
 * Shows the details of a suspicious sign-in from a PushPayload (time, place, IP, application and a
 * map). The user can either confirm the sign-in, which reports an event and closes the activity,
 * or start a password change. Creating the fragment cancels the matching notification and reports
 * that the dialog was shown, or starts the change at once when the activity was opened with the
 * change-password action. The view model supplies the map, account and password URL; the fragment
 * observes these from its first resume and switches between form and spinner through setLoading.
 */
package com.yandex.strannik.internal.ui.suspicious;

import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.AppConstants;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.di.DaggerWrapper;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.push.PushPayload;
import com.yandex.strannik.internal.push.SuspiciousEnterNotifier;
import com.yandex.strannik.internal.support.NonNullChecks;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.base.BaseFragment;
import com.yandex.strannik.internal.ui.base.BaseViewModel;
import com.yandex.strannik.internal.ui.webview.WebCaseData;
import com.yandex.strannik.internal.ui.webview.WebViewActivity;
import com.yandex.strannik.api.PassportTheme;

import java.io.IOException;
import java.util.Map;

import android.support.v4.util.ArrayMap;

public final class SuspiciousEnterFragment extends BaseFragment {

    /**
     * The dialog body, hidden while loading in favour of progressView.
     */
    private View contentView;

    private View progressView;

    /**
     * Package-private so the static helpers can write the account name into it; it is emptied each
     * time the view is built.
     */
    TextView messageView;

    private ImageView mapImageView;

    /**
     * Set in onCreate before super.onCreate; every analytics event on this screen goes through it.
     */
    EventReporter reporter;

    /**
     * Read from the "push_payload" argument in onCreate, which fails through requireNonNull if it
     * is missing; createViewModel builds the view model from it.
     */
    PushPayload pushPayload;

    /**
     * Per-instance guard so the observers in onResume are registered once. It is not saved, so a
     * recreated fragment registers them again.
     */
    private boolean observersRegistered;

    /**
     * Gives the view an undefined row with span 1 and BASELINE alignment, so each title's text
     * lines up with its value.
     */
    private static void setBaselineRow(View view) {
        GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) view.getLayoutParams();
        layoutParams.rowSpec = GridLayout.spec(/*row*/GridLayout.UNDEFINED, /*rowSpan*/1, GridLayout.BASELINE);
        view.setLayoutParams(layoutParams);
    }

    public static SuspiciousEnterFragment newInstance(Bundle args) {
        SuspiciousEnterFragment fragment = new SuspiciousEnterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reports the change-password button with the push id and uid, turns the loading state on and
     * runs RefreshRunnable for the view model in the background, handing its canceller to the view
     * model.
     */
    static void startChangePassword(SuspiciousEnterFragment fragment) {
        EventReporter reporter = fragment.reporter;
        PushPayload pushPayload = fragment.pushPayload;
        Map<String, String> params = new ArrayMap<>();
        params.put("push_id", pushPayload.pushId);
        params.put("uid", String.valueOf(pushPayload.uid));
        reporter.analyticsTracker.reportEvent(AnalyticsEvents.SecurePushEvent.changePassButton, params);
        SuspiciousEnterViewModel viewModel = (SuspiciousEnterViewModel) fragment.viewModel;
        viewModel.loadingState.postValue(Boolean.TRUE);
        viewModel.addCanceller(Task.runAsync(RefreshRunnable.create(viewModel)));
    }

    /**
     * Fills the message line with the account's primary display name inside the push toast text;
     * the line starts out empty.
     */
    static void showAccountName(SuspiciousEnterFragment fragment, MasterAccount account) {
        fragment.messageView.setText(fragment.getString(R.string.passport_push_toast_text, account.getPrimaryDisplayName()));
    }

    /**
     * Opens the URL in the web view screen for the production environment with the light theme,
     * then finishes the host activity so that returning from the page does not show this dialog
     * again.
     */
    static void openPasswordPage(SuspiciousEnterFragment fragment, String url) {
        fragment.startActivity(WebViewActivity.createIntent(Environment.PRODUCTION, fragment.requireActivity(),
                PassportTheme.LIGHT, WebViewActivity.WebCaseType.VIEW_PAGE, WebCaseData.createArguments(url, true)));
        fragment.requireActivity().finish();
    }

    /**
     * Reports the OK button with the push id and uid and closes the host activity.
     */
    static void confirmAllOk(SuspiciousEnterFragment fragment) {
        EventReporter reporter = fragment.reporter;
        PushPayload pushPayload = fragment.pushPayload;
        Map<String, String> params = new ArrayMap<>();
        params.put("push_id", pushPayload.pushId);
        params.put("uid", String.valueOf(pushPayload.uid));
        reporter.analyticsTracker.reportEvent(AnalyticsEvents.SecurePushEvent.okButton, params);
        fragment.requireActivity().finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Both fields are set before super.onCreate, because createViewModel reads pushPayload.
        reporter = DaggerWrapper.getComponent().getEventReporter();
        pushPayload = NonNullChecks.requireNonNull(
                NonNullChecks.requireNonNull(getArguments())
                        .getParcelable("push_payload")
        );
        super.onCreate(savedInstanceState);
        // Removes the notification for this push, using the package name as tag and the id that
        // toTimestampSeconds derives from the payload.
        SuspiciousEnterNotifier notifier = DaggerWrapper.getComponent().getPushService();
        notifier.notificationManager.cancel(AppConstants.AppPackage.getPackageName(),
                SuspiciousEnterNotifier.toTimestampSeconds(pushPayload));

        // When the activity was opened through the change-password action, the change starts right
        // away and the dialog-shown event is not reported.
        if ("com.yandex.strannik.internal.CHANGE_PASSWORD".equals(requireActivity().getIntent().getAction())) {
            changePassword();
        } else {
            Map<String, String> params = new ArrayMap<>();
            params.put("push_id", pushPayload.pushId);
            params.put("uid", String.valueOf(pushPayload.uid));
            reporter.analyticsTracker.reportEvent(AnalyticsEvents.SecurePushEvent.showDialog, params);
        }
    }

    @Override
    public final BaseViewModel createViewModel(AppComponent component) {
        return new SuspiciousEnterViewModel(
                requireActivity().getApplication(),
                component.getBitmapLoader(),
                component.getAccountsStorage(),
                component.getProviderHelper(),
                component.getFilterApi(),
                pushPayload
        );
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.passport_suspicious_enter_fragment, container, /*attachToRoot*/false);
        contentView = view.findViewById(R.id.passport_dialog_content);
        progressView = view.findViewById(R.id.progress);
        TextView dateTitle = (TextView) view.findViewById(R.id.text_date_title);
        TextView dateValue = (TextView) view.findViewById(R.id.text_date_value);
        TextView placeTitle = (TextView) view.findViewById(R.id.text_place_title);
        TextView placeValue = (TextView) view.findViewById(R.id.text_place_value);
        TextView ipTitle = (TextView) view.findViewById(R.id.text_ip_title);
        TextView ipValue = (TextView) view.findViewById(R.id.text_ip_value);
        TextView applicationTitle = (TextView) view.findViewById(R.id.text_application_title);
        TextView applicationValue = (TextView) view.findViewById(R.id.text_application_value);
        messageView = (TextView) view.findViewById(R.id.text_message);
        mapImageView = (ImageView) view.findViewById(R.id.image_map);

        // The message stays empty until showAccountName fills it.
        messageView.setText("");
        // Times within the last three days are shown as relative at day resolution with a time,
        // such as "yesterday"; older times are shown as an absolute date.
        dateValue.setText(DateUtils.getRelativeDateTimeString(
                getContext(),
                pushPayload.timestamp,
                DateUtils.DAY_IN_MILLIS,
                DateUtils.DAY_IN_MILLIS * 3,
                0
        ));
        applicationValue.setText(pushPayload.applicationName);
        ipValue.setText(pushPayload.ip);
        placeValue.setText(pushPayload.location);
        setBaselineRow(dateValue);
        setBaselineRow(dateTitle);
        setBaselineRow(placeValue);
        setBaselineRow(placeTitle);
        setBaselineRow(ipValue);
        setBaselineRow(ipTitle);
        setBaselineRow(applicationValue);
        setBaselineRow(applicationTitle);
        view.findViewById(R.id.button_all_ok)
                .setOnClickListener(AllOkClickListener.create(this));
        view.findViewById(R.id.button_change_password)
                .setOnClickListener(ChangePasswordClickListener.create(this));

        return view;
    }

    /**
     * Handler() binds to the current thread's looper, so RetryRunnable runs after the current
     * callback returns, for example after onCreate has finished when it is called from there.
     */
    final void changePassword() {
        new Handler().post(RetryRunnable.create(this));
    }

    @Override
    public final void showError(AuthError error) {
        // A network failure only shows a toast; any other error also reports changePassError with
        // the full stack trace.
        if (error.exception instanceof IOException) {
            Toast.makeText(getContext(), R.string.passport_error_network, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getContext(), R.string.passport_reg_error_unknown, Toast.LENGTH_LONG).show();
            Map<String, String> params = new ArrayMap<>();
            params.put("push_id", pushPayload.pushId);
            params.put("uid", String.valueOf(pushPayload.uid));
            params.put("error", Log.getStackTraceString(error.exception));
            reporter.analyticsTracker.reportEvent(AnalyticsEvents.SecurePushEvent.changePassError, params);
        }
    }

    @Override
    public final void setLoading(boolean isLoading) {
        // Exactly one of the form and the spinner is visible at a time.
        contentView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        progressView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * The observers are bound to this fragment as lifecycle owner and are set up on the first
     * resume only.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Each new observer instance would be added alongside the old ones, so later resumes
        // return early.
        if (observersRegistered) {
            return;
        }
        observersRegistered = true;
        ((SuspiciousEnterViewModel) viewModel).bitmapData.observeNonNull(this, BitmapSetterListener.create(mapImageView));
        ((SuspiciousEnterViewModel) viewModel).accountData.observeNonNull(this, AuthResultObserver.create(this));
        ((SuspiciousEnterViewModel) viewModel).passwordUrlData.observeNonNull(this, ErrorMessageObserver.create(this));
    }
}
