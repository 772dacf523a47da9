/*
 * Activity base that applies a light or dark style from the saved theme setting before the
 * activity is created.
 */
package unnamed;

import android.os.Bundle;

import ru.yandex.radio.R;

public abstract class ThemedActivity extends AppActivity {
    public Theme theme;

    protected int themeResId(final Theme theme) {
        if (theme == Theme.LIGHT) {
            return R.style.StyleLightNoBlurBlur10;
        } else {
            return R.style.StyleDarkBlur13;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // setTheme runs before super.onCreate so the style is in place when the window is set up;
        // the edge color then follows the theme's window background.
        theme = AppSettings.getTheme(this);
        final int themeResId = themeResId(theme);
        setTheme(themeResId);

        super.onCreate(savedInstanceState);
        ViewUtils.overrideEdgeColor(this, ViewUtils.resolveAttrResourceId(this, android.R.attr.windowBackground));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes through the shared-element transition, then lets the default up handling run.
        supportFinishAfterTransition();
        return super.onSupportNavigateUp();
    }
}
