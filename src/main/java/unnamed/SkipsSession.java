package unnamed;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.yandex.radio.sdk.model.user.AccountInfo;

/** One account's skip history: the store it is kept in and its coding as a JSON list of times. */
final class SkipsSession {

    private static final JsonAdapter<List<Long>> HISTORY =
            new Moshi.Builder().build().adapter(Types.newParameterizedType(List.class, Long.class));

    final PreferenceStore preferences;

    SkipsSession(PreferenceStore.Factory storageFactory, AccountInfo account) {
        preferences = storageFactory.open("skips." + account.account.uid);
    }

    static List<Date> parseHistory(String stored) throws IOException {
        if (stored == null) {
            return Collections.emptyList();
        }
        List<Date> history = new ArrayList<>();
        for (Long time : HISTORY.fromJson(stored)) {
            history.add(new Date(time));
        }
        return history;
    }

    static String encodeHistory(List<Date> history) throws IOException {
        List<Long> times = new ArrayList<>();
        for (Date time : history) {
            times.add(time.getTime());
        }
        return HISTORY.toJson(times);
    }
}
