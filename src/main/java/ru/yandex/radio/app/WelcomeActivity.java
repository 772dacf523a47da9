/*
 * Startup screen that hands its work to a StartupPresenter and acts on the presenter's callbacks.
 * It launches intents and forwards their results to the presenter's auth controller. It opens the
 * stations board once the service is available, and on destroy it cancels any login and drops the
 * presenter's subscriptions.
 */
package ru.yandex.radio.app;

import android.content.Intent;
import android.os.Bundle;

import ru.yandex.radio.ui.board.StationsBoardActivity;

import unnamed.StartupPresenter;
import unnamed.ThemedActivity;

public class WelcomeActivity extends ThemedActivity {
    private StartupPresenter presenter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new StartupPresenter(this, repository, savedInstanceState);

        // Both start methods use startActivityForResult; request code 1 or 2 is how
        // onActivityResult later tells which kind of launch returned.
        presenter.listener = new StartupPresenter.Listener() {
            @Override
            public void startIntent(final Intent intent) {
                WelcomeActivity.this.startActivityForResult(intent, 1);
            }

            @Override
            public void startIntentForResult(final Intent intent) {
                WelcomeActivity.this.startActivityForResult(intent, 2);
            }

            @Override
            public void onClose() {
                WelcomeActivity.this.finish();
            }

            @Override
            public void onServiceAvailable() {
                startActivity(StationsBoardActivity.createStartIntent(WelcomeActivity.this));
                finish();
            }
        };
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            // The third argument is false for code-1 launches and true for code-2 launches; other
            // request codes are ignored.
            presenter.authController.onActivityResult(resultCode, data, false);

        } else if (requestCode == 2) {
            presenter.authController.onActivityResult(resultCode, data, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.authController.cancelLogin();
        if (presenter.authSubscription != null) {
            presenter.authSubscription.unsubscribe();
        }
        if (presenter.userSubscription != null) {
            presenter.userSubscription.unsubscribe();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the auth controller write its state into the bundle that onCreate passes to the
        // next presenter.
        presenter.authController.saveState(outState);
    }
}
