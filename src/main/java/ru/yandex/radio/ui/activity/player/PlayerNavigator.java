package ru.yandex.radio.ui.activity.player;

import ru.yandex.wear.models.PlayableCoverModel;
import ru.yandex.wear.models.PlayableModel;
import ru.yandex.wear.models.SkipModel;

/**
 * Host of the watch screens that open the player, the cover, the advert and the skip notice.
 */
public interface PlayerNavigator {

    void showPlayableCover(PlayableCoverModel coverModel);

    void showAdvert(PlayableModel playable);

    void showSkipBlocked(SkipModel skipModel);

    /**
     * Opens the player; true means it asks for the current playable first.
     */
    void onSyncPlayableChanged(boolean syncWithPlayable);
}
