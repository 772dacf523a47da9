/*
 * Holds the current playable plus the ordered list of pending playables. Equality is
 * order-sensitive, because List.equals compares the lists element by element.
 */
package ru.yandex.radio.sdk.model.event;

import java.util.List;

import ru.yandex.radio.sdk.model.music.Playable;

public class QueueEvent {

    public final Playable current;
    public final List<Playable> pending;

    /**
     * The list is stored by reference, not copied. If the caller later changes it, this event's
     * equals and hashCode change too.
     */
    public QueueEvent(Playable current, List<Playable> pending) {
        this.current = current;
        this.pending = pending;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QueueEvent that = (QueueEvent) o;

        return current.equals(that.current)
                && pending.equals(that.pending);
    }

    @Override
    public int hashCode() {
        int result = current.hashCode();
        result = 31 * result + pending.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // The pending list goes on its own line in the output.
        return "QueueEvent{" +
                "current=" + current +
                ",\npending=" + pending +
                '}';
    }
}
