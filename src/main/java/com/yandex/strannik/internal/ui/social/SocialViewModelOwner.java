package com.yandex.strannik.internal.ui.social;

import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.SocialConfiguration;
import com.yandex.strannik.internal.ViewModelFactory;
import com.yandex.strannik.internal.di.DaggerWrapper;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.ui.base.IntentFactory;
import com.yandex.strannik.internal.ui.base.ScreenTransition;
import com.yandex.strannik.internal.ui.domik.CommonViewModel;
import com.yandex.strannik.internal.ui.domik.DomikResult;
import com.yandex.strannik.internal.ui.social.authenticators.SocialViewModel;

/**
 * The social login step of the wizard: it holds the SocialViewModel that SocialAuthFragment picks
 * for the configuration, starts the screens the model asks for (web view, browser, a network's
 * SDK, mail password form) and hands their results back to it. The account it ends with goes to
 * the wizard's CommonViewModel as the flow's result; a cancel steps back.
 */
public class SocialViewModelOwner extends Fragment {

    public static final String FRAGMENT_TAG = "SocialViewModelOwner";

    private SocialViewModel viewModel;

    private View progress;

    /** The step for the wizard's back stack; its transition is named FRAGMENT_TAG, which the retry looks up. */
    public static SocialViewModelOwner newInstance(@NonNull RouterParams loginProperties,
                                                   @NonNull SocialConfiguration configuration,
                                                   @Nullable MasterAccount masterAccount) {
        Bundle args = loginProperties.toBundle();
        args.putParcelable("social-provider", configuration);
        if (masterAccount != null) {
            args.putAll(MasterAccount.MasterAccountBundles.toBundle(masterAccount));
        }
        SocialViewModelOwner fragment = new SocialViewModelOwner();
        fragment.setArguments(args);
        return fragment;
    }

    /** The retry of the error dialog: the step starts over with a new model. */
    static void access$1000(Activity activity) {
        Fragment owner = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (owner instanceof SocialViewModelOwner) {
            ((SocialViewModelOwner) owner).start(null);
        }
    }

    static void access$1300(SocialViewModelOwner owner) {
        owner.setProgress(false);
        new AlertDialog.Builder(owner.requireContext())
                .setMessage(R.string.passport_error_unknown)
                .setPositiveButton(R.string.passport_am_error_try_again, RetryClickListener.create(owner.requireActivity()))
                .setNegativeButton(R.string.passport_reg_cancel, (dialog, which) -> owner.cancel())
                .setCancelable(false)
                .show();
    }

    static void access$1700(SocialViewModelOwner owner, IntentFactory intentFactory) {
        owner.startActivityForResult(intentFactory.createIntent(owner.requireContext()), intentFactory.requestCode);
    }

    static void access$1800(SocialViewModelOwner owner, Boolean visible) {
        owner.setProgress(Boolean.TRUE.equals(visible));
    }

    static void access$1900(SocialViewModelOwner owner, boolean visible) {
        owner.setProgress(visible);
    }

    static void access$2000(SocialViewModelOwner owner, Boolean loading) {
        if (owner.progress != null) {
            owner.progress.post(DelayedProgressRunnable.create(owner, Boolean.TRUE.equals(loading)));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        start(savedInstanceState);
    }

    /** Makes the model (a new one unless the step is being restored) and observes it. */
    private void start(@Nullable Bundle savedInstanceState) {
        if (viewModel != null) {
            getViewModelStore().clear();
        }
        Bundle args = getArguments();
        RouterParams loginProperties = RouterParams.fromBundle(args);
        SocialConfiguration configuration = args.getParcelable("social-provider");
        MasterAccount masterAccount = MasterAccount.MasterAccountBundles.fromBundleIfPresent(args);
        AppComponent component = DaggerWrapper.getComponent();
        viewModel = ViewModelFactory.createViewModel(this, () -> new SocialAuthFragment(loginProperties, configuration,
                component.getFilterApi(), component.getEventReporter(), requireContext(), component.getNetworkStatus(),
                true, masterAccount, savedInstanceState).createViewModel());
        viewModel.showActivityLiveData.observeEvent(this, ErrorObserver.create(this));
        viewModel.progressLiveData.observeEvent(this, ProgressObserver.create(this));
        viewModel.loadingState.observeNonNull(this, LoadingObserver.create(this));
        viewModel.resultEvents.observeEvent(this, ErrorDisplayObserver.create(this));
        viewModel.finishLiveData.observeNonNull(this, finished -> cancel());
        viewModel.accountLiveData.observeNonNull(this, account -> commonViewModel().primaryData
                .postValue(new DomikResult(loginProperties.filter.environment, account, null)));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.passport_fragment_social, container, false);
        progress = view.findViewById(R.id.progress);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the model may now exchange what the screen returned for an account
        setProgress(true);
        viewModel.onActivityResult(requestCode, resultCode, data);
    }

    private void setProgress(boolean visible) {
        if (progress != null) {
            progress.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void cancel() {
        commonViewModel().resultData.postValue(ScreenTransition.popBack());
    }

    private CommonViewModel commonViewModel() {
        return new ViewModelProvider(requireActivity(), new ViewModelProvider.NewInstanceFactory()).get(CommonViewModel.class);
    }
}
