/*
 * Shows a translucent success screen as a bottom sheet whose style follows the current theme.
 * Hiding the sheet finishes the activity. The details button opens SubscriptionDetailsActivity and
 * then finishes. The back key first tries to hide the sheet's error view before the normal back
 * handling.
 */
package ru.yandex.radio.ui.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ru.yandex.radio.R;

import unnamed.BottomSheets;
import unnamed.Theme;
import unnamed.ThemedActivity;

public class SuccessPayActivity extends ThemedActivity {

    private BottomSheets.BottomSheet bottomSheet;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SuccessPayActivity.class));
    }

    private void onDetailsClick(View v) {
        SubscriptionDetailsActivity.start(this);
        // Finishing here keeps this screen off the back stack beneath the details page.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int errorTheme;
        // LIGHT picks the light style and any other theme the dark one, the same test as in
        // themeResId.
        if (theme == Theme.LIGHT) {
            errorTheme = R.style.ThemeBottomSheetSuccess_Light;
        } else {
            errorTheme = R.style.ThemeBottomSheetSuccess_Dark;
        }
        bottomSheet = BottomSheets.attach(this, R.layout.new_view_bottomsheet_success, errorTheme);

        bottomSheet.showLoading();
        // Closing the sheet ends the activity, so no empty translucent screen is left behind.
        bottomSheet.hideListener = new BottomSheets.BottomSheet.HideListener() {
            @Override
            public final void onHidden() {
                SuccessPayActivity.this.finish();
            }
        };

        View.OnClickListener onClickListener = view -> onDetailsClick(view);
        findViewById(R.id.button_details).setOnClickListener(onClickListener);
    }

    @Override
    public void onBackPressed() {
        // A true result from hide() consumes the back press; only false falls through to the
        // default handling.
        if (bottomSheet.errorView.hide()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * The activity theme uses the same LIGHT test as the bottom sheet style in onCreate.
     */
    @Override
    public final int themeResId(Theme theme) {
        if (theme == Theme.LIGHT) {
            return R.style.ThemeTranslucentActivitySuccess_Light;
        }
        return R.style.ThemeTranslucentActivitySuccess_Dark;
    }
}
