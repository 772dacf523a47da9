/*
 * Supplies one column of two control fragments: row 0 is a PlayerControlsFragment built with the
 * playerFirst flag and row 1 is a SoundControlsFragment, and each getFragment call creates a new
 * fragment.
 */
package ru.yandex.radio.ui.pager;

import android.app.Fragment;

import java.util.Locale;

import ru.yandex.radio.ui.fragment.LayoutFragment;
import ru.yandex.radio.ui.fragment.player.PlayerControlsFragment;
import ru.yandex.radio.ui.fragment.player.SoundControlsFragment;

public class ControlsPageSource extends PageSource {

    private boolean playerFirst;

    public ControlsPageSource(boolean playerFirst) {
        this.playerFirst = playerFirst;
    }

    /**
     * Maps an index to a fragment; any index other than 0 or 1 throws IllegalStateException.
     */
    private Fragment createFragment(int column) {
        LayoutFragment child;
        switch (column) {
            case 0:
                child = PlayerControlsFragment.newInstance(playerFirst);
                break;
            case 1:
                child = new SoundControlsFragment();
                break;
            default:
                throw new IllegalStateException(String.format(Locale.getDefault(),
                        "not associated number (%d) of column  with fragment view", column));
        }
        return child;
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public int getRowCount(int column) {
        return 2;
    }

    @Override
    public Fragment getFragment(int column, int row) {
        // The column is ignored and the row chooses the fragment, so (0, 1) yields the sound
        // controls.
        return createFragment(row);
    }

}
