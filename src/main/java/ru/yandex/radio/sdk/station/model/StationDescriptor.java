/*
 * Holds one station's description as read from JSON through Moshi field names, plus settings, ad
 * parameters and child stations attached later through setters. Identity is the station id alone:
 * equals and hashCode ignore every other field, so two descriptors with the same id but different
 * names or settings are equal in sets and maps. createFrom makes a renamed copy through a shallow
 * copy constructor. NONE is a shared placeholder with an empty name, idForFrom and icon.
 */
package ru.yandex.radio.sdk.station.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import unnamed.AdParams;
import unnamed.StationIcon;
import unnamed.StationId;
import unnamed.StationRestrictions;
import unnamed.StationSettings;

/**
 * This class just store information about station, like name & id.
 * Descriptor doesn't work with rotor api directly.
 */
public final class StationDescriptor implements Serializable {
    /**
     * Shared placeholder whose id stays StationId.EMPTY and whose listeners count stays 0; fields
     * the static block does not set stay null.
     */
    public static final StationDescriptor NONE;
    static {
        NONE = new StationDescriptor();
        NONE.icon = StationIcon.EMPTY;
        NONE.name = "";
        NONE.idForFrom = "";
    }

    @Json(name = "id")
    private StationId stationId = StationId.EMPTY;
    @Nullable
    @Json(name = "parentId")
    private StationId parentId = null;
    @Nullable
    private List<StationDescriptor> childStations = new LinkedList<>();

    @Json(name = "name")
    private String name;
    @Json(name = "icon")
    private StationIcon icon;
    @Json(name = "restrictions")
    private StationRestrictions stationRestrictions;
    @Json(name = "idForFrom")
    private String idForFrom;
    @Json(name = "listeners")
    private int listeners;
    @Json(name = "visibility")
    private String visibility;
    @Json(name = "login")
    private String login;
    @Nullable
    private StationSettings settings;
    @Nullable
    private AdParams adParams;

    @NonNull
    public static StationDescriptor createFrom(@NonNull StationDescriptor descriptor, @NonNull String name,
                                               @NonNull StationIcon icon, boolean visibility) {
        // The copy keeps every field of the source except name, icon and visibility, which the
        // arguments replace.
        StationDescriptor result = new StationDescriptor(descriptor);
        result.name = name;
        result.icon = icon;
        // Maps true to "public" and false to "private", the value isPublic checks for.
        result.visibility = visibility ? "public" : "private";
        return result;
    }

    /**
     * Copies references, not contents: the copy shares the childStations list, settings and other
     * objects with the source, so addChildStation on either descriptor changes the list both hold.
     */
    private StationDescriptor(@NonNull StationDescriptor descriptor) {
        this.stationId = descriptor.stationId;
        this.parentId = descriptor.parentId;
        this.name = descriptor.name;
        this.icon = descriptor.icon;
        this.stationRestrictions = descriptor.stationRestrictions;
        this.idForFrom = descriptor.idForFrom;
        this.listeners = descriptor.listeners;
        this.visibility = descriptor.visibility;
        this.login = descriptor.login;
        this.settings = descriptor.settings;
        this.adParams = descriptor.adParams;
        this.childStations = descriptor.childStations;
    }

    private StationDescriptor() {

    }

    @NonNull
    public final StationId id() {
        return stationId;
    }

    @Nullable
    public final StationId parentId() {
        return parentId;
    }

    @NonNull
    public final String name() {
        return name;
    }

    @NonNull
    public final StationRestrictions restrictions() {
        return stationRestrictions;
    }

    @NonNull
    public final String idForFrom() {
        return idForFrom;
    }

    public final int listeners() {
        return listeners;
    }

    public final boolean isPublic() {
        // Only a visibility equal to "private", in any letter case, counts as not public; null,
        // "public" or any other string gives true.
        return !"private".equalsIgnoreCase(visibility);
    }

    public final String login() {
        return login;
    }

    @NonNull
    public final StationIcon icon() {
        return icon;
    }

    @Nullable
    public final StationSettings settings() {
        return settings;
    }

    public final void settings(@NonNull StationSettings settings) {
        this.settings = settings;
    }

    @Nullable
    public final AdParams adParams() {
        return adParams;
    }

    public final void adParams(@NonNull AdParams adParams) {
        this.adParams = adParams;
    }

    @Nullable
    public final List<StationDescriptor> childStations() {
        return childStations;
    }

    public final void addChildStation(StationDescriptor stationDescriptor) {
        // Throws NullPointerException if childStations is null.
        childStations.add(stationDescriptor);
    }

    @Override
    public final boolean equals(Object o) {
        // Compares only ids, matching hashCode, so descriptors with equal StationId values act as
        // the same key.
        return o instanceof StationDescriptor && ((StationDescriptor) o).id().equals(stationId);
    }

    @Override
    public final int hashCode() {
        return id().hashCode();
    }

    @Override
    public final String toString() {
        // Includes only the id, parent id and settings.
        return "StationDescriptor{" +
                "stationId=" + stationId +
                ", parentId=" + parentId +
                ", settings=" + settings +
                '}';
    }
}
