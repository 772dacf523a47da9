/*
 * Screen with two close buttons that finish it and a music profile button that passes the launch
 * source on to AppIntents.openSubscription.
 */
package ru.yandex.radio.ui.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.yandex.radio.R;

import unnamed.AppIntents;
import com.google.common.base.Strings;
import unnamed.ThemedActivity;

/**
 * Screen with a link to the music profile.
 */
public class SubscriptionOldActivity extends ThemedActivity {

    private String source;

    public static Intent createIntent(Context context, String from) {
        Intent intent = new Intent(context, SubscriptionOldActivity.class);
        intent.putExtra("key.from", from);
        return intent;
    }

    /**
     * Both the text button and the icon finish the activity.
     */
    @OnClick({R.id.button_close, R.id.button_close_icon})
    public void close() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_old);
        ButterKnife.bind(this);

        // A missing "key.from" extra becomes an empty string, so openSubscription never receives
        // null.
        source = Strings.nullToEmpty(getIntent().getStringExtra("key.from"));
    }

    @OnClick(R.id.button_music_profile)
    public void openMusicProfile() {
        AppIntents.openSubscription(this, source);
    }
}
