package com.yandex.strannik.internal.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yandex.strannik.R;
import com.yandex.strannik.api.PassportTheme;
import com.yandex.strannik.internal.ui.base.BaseActivity;

/**
 * Base of the library's notice screens (the auto-login toast, "account not authorized"): a card
 * with the account's avatar, a title, the user's name, a message, an action button and a loader
 * (layout passport_activity_notification), in the theme the subclass gives. A tap outside the card
 * dismisses it; a notice without a visible action dismisses itself after a few seconds.
 */
public abstract class BaseNotificationActivity extends BaseActivity {

    private static final long AUTO_DISMISS_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoDismiss = new Runnable() {
        @Override
        public void run() {
            if (getActionButton().getVisibility() != View.VISIBLE && !isFinishing()) {
                onDismiss();
            }
        }
    };

    private ImageView avatarView;
    private TextView titleView;
    private TextView userNameView;
    private TextView messageView;
    private Button actionButton;
    private View loader;

    /** The theme the notice is shown in; read before the views are made. */
    @NonNull
    public abstract PassportTheme getPassportTheme();

    /** The user closed the notice (or it timed out). */
    public abstract void onDismiss();

    /** The notice's action asks to sign in again; subclasses with an action open the router. */
    public void startRouter() {
    }

    /** Closes the notice with the result already set. */
    public void returnResult() {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setTheme(getPassportTheme() == PassportTheme.DARK ? R.style.PassportNext_Theme_Dark : R.style.PassportNext_Theme_Light);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_activity_notification);
        avatarView = findViewById(R.id.image_avatar);
        titleView = findViewById(R.id.text_title);
        userNameView = findViewById(R.id.text_user_name);
        messageView = findViewById(R.id.text_message);
        actionButton = findViewById(R.id.button_action);
        loader = findViewById(R.id.progress);
        findViewById(R.id.layout_notification_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss();
            }
        });
        handler.postDelayed(autoDismiss, AUTO_DISMISS_MILLIS);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(autoDismiss);
        super.onDestroy();
    }

    @NonNull
    public ImageView getAvatarView() {
        return avatarView;
    }

    @NonNull
    public TextView getTitleView() {
        return titleView;
    }

    @NonNull
    public TextView getUserNameView() {
        return userNameView;
    }

    @NonNull
    public TextView getMessageView() {
        return messageView;
    }

    @NonNull
    public Button getActionButton() {
        return actionButton;
    }

    @NonNull
    public View getLoader() {
        return loader;
    }
}
