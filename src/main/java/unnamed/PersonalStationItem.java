/*
 * Immutable row model for the personal station list. Each constructor makes one kind of row (a
 * station, a creation status row or a section header) and fixes its view type and id.
 */
package unnamed;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

/**
 * Описание элемента в списке персональных станций
 */
public final class PersonalStationItem {
    final StationDescriptor station;
    final boolean privateStation;

    /**
     * Set only by the status constructor; other rows leave it null, and getProgress passes it
     * through Checks.checkPresent.
     */
    private final UserStationInfo progress;
    public final int sectionIndex;

    public final int viewType;
    public final int itemId;

    public PersonalStationItem(StationDescriptor station, boolean privateStation) {
        this.progress = null;
        this.station = station;
        this.privateStation = privateStation;
        sectionIndex = 0;

        viewType = TYPE_STATION;
        // Station rows use the hash of the station id as their id.
        itemId = station.id().hashCode();
    }

    /**
     * конструктор
     * @param progress информация
     */
    public PersonalStationItem(UserStationInfo progress) {
        this.progress = progress;
        this.station = null;
        this.privateStation = false;
        this.sectionIndex = 0;

        // A station still being built (PS_IN_PROGRESS and under 100) gets the progress row with id
        // 0; anything else gets the alert row with id 1. E.g. PS_IN_PROGRESS at 100 gives the
        // alert.
        if (progress.status == UserStationInfo.Status.PS_IN_PROGRESS
                && progress.progress < 100) {
            viewType = TYPE_PROGRESS;
            itemId = 0;
        } else {
            viewType = TYPE_PS_ALERT;
            itemId = 1;
        }
    }

    /**
     * конструктор
     * @param sectionIndex индекс
     */
    public PersonalStationItem(int sectionIndex) {
        this.progress = null;
        this.station = null;
        this.privateStation = false;
        this.sectionIndex = sectionIndex;

        viewType = TYPE_HEADER;
        itemId = sectionIndex; // секции - индексы как идентификаторы
    }

    public UserStationInfo getProgress() {
        return Checks.checkPresent(progress);
    }

    /**
     * These are the view types that PersonalStationAdapter.onCreateViewHolder dispatches on.
     */
    public static final int TYPE_PROGRESS = 3;
    public static final int TYPE_STATION = 1;
    public static final int TYPE_HEADER = 2;
    public static final int TYPE_PS_ALERT = 0;
}
