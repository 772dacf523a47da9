/*
 * Wraps a token or account Callable so that each call is reported as "core.get_xtoken" through
 * AnalyticsReporter. Each path builds a parameter map with "from" and "fromLoginSDK", runs the
 * callable, and then adds either "success"="1" (plus "uid" in two methods) or "success"="0" with
 * "error". A finally block sends that map whether the call returned or threw. The caller then gets
 * the result, or the original exception rethrown unchanged by sneakyThrow. Because failures add an
 * "error" key, postEvent also reports them under the generic "error" event.
 */
package com.yandex.strannik.internal.analytics;

import com.yandex.strannik.internal.MasterToken;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.exception.ExternalTokenException;
import com.yandex.strannik.internal.exception.ServerErrorException;
import com.yandex.strannik.internal.exception.TokenErrorException;
import com.yandex.strannik.internal.model.AccountSnapshot;
import com.yandex.strannik.internal.ui.social.gimap.GimapException;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;

import android.support.v4.util.ArrayMap;
import kotlin.jvm.internal.Intrinsics;
import android.support.v4.util.Pair;

public final class CallableTracker {

    /**
     * The single reporter that every tracked call reports through.
     */
    private final AnalyticsReporter tracker;

    public CallableTracker(AnalyticsReporter analyticsTracker) {
        Intrinsics.checkNotNullParameter(analyticsTracker, "analyticsTracker");
        this.tracker = analyticsTracker;
    }

    /**
     * Unwraps a Pair and returns its MasterToken; the Pair's second value is reported as "uid".
     * "fromLoginSDK" is always "false" here.
     */
    public final MasterToken trackUidResult(Callable<Pair<MasterToken, String>> callable, String from)
            throws IOException, JSONException, ExternalTokenException, ExpiredTokenException, ServerErrorException {
        Intrinsics.checkNotNullParameter(callable, "callable");
        Intrinsics.checkNotNullParameter(from, "from");
        Map<String, String> param = new ArrayMap<>();
        param.put("from", from);
        param.put("fromLoginSDK", "false");
        try {
            Pair<MasterToken, String> result = callable.call();
            param.put("success", "1");
            param.put("uid", result.second);
            MasterToken value = result.first;
            // A null token throws a NullPointerException inside the try. The catch then overwrites
            // "success" with "0" and adds "error", so the report shows a failure even though the
            // callable returned.
            if (value == null) {
                Intrinsics.throwNpe();
            }
            return value;
        } catch (Exception e) {
            param.put("success", "0");
            param.put("error", e.getMessage());
            // sneakyThrow rethrows e itself; the throw keyword here never runs and only satisfies
            // the compiler.
            throw sneakyThrow(e);
        } finally {
            // Runs after the catch has filled in "success"/"error", so the report reflects the
            // outcome whether the call returned or threw.
            tracker.reportEvent(AnalyticsEvents.CoreEvent.getXtoken, param);
        }
    }

    public final AccountSnapshot trackAuthorizationResult(Callable<AccountSnapshot> callable, String from, boolean fromLoginSdk)
            throws IOException, JSONException, ExternalTokenException, ExpiredTokenException, ServerErrorException {
        Intrinsics.checkNotNullParameter(callable, "callable");
        Intrinsics.checkNotNullParameter(from, "from");
        Map<String, String> param = new ArrayMap<>();
        param.put("from", from);
        param.put("fromLoginSDK", String.valueOf(fromLoginSdk));
        try {
            AccountSnapshot authorizationResult = callable.call();
            param.put("success", "1");
            // A null snapshot fails this check inside the try, so it is reported with
            // "success"="0" and rethrown, not returned.
            Intrinsics.checkNotNullExpressionValue(authorizationResult, "authorizationResult");
            param.put("uid", String.valueOf(authorizationResult.uid.uidValue));
            return authorizationResult;
        } catch (Exception e) {
            param.put("success", "0");
            param.put("error", e.getMessage());
            throw sneakyThrow(e);
        } finally {
            tracker.reportEvent(AnalyticsEvents.CoreEvent.getXtoken, param);
        }
    }

    /**
     * Reports with "fromLoginSDK"="false" via trackAccountCallWithFlag; the catch passes that
     * method's exception through unchanged.
     */
    public final MasterToken trackAccountCall(Callable<MasterToken> callable, String from)
            throws IOException, JSONException, GimapException {
        Intrinsics.checkNotNullParameter(callable, "callable");
        Intrinsics.checkNotNullParameter(from, "from");
        try {
            return trackAccountCallWithFlag(callable, from, false);
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The shared path for trackAccountCall and trackLoginCall; the flag only sets the
     * "fromLoginSDK" value, and no "uid" is reported.
     */
    public final MasterToken trackAccountCallWithFlag(
        Callable<MasterToken> callable, String from, boolean fromLoginSdk)
            throws IOException, JSONException, TokenErrorException, ExpiredTokenException {
        Intrinsics.checkNotNullParameter(callable, "callable");
        Intrinsics.checkNotNullParameter(from, "from");
        Map<String, String> param = new ArrayMap<>();
        param.put("from", from);
        param.put("fromLoginSDK", String.valueOf(fromLoginSdk));
        try {
            MasterToken result = callable.call();
            param.put("success", "1");
            Intrinsics.checkNotNullExpressionValue(result, "result");
            return result;
        } catch (Exception e) {
            param.put("success", "0");
            param.put("error", e.getMessage());
            throw sneakyThrow(e);
        } finally {
            tracker.reportEvent(AnalyticsEvents.CoreEvent.getXtoken, param);
        }
    }

    public final MasterToken trackLoginCall(Callable<MasterToken> callable, String from)
            throws IOException, JSONException, ExpiredTokenException {
        Intrinsics.checkNotNullParameter(callable, "callable");
        Intrinsics.checkNotNullParameter(from, "from");
        try {
            // Like trackAccountCall, but reports core.get_xtoken with fromLoginSDK "true" so
            // login calls can be told apart from account calls.
            return trackAccountCallWithFlag(callable, from, true);
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any exception unchanged, whether or not it is declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so any Throwable, checked or not, leaves
        // the method as itself without wrapping.
        throw (T) thrown;
    }
}
