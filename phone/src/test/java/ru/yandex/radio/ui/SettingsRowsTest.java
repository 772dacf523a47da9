package ru.yandex.radio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Parcelable;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.yandex.radio.R;
import ru.yandex.radio.ui.settings.SettingsView;
import ru.yandex.radio.ui.settings.SwitchSettingsView;

/** The settings screen's rows: texts from their attributes, a tap flips the switch and tells the listener once. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRowsTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private SwitchSettingsView switchRow(String title) {
        return new SwitchSettingsView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.settingsTitle, title).build());
    }

    @Test
    public void tapFlipsTheSwitchAndReportsEachChange() {
        SwitchSettingsView row = switchRow("Economy");
        List<Boolean> reported = new ArrayList<>();
        row.setOnCheckedListener(reported::add);

        assertEquals("Economy", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.subtitle).getVisibility());

        row.performClick();
        row.setChecked(true);
        row.performClick();
        assertEquals(java.util.Arrays.asList(true, false), reported);
    }

    @Test
    public void eachRowRestoresItsOwnCheckedValue() {
        SwitchSettingsView row = switchRow("Dark theme");
        row.setChecked(true);
        android.util.SparseArray<Parcelable> state = new android.util.SparseArray<>();
        row.setId(1);
        row.saveHierarchyState(state);

        SwitchSettingsView restored = switchRow("Dark theme");
        restored.setId(1);
        restored.restoreHierarchyState(state);
        assertTrue(((Switch) restored.findViewById(R.id.switcher)).isChecked());
    }

    @Test
    public void disabledRowGreysItsTexts() {
        SettingsView row = new SettingsView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.settingsTitle, "About")
                .addAttribute(R.attr.settingsSubtitle, "Version")
                .addAttribute(R.attr.settingsTitleColor, "#ff0000").build());
        TextView title = row.findViewById(R.id.title);
        TextView subtitle = row.findViewById(R.id.subtitle);
        assertEquals("Version", subtitle.getText().toString());
        assertEquals(0xffff0000, title.getCurrentTextColor());

        row.setEnabled(false);
        assertEquals(activity.getColor(R.color.settings_title_disabled), title.getCurrentTextColor());
        assertEquals(activity.getColor(R.color.settings_subtitle_disabled), subtitle.getCurrentTextColor());
        row.setEnabled(true);
        assertEquals(0xffff0000, title.getCurrentTextColor());
        assertFalse(activity.getColor(R.color.settings_subtitle_disabled) == subtitle.getCurrentTextColor());
    }
}
