package ru.yandex.radio.ui.profile;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.ThemedActivity;
import unnamed.PassportManager;
import unnamed.UuidException;
import unnamed.ActivityTransitions;
import unnamed.LocaleHelper;
import unnamed.Toasts;
import unnamed.Theme;

public class AboutActivity extends ThemedActivity {

    @BindView(2131427610)
    ImageView logo;
    @BindView(2131427870)
    TextView version;
    @BindView(2131427637)
    View otherYandexApps;
    @BindView(2131427482)
    TextView copyright;
    @BindView(2131427848)
    Toolbar toolbar;

    public static void start(Context context) {
        ActivityTransitions.startActivityCompat(context, new Intent(context, AboutActivity.class));
    }

    @OnLongClick(2131427610)
    boolean copyUUID() {
        try {
            // If getUuid throws UuidException, nothing is copied and no toast is shown, but the
            // long press is still reported as handled.
            String label = getString(2131952192);
            String uuid = PassportManager.getInstance().getUuid();
            ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(label, uuid));
            Toasts.showToast(this, 2131952193);
        }
        catch (UuidException e) {
        }
        return true;
    }

    @Override
    public final int themeResId(Theme theme) {
        if (theme == Theme.LIGHT) {
            return 2132017161;
        }
        return 2132017162;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131623967);
        ButterKnife.bind(this);
        setSupportActionBar(this.toolbar);
        // theme comes from the ThemedActivity base; only DARK replaces the logo image.
        if (theme == Theme.DARK) {
            this.logo.setImageResource(2131230898);
        }
        // getDateInstance(1) is the long date style. The same fixed millisecond timestamp feeds
        // both this formatted date and the year below, so the two always agree.
        String version = getString(2131951673, "1.66", "45", SimpleDateFormat.getDateInstance(1).format(new Date(1581312928796L)));
        this.version.setText(version);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(1581312928796L);
        this.copyright.setText(getString(2131951773, String.valueOf(calendar.get(1))));
    }

    @OnClick(2131427406)
    void showLicense() {
        // The license address is a format string filled with the current language code from
        // LocaleHelper.
        String str = getString(2131952190, new Object[]{LocaleHelper.getCurrentLanguageCode()});
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
        } catch (ActivityNotFoundException e) {
            Toasts.showToast(this, 2131951824);
        }
    }

    @OnClick(2131427637)
    void showOtherApps() {
        String str = getString(2131952191);
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
        } catch (ActivityNotFoundException e) {
            Toasts.showToast(this, 2131951824);
        }
    }

}
