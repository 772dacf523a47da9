/*
 * Full-screen tutorial overlay for the personal station, with four screens: sign-in, info, create,
 * and create with a postpone option. onViewCreated chooses the screen. If a state was saved, that
 * screen is restored directly. Otherwise an unauthorized user sees sign-in, and an authorized user
 * sees info until the progress stream reaches 100, then a create screen chosen by station access.
 * Each show method stores its screen in state for onSaveInstanceState and starts with resetViews.
 * The activity is held in portrait while the tutorial exists. The static helpers let outside
 * listeners and actions move the tutorial on or close it.
 */
package ru.yandex.radio.ui.personal;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.concurrent.TimeUnit;

import ru.yandex.radio.R;
import ru.yandex.radio.app.RotorApp;
import ru.yandex.radio.app.YActivity;
import ru.yandex.radio.ui.view.RoundedProgressImageView;
import ru.yandex.radio.ui.view.YRotationProgressView;

import unnamed.AuthOkListener;
import unnamed.AuthState;
import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.ConfettiUtils;
import unnamed.CreateOkListener;
import unnamed.CreatePostponeOkListener;
import unnamed.ImageUtils;
import unnamed.InfoOkListener;
import unnamed.PersonalProgressSource;
import unnamed.PersonalSession;
import unnamed.PersonalStationMapper;
import unnamed.ProgressErrorAction;
import unnamed.RootClickListener;
import unnamed.RxSchedulers;
import unnamed.StationCreatedAction;
import unnamed.StationHelper;
import unnamed.ToastUtils;
import unnamed.Wrapper;
import unnamed.bcu;
import unnamed.xk;

public class PSTutorialFragment extends BaseFragment {
    /**
     * Set in onViewCreated; the create screens and onLoginComplete read it, so they must run after
     * the view is created.
     */
    private PersonalSession session;

    private static final String TAG = "ps.tutorial";
    private static final String TUTORIAL_STATE = "state.tutorial";

    /**
     * Last screen shown; it stays null while progress is loading, and a saved null leads to a
     * fresh choice of screen on restore.
     */
    private TutorialState state;
    @Bind(R.id.content)
    View mContent;
    @Bind(R.id.image)
    RoundedProgressImageView mImage;
    @Bind(R.id.tutorial_progress)
    YRotationProgressView mProgress;
    @Bind(R.id.tutorial_title)
    TextView mTitle;
    @Bind(R.id.description)
    TextView mDescription;
    @Bind(R.id.button_ok)
    Button mButtonOk;
    @Bind(R.id.button_postpone)
    TextView mButtonPostpone;

