/*
 * Screen that hosts PersonalFragment under a toolbar used as the support action bar. start
 * launches it through ActivityTransitions, and navigating up finishes it with the activity's exit
 * transition.
 */
package ru.yandex.radio.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.yandex.wear.R;

import unnamed.ActivityTransitions;
import unnamed.ResultActivity;
import unnamed.Theme;

public class PersonalActivity extends ResultActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    public static void start(Context context) {
        ActivityTransitions.startActivityCompat(context, new Intent(context, PersonalActivity.class));
    }

    @Override
    public final int themeResId(Theme theme) {
        // Only Theme.LIGHT picks the first style; every other theme value gets the second.
        if (theme == Theme.LIGHT) {
            return 2132017174;
        } else {
            return 2132017175;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131623973);
        // Binding must follow setContentView so that the toolbar exists to be found.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        // On recreation the fragment manager restores the existing fragment, so adding one only on
        // first creation avoids a duplicate.
        if(savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, PersonalFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        supportFinishAfterTransition();
        return true;
    }
}
