/*
 * Resolves experiment values for the current user from overrides, a cached server result and
 * per-experiment defaults. start subscribes to the user stream. For the first user and for each
 * later change of account uid, it swaps in that user's ExperimentStorage and schedules
 * loadExperiments on the io scheduler. loadExperiments first fills values from the database and
 * opens loadedLatch, then fetches fresh values from the server and replaces both the map and the
 * database. Readers call awaitLoaded before taking lock, so they block until the cache for the
 * current user is loaded. values, storage, currentConfig and the experiment maps are shared under
 * lock.
 */
package unnamed;

import retrofit2.Response;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yandex.metrica.YandexMetrica;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

public final class ExperimentManager {

    private User currentConfig = null;

    private final Set<String> knownNames = new HashSet<>();

    /**
     * Maps experiment name to value. It is replaced first by the database cache and then by a
     * successful server fetch.
     */
    private final Map<String, String> values = new HashMap<>();

    /** Experiments by name */
    public final Map<String, Experiment> experimentsByName = new HashMap<>();
    /** Experiments by class */
    public final Map<Class<? extends Experiment>, Experiment> experimentsByClass = new HashMap<>();

    @NonNull private final ExperimentsFetcher fetcher;
    @NonNull public final Object lock = new Object();
    @NonNull private final AuthSource passportHolder;
    @NonNull private final Context context;

    private ExperimentStorage storage;

    /**
     * Starts closed, and loadExperiments counts it down after the cache load. onConfigUpdated
     * replaces an opened latch so readers block again while the next user's cache loads. It is
     * volatile because awaitLoaded reads it outside lock.
     */
    private volatile CountDownLatch loadedLatch = new CountDownLatch(1);


    public ExperimentManager(@NonNull final Context context,
                             @NonNull final ExperimentsFetcher experimentsFetcher,
                             @NonNull final AuthSource passportHolder) {
        this.context = context;
        this.fetcher = experimentsFetcher;
        this.passportHolder = passportHolder;
        // A storage for the constructing user exists from the start; onConfigUpdated replaces it
        // when the uid changes.
        storage = new ExperimentStorage(context, passportHolder.getUser().getRadioAccount().uid);
    }


    /**
     * Blocks until the cache is loaded, then looks up the instance registered under expClass and
     * casts it to that type.
     */
    @NonNull
    public final <T extends Experiment> T getExperiment(@NonNull final Class<T> expClass) {
        awaitLoaded();
        synchronized (lock) {
            Experiment exp = experimentsByClass.get(expClass);
            exp = Preconditions2.checkNotNull(exp, "Unknown experiment class: " + expClass.getName());
            return expClass.cast(exp);
        }
    }

    /**
     * Resolution order, first hit wins: a forced override, the loaded value, the stale copy kept
     * in preferences, then the experiment's default. For example, with no override and no loaded
     * value but a stale.x entry of "b", name x returns "b". A name with none of these throws.
     */
    @NonNull
    final String getExperimentValue(@NonNull final String name) {
        awaitLoaded();

        synchronized (lock) {
            // проверяем, не захардкожено ли значение
            final String forcedValue = readForcedValue(name);
            if (forcedValue != null) return forcedValue;

            Experiment exp = experimentsByName.get(name);
            // значение, загруженное из кэша или с сервера
            final String readValue = values.get(name);
            if (readValue != null) return readValue;
            // значение в values могло быть потеряно - но кэш то у нас есть еще с прошлого раза
            // в нем могло закэшиться значение и с него оно и нужно достать
            String value = storage.prefs.getString(ExperimentStorage.staleKey(name), null);
            if (value != null) return value;

            if (exp != null) {
                value = exp.defaultValue;
            }

            if (value != null) return value;
        }

        throw new IllegalArgumentException("Unknown experiment: " + name);
    }

    public final void start() {
        passportHolder.userStream()
                .distinctUntilChanged()
                .observeOn(AppSchedulers.io())
                .subscribe(this::onConfigUpdated);
    }


    private void onConfigUpdated(@NonNull final User config) {
        synchronized (lock) {
            // Only a different uid switches storage. Other changes to the user object do not
            // reload values.
            final boolean needSwitchStorage = currentConfig == null
                    || !currentConfig.getRadioAccount().uid
                    .equals(config.getRadioAccount().uid);
            if (needSwitchStorage) {
                currentConfig = config;
                // A count of 1 means no load has finished yet, so the existing latch can be
                // reused. Otherwise a fresh latch makes readers wait for the new user's cache.
                if (loadedLatch.getCount() != 1) {
                    loadedLatch = new CountDownLatch(1);
                }

                storage = new ExperimentStorage(context, config.getRadioAccount().uid);
                final ExperimentStorage finalStorage = storage;
                AppSchedulers.io().createWorker().schedule(() -> loadExperiments(config, finalStorage));
            }
        }
    }

