/*
 * Base class for Gimap screens that share one GimapViewModel, which holds the current GimapTrack.
 * When a view is first created, and there is no saved state, applyTrack fills the screen from the
 * shared track, and then processArguments reads the fragment arguments. updateCurrentTrack passes
 * this screen's updateTrack into the shared model through TrackUpdater, so the screen's input is
 * merged into the track. A back stack listener, registered in onCreateView, performs that merge on
 * the next back stack change, hides the progress dialog and then unregisters itself. setLoading
 * depends on the dialog that onCreateView creates.
 */
package com.yandex.strannik.internal.ui.social.gimap;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.di.DaggerWrapper;
import com.yandex.strannik.internal.support.NonNullChecks;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.ProgressDialogs;
import com.yandex.strannik.internal.ui.base.BaseActivity;
import com.yandex.strannik.internal.ui.base.BaseFragment;
import com.yandex.strannik.internal.ui.base.BaseViewModel;
import com.yandex.strannik.internal.ui.base.FragmentBackStack;

import java.util.regex.Pattern;

import android.arch.lifecycle.ViewModelProvider;

public abstract class BaseGimapFragment<V extends BaseViewModel> extends BaseFragment<V> {

    private static final Pattern EMAIL_PATTERN =
            Pattern.compile(".+@.+", Pattern.CASE_INSENSITIVE);

    private Dialog dialog;

    /**
     * Fires once: on the first back stack change it saves this screen's input into the shared
     * track and hides the progress dialog, then removes itself.
     */
    private final FragmentBackStack.Listener backStackListener = new FragmentBackStack.Listener() {
        @Override
        public final void onBackStackChanged(FragmentBackStack stack) {
            updateCurrentTrack();
            setLoading(false);
            BaseGimapFragment.this.getBackStack().removeListener(this);
        }
    };

    /**
     * A null or empty string is rejected before the pattern runs. find() is enough here because
     * ".+@.+" can only match around an at sign with text on both sides.
     */
    protected static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL_PATTERN.matcher(email).find();
    }

    private void showSnackbar(String message) {
        SpannableStringBuilder spannableString = SpannableStringBuilder.valueOf(message);
        // Scales the whole message to 1.2 times the normal text size.
        spannableString.setSpan(new RelativeSizeSpan(1.2F), 0, spannableString.length(), 0);
        // The activity must contain a view with id container. Duration 0 is Snackbar.LENGTH_LONG.
        Snackbar.make(requireActivity().findViewById(R.id.container), spannableString, 0)
                .show();
    }

    private FragmentBackStack getBackStack() {
        // The hosting activity must be a BaseActivity, or the cast throws ClassCastException.
        return ((BaseActivity) requireActivity()).backStack;
    }

    /**
     * Must be called to retrieve GimapViewModel instance
     *
     * @return shared view model instance
     */
    protected final GimapViewModel getGimapViewModel() {
        // The provider is scoped to the activity, so every Gimap fragment in that activity gets
        // the same instance and the same track.
        return new ViewModelProvider(requireActivity(), new ViewModelProvider.NewInstanceFactory())
                .get(GimapViewModel.class);
    }

    protected abstract void processArguments(Bundle arguments);

    @Override
    public final void showError(AuthError error) {
        // Messages that parse as a GimapError go to the screen's handler. Other messages show a
        // snackbar, and only non-network ones are also sent to the error reporter.
        GimapError errorCode = GimapError.fromMessage(error.errorCode);
        if (errorCode != null) {
            handleError(errorCode);
            return;
        }
        // "network error" is the code that GimapIdentifierViewModel posts when an IOException
        // occurs. Every other unparsed code is treated as unknown and is reported.
        if (error.errorCode.equals("network error")) {
            showSnackbar(getString(R.string.passport_error_network_fail));
        } else {
            showSnackbar(getString(R.string.passport_error_unknown));
            DaggerWrapper.getComponent().getEventReporter().reportError(error.errorCode);
        }
    }

    abstract protected void handleError(GimapError errorCode);

    @Override
    public final void setLoading(boolean isLoading) {
        // The dialog is created in onCreateView, so calling this before then throws
        // NullPointerException.
        if (isLoading) {
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    protected abstract GimapTrack updateTrack(GimapTrack gimapTrack);

    /**
     * The shared model applies this fragment's updateTrack under its lock, stores the result and
     * returns it.
     */
    protected final GimapTrack updateCurrentTrack() {
        return getGimapViewModel().updateTrack(TrackUpdater.of(this));
    }

    protected abstract void applyTrack(GimapTrack gimapTrack);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The dialog must exist before the listener is added, because the listener calls
        // setLoading(false).
        dialog = ProgressDialogs.create(requireContext());
        getBackStack().addListener(backStackListener);
        return super.onCreateView(inflater, parent, savedInstanceState);
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Skipped when the fragment has no view.
        if (getView() != null) {
            // A null bundle means a fresh start, so the fields are filled from the shared track.
            // On restore, the views keep their own saved state.
            if (savedInstanceState == null) {
                applyTrack(getGimapViewModel().getTrack());
            }
            // Arguments must be set. newInstance factories such as SmtpSettingsFragment's set an
            // empty Bundle to meet this.
            processArguments(NonNullChecks.requireNonNull(getArguments()));
        }
    }

}
