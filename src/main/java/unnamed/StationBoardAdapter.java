/*
 * Pager adapter that reuses a passed-in StationBoardView or makes a new one, then binds it to the
 * StationAppearance at that position.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import ru.yandex.radio.ui.board.StationBoardView;

public final class StationBoardAdapter extends ItemPagerAdapter<StationAppearance, StationBoardView> {

    @Override
    public StationBoardView createView(Context context, View convertView, int position) {
        final StationAppearance item = getItem(position);
        final StationBoardView boardView;

        if (convertView == null) {
            boardView = new StationBoardView(context);
        } else {
            boardView = (StationBoardView) convertView;
        }

        boardView.bind(item);
        return boardView;
    }
}