    private void loadExperiments(@NonNull final User config, @NonNull final ExperimentStorage localStorage) {
        List<ExperimentInfo> infos = localStorage.readAll();

        synchronized (lock) {
            values.clear();
            for (ExperimentInfo info : infos) {
                values.put(info.name, info.value);
            }
            // Readers are released as soon as the cached values are in place, before the network
            // fetch.
            loadedLatch.countDown();
        }

        touchValues();

        try {
            // await blocks this worker until the fetch ends; failures are handled by the catch
            // clauses below.
            final List<ExperimentInfo> result = fetcher.fetchExperiments()
                    .map(ExperimentManager::toInfoList)
                    .await();

            (new Object[1])[0] = result;
            synchronized (lock) {
                // A user switch during the fetch replaced storage, so this result belongs to the
                // old user and is dropped.
                if (localStorage != storage) return;
                values.clear();
                // Copy of the registered experiments. Each name the server returned is removed,
                // leaving only those the server omitted.
                final Map<String, Experiment> experimentsMap = new HashMap<>(experimentsByName);
                for (final ExperimentInfo info : result) {
                    final String name = info.name;
                    experimentsMap.remove(name);
                    values.put(name, info.value);
                }

                // значение есть в локальном кэше, но его нет в недавно полученных данных
                for (Experiment experiment : experimentsMap.values()) {
                    String name = experiment.name;

                    // For each omitted experiment, the value from the earlier database read is
                    // kept under its stale key, or the key is removed for a null value.
                    // getExperimentValue can then still return it after values was cleared.
                    for (ExperimentInfo info : infos) {
                        if (name.equals(info.name)) {
                            final String value = info.value;
                            if (value != null) {
                                localStorage.prefs.edit().putString(ExperimentStorage.staleKey(name), value).apply();
                            } else {
                                localStorage.prefs.edit().remove(ExperimentStorage.staleKey(name)).apply();
                            }
                        }
                    }
                }

                // Reported while still under lock, so another load cannot change the map during
                // reporting.
                reportExperiments(config.hasAuthData(), values);
            }

            touchValues();
            // The server result replaces every database row, so the next cache load starts from
            // it.
            localStorage.writeAll(result);
        } catch (final ExecutionException e) {
            final Throwable cause = e.getCause();
            final Throwable error = ErrorUtils.unwrap(cause);

            if (error == null) {
                Preconditions3.reportIllegalStateWithCause("unable to find origin", cause);
                return;
            }

            // Failures other than HTTP or IO errors are reported at once; the remaining cases
            // depend on the HTTP status.
            final boolean isExpectedError = error instanceof HttpException || error instanceof IOException;
            if (!isExpectedError) {
                Preconditions3.reportError(error);
                return;
            }

            Response<?> response = null;
            final Throwable maybeResponseHolder = ErrorUtils.unwrap(error);
            if (maybeResponseHolder instanceof HttpException) {
                response = ((HttpException) maybeResponseHolder).response;
            }

            // An IO error without an HTTP response ends here without a report.
            if (response == null) {
                return;
            }

            int code = response.code();

            // Server errors in the 5xx range are not reported.
            if (code >= 500 && code < 600) {
                (new Object[1])[0] = ErrorUtils.describeResult(response);
                return;
            }
            // 401 и 451 не репортим
            boolean authError = 401 == code;
            if (authError) {
                return;
            }

            boolean pdError = code == 451;
            if (pdError) {
                return;
            }

            // Other 4xx codes are reported with the response description. A code outside 400 to
            // 599, such as a 3xx, reaches the final report as not an error.
            if (code >= 400 && code < 500) {
                final String message = "Client error, response: "
                        + ErrorUtils.describeResult(response);
                Preconditions3.reportIllegalStateWithCause(message, error);
                return;
            }

            Preconditions3.reportIllegalState(code + " - not an error, response: "
                    + ErrorUtils.describeResult(response));
        } catch (final InterruptedException e) {
            // проставляем флаг прерывания
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Sends every loaded value except those with a forced override, then a separate event saying
     * whether the user has auth data.
     */
    private void reportExperiments(boolean isAuthorized, Map<String, String> values) {
        final Map<String, Object> newValues = new HashMap<>();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            final String forced = readForcedValue(entry.getKey());
            if (forced == null) {
                newValues.put(entry.getKey(), entry.getValue());
            }
        }

        new StringBuilder("Reporting experiments: ").append(newValues);
        YandexMetrica.reportEvent("experiments", newValues);

        Map<String, Object> experimentsState = new HashMap<>();
        experimentsState.put("is_authorised", isAuthorized);
        YandexMetrica.reportEvent("experiments_state", experimentsState);
    }


    private static List<ExperimentInfo> toInfoList(@NonNull final Map<String, String> experiments) {
        final List<ExperimentInfo> toStore = new ArrayList<>();
        for (Map.Entry<String, String> e : experiments.entrySet()) {
            final ExperimentInfo info = new ExperimentInfo(e.getKey(), e.getValue());
            toStore.add(info);
        }
        return toStore;
    }

    /**
     * An interrupt stops the wait and restores the flag, so the caller proceeds even if the cache
     * has not been loaded.
     */
    private void awaitLoaded() {
        try {
            loadedLatch.await();
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private String readForcedValue(@NonNull final String name) {
        return storage.getForcedValue(name);
    }

    private void touchValues() {
        for (final Experiment ignored : experimentsByName.values()) {
        }
    }

}
