package com.yandex.strannik.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.yandex.strannik.internal.model.LinkStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether an account may be linked to another one of the same person: the backend's answer,
 * the delays it asks between offers, when offers were refused, and the uids it allowed. Kept in
 * the stash cell "passport_linkage".
 */
public final class Linkage {

    @NonNull
    public LinkStatus state;

    /** Seconds to wait after each refusal before offering again. */
    @NonNull
    public List<Integer> delays;

    /** When each refusal happened, in seconds. */
    @NonNull
    public final List<Integer> timestamps;

    @NonNull
    public final List<Uid> allowedUids;

    @NonNull
    public final List<Integer> codes;

    private Linkage(@NonNull LinkStatus state, @NonNull List<Integer> delays, @NonNull List<Integer> timestamps,
                    @NonNull List<Uid> allowedUids, @NonNull List<Integer> codes) {
        this.state = state;
        this.delays = delays;
        this.timestamps = timestamps;
        this.allowedUids = allowedUids;
        this.codes = codes;
    }

    @NonNull
    public static Linkage create(@NonNull LinkStatus state, @NonNull List<Integer> delays) {
        return new Linkage(state, delays, new ArrayList<Integer>(), new ArrayList<Uid>(), new ArrayList<Integer>());
    }

    /** An empty or unreadable cell gives an unknown linkage. */
    @NonNull
    public static Linkage parse(@Nullable String serialized) {
        Linkage linkage = create(LinkStatus.UNKNOWN, new ArrayList<Integer>());
        if (TextUtils.isEmpty(serialized)) {
            return linkage;
        }
        try {
            JSONObject json = new JSONObject(serialized);
            linkage.state = LinkStatus.valueOf(json.getString("state"));
            readInts(json.optJSONArray("delays"), linkage.delays);
            readInts(json.optJSONArray("timestamps"), linkage.timestamps);
            readInts(json.optJSONArray("codes"), linkage.codes);
            JSONArray uids = json.optJSONArray("allowed_uids");
            for (int i = 0; uids != null && i < uids.length(); i++) {
                Uid uid = Uid.fromString(uids.getString(i));
                if (uid != null) {
                    linkage.allowedUids.add(uid);
                }
            }
        } catch (JSONException | IllegalArgumentException e) {
            Logger.warn("Linkage", e.getMessage());
        }
        return linkage;
    }

    private static void readInts(@Nullable JSONArray array, @NonNull List<Integer> into) throws JSONException {
        for (int i = 0; array != null && i < array.length(); i++) {
            into.add(array.getInt(i));
        }
    }

    public boolean isLinked() {
        return state == LinkStatus.LINKED;
    }

    public void markLinked() {
        state = LinkStatus.LINKED;
    }

    /** The uid may not be linked; the refusal's time starts the next delay. */
    public void deny(@NonNull Uid uid) {
        state = LinkStatus.DENIED;
        allowedUids.remove(uid);
        timestamps.add(CredentialsStore.currentTimeSeconds());
    }

    @NonNull
    public String serialize() {
        try {
            JSONObject json = new JSONObject();
            json.put("state", state.name());
            json.put("delays", new JSONArray(delays));
            json.put("timestamps", new JSONArray(timestamps));
            json.put("codes", new JSONArray(codes));
            JSONArray uids = new JSONArray();
            for (Uid uid : allowedUids) {
                uids.put(uid.toSerializedString());
            }
            json.put("allowed_uids", uids);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return serialize();
    }
}
