/*
 * Shows a no-service screen with an authorize link and stops playback as soon as it is created. It
 * watches the user stream on an I/O scheduler and delivers values on the main thread only while
 * the lifecycle binding allows. Updates that leave the account's serviceAvailable flag unchanged
 * are skipped. When a user with service available arrives, the activity finishes itself and
 * relaunches the app's launch activity. The authorize link starts the login flow.
 */
package ru.yandex.radio.ui.restrictions;

import ru.yandex.radio.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import unnamed.ActivityTransitions;
import unnamed.AppSchedulers;
import unnamed.ResultActivity;
import unnamed.Theme;
import unnamed.User;

public class NoServiceActivity extends ResultActivity {

    @BindView(R.id.authorize)
    TextView mAuthorize;

    @Override
    public final int themeResId(final Theme theme) {
        if (theme == Theme.LIGHT) {
            return 2132017172;
        } else {
            return 2132017173;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The enter transition stays postponed until the first user value reaches
        // restartIfServiceAvailable.
        supportPostponeEnterTransition();
        setContentView(2131623969);
        ButterKnife.bind(this);

        // prepare() is the facade's verb that stops playback.
        settings.prepare();

        repository.observeUser()
                .distinctUntilChanged((user1, user2) -> isSameServiceAvailability(user1, user2))
                .subscribeOn(AppSchedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(user -> restartIfServiceAvailable(user));

        mAuthorize.setOnClickListener(view -> onAuthorizeClick(view));
    }

    private static Boolean isSameServiceAvailability(final User user1,
                                                     final User user2) {
        return user1.getRadioAccount().serviceAvailable == user2.getRadioAccount().serviceAvailable;
    }

    private void onAuthorizeClick(final View view) {
        controller.startLogin();
    }

    private void restartIfServiceAvailable(final User user) {
        supportStartPostponedEnterTransition();

        if (user.getRadioAccount().serviceAvailable) {
            finish();
            startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
        }
    }

    public static void start(final Context context) {
        final Intent intent = new Intent(context, NoServiceActivity.class);
        // NEW_TASK with CLEAR_TASK makes this activity the only one in a fresh task, so back
        // cannot return to the screens that were open.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityTransitions.startActivityCompat(context, intent);
    }
}