    public static void show(BaseActivity activity) {
        // Puts the tutorial over the activity content
        activity.getSupportFragmentManager()
                .do__2()
                .do__3(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .do__2()
                .do__5(android.R.id.content, new PSTutorialFragment(), TAG)
                .if__2()
                .for_();
    }

    public static void hide(BaseActivity activity) {
        activity.getSupportFragmentManager().for_();
    }

    /**
     * True while a fragment with this tag is in the activity's fragment manager, which is the tag
     * show uses.
     */
    public static boolean isShown(BaseActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(TAG) != null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(TUTORIAL_STATE, state);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ps_tutorial, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are looked up through the activity rather than this fragment's view, so the
        // fragment's layout must already sit inside the activity's view tree.
        ButterKnife.bind(this, getActivity());
        view.setOnClickListener(RootClickListener.create(this));
        session = RotorApp.getAppComponent().session;
        PersonalProgressSource personalProgressSource = RotorApp.getAppComponent().dataComponent.personalProgress();
        // Auth state is read once here; a later change does not rerun the choice of screen.
        AuthState authState = Wrapper.of(session.getStore()).get();

        if (savedInstanceState != null) {
            TutorialState savedState = (TutorialState) savedInstanceState.getSerializable(TUTORIAL_STATE);
            if (savedState != null) {
                // A restored screen is shown again without subscribing to progress; the return
                // skips the auth and progress logic below.
                if (savedState == TutorialState.AUTH) {
                    showAuth();
                } else if (savedState == TutorialState.INFO) {
                    showInfo();
                } else if (savedState == TutorialState.CREATE) {
                    showCreate();
                } else if (savedState == TutorialState.CREATE_WITH_POSTPONE) {
                    showCreateWithPostpone();
                }
                return;
            }
        }

        if (authState.isAuthorized()) {
            showProgress();
            personalProgressSource.progress()
                    .observe()
                    .sample(bcu.int_())
                    .observeOn(RxSchedulers.main())
                    .compose(lifecycle())
                    .subscribe(progress -> {
                        // Progress is treated as a percentage, e.g. 37 gives a fill of 0.37.
                        mImage.setProgress((float) progress / 100f);
                        mImage.invalidate();
                        // Every sampled value below 100 shows the info screen again; 100 or more
                        // picks the create screen by station access.
                        if (progress >= 100) {
                            if (StationHelper.hasStationAccess(getActivity())) {
                                showCreate();
                            } else {
                                showCreateWithPostpone();
                            }
                        } else {
                            showInfo();
                        }
                    }, new ProgressErrorAction(this));
        } else {
            showAuth();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Portrait is locked once the activity exists, for as long as the tutorial stays.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onDestroy() {
        // Releases the portrait lock only when isAdded() is false at this point; otherwise the
        // activity keeps asking for portrait.
        if (!isAdded()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        super.onDestroy();
    }

    /**
     * Also sent through the view binder's debounced listeners for both buttons.
     */
    @OnClick({
            R.id.button_close,
            R.id.button_postpone
    })
    void close() {
        getActivity().getSupportFragmentManager().for_();
    }

    private void showInfo() {
        state = TutorialState.INFO;
        resetViews();
        mTitle.setText(R.string.ps_try_title);
        mDescription.setText(R.string.ps_try_text);
        mButtonOk.setText(R.string.ps_try_daily_button);
        mButtonOk.setOnClickListener(InfoOkListener.create(this));
        // INVISIBLE hides the postpone button but keeps its space in the layout, so the layout
        // does not shift between screens.
        mButtonPostpone.setVisibility(View.INVISIBLE);
        StationHelper.setupActivity(getActivity());
    }

    private void showAuth() {
        state = TutorialState.AUTH;
        resetViews();
        mTitle.setText(R.string.ps_not_auth_title);
        mDescription.setText(R.string.ps_not_auth_msg);
        mButtonOk.setText(R.string.login);
        mButtonOk.setOnClickListener(AuthOkListener.create(this));
        mButtonPostpone.setText(R.string.ps_not_auth_cancel);
        mButtonPostpone.setVisibility(View.VISIBLE);
        StationHelper.setupActivity(getActivity());
    }

    private void showCreate() {
        state = TutorialState.CREATE;
        resetViews();
        mTitle.setText(R.string.put);
        mDescription.setText(R.string.ps_create_msg);
        mButtonOk.setText(R.string.daily);
        mButtonOk.setOnClickListener(CreateOkListener.create(this));
        mButtonPostpone.setVisibility(View.INVISIBLE);
        // Both create screens store the session's current auth state before setting up the
        // activity.
        StationHelper.saveAuthState(getActivity(), Wrapper.of(session.getStore()).get());
        StationHelper.setupActivity(getActivity());
        // Only the two create screens set the image, using a fixed color and launch drawable.
        ImageUtils.setImage(mImage, Color.parseColor("#e43c31"), R.drawable.ds_launch_a);
    }

    private void showCreateWithPostpone() {
        state = TutorialState.CREATE_WITH_POSTPONE;
        resetViews();
        mTitle.setText(R.string.ps_not_auth_title);
        mDescription.setText(R.string.ps_not_access_msg);
        mButtonOk.setText(R.string.daily);
        mButtonOk.setOnClickListener(CreatePostponeOkListener.create(this));
        mButtonPostpone.setVisibility(View.VISIBLE);
        mButtonPostpone.setText(R.string.ps_try_and_postpone);
        StationHelper.saveAuthState(getActivity(), Wrapper.of(session.getStore()).get());
        StationHelper.setupActivity(getActivity());
        ImageUtils.setImage(mImage, Color.parseColor("#e43c31"), R.drawable.ds_launch_a);
    }

    /**
     * Shared start of every screen: cancels the indicator's animation, hides it, and calls
     * ConfettiUtils.hide on the content view, while showProgress calls ConfettiUtils.show on it.
     */
    private void resetViews() {
        mProgress.animate().cancel();
        ConfettiUtils.hideProgress(mProgress);
        ConfettiUtils.hide(mContent);
    }

    private void showProgress() {
        ConfettiUtils.showWithDelay(mProgress, 1, TimeUnit.SECONDS);
        ConfettiUtils.show(mContent);
    }

    /**
     * Stored in the bundle as a Serializable, which every Java enum is.
     */
    enum TutorialState {
        INFO,
        AUTH,
        CREATE,
        CREATE_WITH_POSTPONE,
    }

    public static void dismiss(PSTutorialFragment fragment) {
        fragment.close();
    }

    /**
     * Shows a network error toast and falls back to the info screen.
     */
    public static void showInfoError(PSTutorialFragment fragment) {
        ToastUtils.show(R.string.network_error);
        fragment.showInfo();
    }

    public static void closeFromButton(PSTutorialFragment fragment) {
        fragment.close();
    }

    /**
     * The host activity must be a YActivity, or the cast fails. It adds the account, shows
     * progress, creates a station, maps the result, and hands it to StationCreatedAction on the
     * main thread until the fragment's DESTROY lifecycle event.
     */
    public static void onLoginComplete(PSTutorialFragment fragment) {
        YActivity yActivity = (YActivity) fragment.getActivity();
        yActivity.addAccount();
        fragment.showProgress();
        fragment.session.getStore().createStation()
                .flatMap(PersonalStationMapper.create())
                .observeOn(RxSchedulers.main())
                .compose(fragment.bindUntilEvent(xk.DESTROY))
                .subscribe(new StationCreatedAction(yActivity));
    }

    /**
     * getActivity() is read again after the fragment-manager call, so the fragment must still have
     * its activity at that point.
     */
    public static void openPersonalConfigurator(PSTutorialFragment fragment) {
        fragment.getActivity().getSupportFragmentManager().for_();
        PersonalConfiguratorActivity.start(fragment.getActivity(), true);
    }

    public static void openPersonalConfiguratorFromTry(PSTutorialFragment fragment) {
        fragment.getActivity().getSupportFragmentManager().for_();
        PersonalConfiguratorActivity.start(fragment.getActivity(), true);
    }

    public static void hideTutorial(YActivity yActivity) {
        yActivity.getSupportFragmentManager().for_();
    }

}
