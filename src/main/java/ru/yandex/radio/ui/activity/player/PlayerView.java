package ru.yandex.radio.ui.activity.player;

import ru.yandex.wear.models.PlayableCoverModel;
import ru.yandex.wear.models.PlayableModel;
import ru.yandex.wear.models.SkipModel;

/**
 * Implemented by PlayerActivity. StationBoardFragment calls these methods only when its host
 * activity implements this interface.
 */
public interface PlayerView {
    /**
     * Отобразить обложку
     *
     * @param cover объект-обложка
     */
    void showCover(final PlayableCoverModel cover);

    /**
     * Отобразить рекламу
     *
     * @param advert воспроизводимый объект-реклама
     */
    void showAdvert(final PlayableModel advert);

    /**
     * Отобразить пропуск треков заблокирован
     *
     * @param skipBlocked объект-блокировка
     */
    void showSkipBlocked(final SkipModel skipBlocked);

    /**
     * Уведомить о выборе станции
     */
    void broadcastAmbientState(boolean local);
}
