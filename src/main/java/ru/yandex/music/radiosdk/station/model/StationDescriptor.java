/*
 * Immutable, serializable description of a station: its ids, display name, icon, restrictions,
 * listener count, public flag, login and ad parameters. Identity rests on stationId alone, because
 * equals and hashCode both use it. Two descriptors with the same id but different names, icons or
 * public flags are therefore equal. createFrom copies everything from an existing descriptor
 * except title, icon and public flag, so its result is equal to its source. NONE is a shared
 * placeholder built from TypeTag.EMPTY and Image.EMPTY.
 */
package ru.yandex.music.radiosdk.station.model;

import java.io.Serializable;

import unnamed.AdParams;
import unnamed.Image;
import unnamed.SettingsRestrictions;
import unnamed.TypeTag;

public final class StationDescriptor implements Serializable {
    /**
     * Placeholder with an empty name and idForFrom, zero listeners and isPublic true; parentId,
     * restrictions, login and adParams are null, so callers reading them from NONE get null.
     */
    public static final StationDescriptor NONE = new StationDescriptor();
    private static final long serialVersionUID = -5417347139426723397L;

    private final AdParams adParams;

    private final int listeners;

    private final boolean isPublic;

    private final TypeTag stationId;

    private final TypeTag parentId;

    private final String name;

    private final Image icon;

    private final SettingsRestrictions stationRestrictions;

    private final String idForFrom;

    private final String login;

    private StationDescriptor() {
        this(TypeTag.EMPTY, null, "", Image.EMPTY, null, "", 0, true, null, null);
    }

    private StationDescriptor(StationDescriptor descriptor, String title, Image image, boolean isPublic) {
        this(descriptor.stationId, descriptor.parentId, title, image, descriptor.stationRestrictions, descriptor.idForFrom, descriptor.listeners, isPublic, descriptor.login, descriptor.adParams);
    }

    public StationDescriptor(TypeTag stationId, TypeTag parentId, String name, Image icon, SettingsRestrictions stationRestrictions, String idForFrom, int listeners, boolean isPublic, String login, AdParams adParams) {
        this.stationId = stationId;
        this.parentId = parentId;
        this.name = name;
        this.icon = icon;
        this.stationRestrictions = stationRestrictions;
        this.idForFrom = idForFrom;
        this.listeners = listeners;
        this.isPublic = isPublic;
        this.login = login;
        this.adParams = adParams;
    }

    public static StationDescriptor createFrom(StationDescriptor station, String title, Image image, boolean isPublic) {
        return new StationDescriptor(station, title, image, isPublic);
    }

    public final TypeTag id() {
        return this.stationId;
    }

    public final TypeTag parentId() {
        return this.parentId;
    }

    public final String name() {
        return this.name;
    }

    public final Image icon() {
        return this.icon;
    }

    public final String idForFrom() {
        return this.idForFrom;
    }

    public final AdParams adParams() {
        return this.adParams;
    }

    public final boolean isPublic() {
        return this.isPublic;
    }

    public final int listeners() {
        return this.listeners;
    }

    public final String login() {
        return this.login;
    }

    public final SettingsRestrictions restrictions() {
        return this.stationRestrictions;
    }

    @Override
    public final String toString() {
        // Prints only the two ids, not the name or the other fields.
        return "StationDescriptor{stationId=" + this.stationId + ", parentId=" + this.parentId + '}';
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        // Only stationId is compared; it must be non-null on this side, or the call throws
        // NullPointerException.
        return this.stationId.equals(((StationDescriptor) object).stationId);
    }

    @Override
    public final int hashCode() {
        // Goes through id(), which returns stationId, so the hash stays consistent with equals.
        return id().hashCode();
    }
}
