/*
 * Hosts the benefits screen. onCreate builds a presenter and a view wrapper over the window's
 * decor view, and the presenter's close callback finishes the activity. onStart attaches the view
 * to the presenter, hands the view the presenter's listener and asks for a render. onStop detaches
 * the view, so the presenter holds a view only between start and stop.
 */
package ru.yandex.radio.ui.billing.plus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.PlusBenefitsPresenter;
import unnamed.Preconditions2;
import unnamed.Theme;
import unnamed.ThemedActivity;

public class YandexPlusBenefitsActivity extends ThemedActivity {
    private YandexPlusBenefitsView benefitsView;
    private PlusBenefitsPresenter presenter;

    public static Intent createIntent(Context context) {
        return new Intent(context, YandexPlusBenefitsActivity.class);
    }

    @Override
    public final int themeResId(Theme theme) {
        return 2132017166;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131623990);
        this.presenter = new PlusBenefitsPresenter();
        this.presenter.callback = new PlusBenefitsPresenter.Callback() {
            @Override
            public final void onClose() {
                YandexPlusBenefitsActivity.this.finish();
            }
        };
        // The wrapper binds widgets from the decor view, so setContentView must already have run.
        this.benefitsView = new YandexPlusBenefitsView(this, getWindow().getDecorView());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Preconditions2.checkNotNull(this.presenter);
    }

    @Override
    public void onStart() {
        super.onStart();
        PlusBenefitsPresenter plusBenefitsPresenter = Preconditions2.checkNotNull(this.presenter);
        // Order matters: the view is attached and given the presenter's listener before updateView
        // renders into it.
        plusBenefitsPresenter.view = Preconditions2.checkNotNull(this.benefitsView);
        plusBenefitsPresenter.view.listener = plusBenefitsPresenter.viewListener;
        plusBenefitsPresenter.updateView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the view on each stop pairs with the fresh attach in onStart.
        Preconditions2.checkNotNull(this.presenter).view = null;
    }
}
