/*
 * Pairs a playable with one of two download states. Equality and hashCode depend on both fields,
 * and the enum state is compared by identity.
 */
package ru.yandex.radio.sdk.model.event;

import ru.yandex.radio.sdk.model.music.Playable;

public class DownloadStateEvent {
    public final State state;
    public final Playable playable;

    public DownloadStateEvent(State state, Playable playable) {
        this.state = state;
        this.playable = playable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DownloadStateEvent that = (DownloadStateEvent) o;

        // playable must be non-null, or equals and hashCode throw NullPointerException.
        return state == that.state && playable.equals(that.playable);
    }

    @Override
    public int hashCode() {
        int result = state.hashCode();
        result = 31 * result + playable.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DownloadStateEvent{" +
                "state=" + state +
                ", playable=" + playable +
                '}';
    }

    /**
     * INITIALIZED or COMPLETED are the only states this event can carry.
     */
    public enum State {
        INITIALIZED,
        COMPLETED
    }
}
