/*
 * Relogin screen that shows only a progress bar while it starts authorization for an existing
 * track. newInstance stores the uid and the account-changing flag in the fragment arguments.
 * createViewModel reads the flag back to configure the view model. Once the view exists,
 * onViewCreated starts the auth flow at once, and the view model moves on to the next screen.
 */
package com.yandex.strannik.internal.ui.domik.relogin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.analytics.AuthFlowReporter;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.support.NonNullChecks;
import com.yandex.strannik.internal.support.ViewUtils;
import com.yandex.strannik.internal.ui.base.BaseViewModel;
import com.yandex.strannik.internal.ui.domik.AuthTrack;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikFragment;

public class ReloginFragment extends BaseDomikFragment {

    public static final String TAG = ReloginFragment.class.getCanonicalName();

    @NonNull
    public static ReloginFragment newInstance(@NonNull AuthTrack track,
                                              @NonNull Uid uid,
                                              boolean accountChangingAllowed) {
        ReloginFragment fragment = createFragment(track, ReloginFragment::new);
        // getArguments is not null-checked here; the code relies on createFragment having set the
        // arguments bundle.
        fragment.getArguments().putParcelable("uid_for_relogin", uid);
        // Read back in createViewModel; if it is absent there, false is used.
        fragment.getArguments().putBoolean("is_account_changing_allowed", accountChangingAllowed);
        return fragment;
    }

    @NonNull
    @Override
    public BaseViewModel createViewModel(@NonNull AppComponent component) {
        // Arguments go in the constructor's order: clientChooser, loginHelper, eventReporter.
        // requireNonNull throws if the fragment has no arguments.
        return new ReloginViewModel(
                component.getFilterApi(),
                component.getNetworkStatus(),
                component.getCredentialsManager(),
                NonNullChecks.requireNonNull(getArguments()).getBoolean(
                        "is_account_changing_allowed",
                        false
                )
        );
    }

    @Override
    public AuthFlowReporter.Screen getCurrentStatus() {
        return AuthFlowReporter.Screen.RELOGIN;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.passport_fragment_domik_relogin, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The base fragment's view setup runs before this screen's own work.
        super.onViewCreated(view, savedInstanceState);
        ProgressBar progressBar = view.findViewById(R.id.progress);
        ViewUtils.tintProgressBar(requireContext(), progressBar, R.color.passport_progress_bar);
        // The cast holds because createViewModel returns a ReloginViewModel.
        ReloginViewModel viewModel = (ReloginViewModel) this.viewModel;
        // newInstance accepts only an AuthTrack, so the current track is cast back to that type.
        AuthTrack authTrack = (AuthTrack) currentTrack;

        // Runs on every view creation, so the flow begins as soon as the screen shows. The UI
        // language string is taken from resources.
        viewModel.reloginController.startAuthFlow(authTrack,
                getString(R.string.passport_ui_language));
    }

    @Override
    public boolean isRequiredAction(String action) {
        // Every action is reported as required for this screen.
        return true;
    }
}
