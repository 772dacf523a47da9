/*
 * Themed activity that runs a LoginController as its Task. run starts the login; the login intent
 * the controller produces is launched for result under request code 50, and the matching result
 * goes back to the controller. The controller is created in onCreate, so run and the lifecycle
 * callbacks rely on onCreate having run. The controller's state is saved with the instance state,
 * and any login is cancelled on destroy.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

public abstract class ResultActivity extends ThemedActivity implements Task {
    private Listener listener;
    public LoginController controller;

    @Override
    public final void run() {
        controller.startLogin();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results for request code 50, the code used when launching the login intent, are
        // forwarded to the controller.
        if (requestCode == 50) {
            controller.onActivityResult(resultCode, intent, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing savedInstanceState lets the controller pick up its progress after the activity
        // is recreated; repository is the field AppActivity fills at construction.
        controller = new LoginController(this, this.repository, savedInstanceState);
        controller.listener = new LoginController.LoginListener() {
            @Override
            public void onLoginUnavailable() {
            }

            @Override
            public void onLoginIntent(final Intent intent) {
                if (listener != null) {
                    listener.getClass();
                }
                // This request code must match the one checked in onActivityResult, or the result
                // never reaches the controller.
                ResultActivity.this.startActivityForResult(intent, 50);
            }

            @Override
            public void onLoginSucceeded(final boolean autoLogin) {
                if (listener != null) {
                    listener.getClass();
                }
            }

            @Override
            public void onLoginFailed() {
                if (listener != null) {
                    listener.getClass();
                }
            }

            @Override
            public void onLoginCancelled() {
                if (listener != null) {
                    listener.getClass();
                }
            }

            @Override
            public void onRetryRequired(final Intent intent) {

            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        controller.cancelLogin();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        controller.saveState(outState);
    }

    public interface Listener {
    }
}
