/*
 * Removes ad entries whose app targeting does not fit what is installed on the device. An entry is
 * kept only when none of its blocked apps is installed within the version range and every required
 * app is installed within range. Both checks go through checkEntries, which passes entries that
 * have no targeting, and they use PackageVersionChecker for each app. filter replaces the entry
 * list and marks the response as FILTERED when anything was removed.
 */
package com.yandex.mobile.ads.nativeads.provider;

import android.content.Context;

import com.yandex.mobile.ads.nativeads.model.AdResponse;
import com.yandex.mobile.ads.nativeads.model.AdTargeting;
import com.yandex.mobile.ads.nativeads.model.NativeAdEntry;
import com.yandex.mobile.ads.nativeads.model.TargetApp;
import com.yandex.mobile.ads.report.model.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

class AdFilter {

    /**
     * Test run on an app list; checkEntries calls it only when the list is non-null.
     */
    interface EntryPredicate {
        boolean check(List<TargetApp> targetApps);
    }

    private final PackageVersionChecker checker;

    AdFilter(Context context) {
        this.checker = new PackageVersionChecker(context);
    }

    /**
     * A null response, or one with a null entry list, is returned unchanged. Otherwise the entries
     * are always replaced by a new list, even when nothing is removed.
     */
    AdResponse filter(AdResponse ar) {
        if (ar != null) {
            List<NativeAdEntry> entries = ar.getEntries();

            if (entries != null) {
                int size = entries.size();
                List<NativeAdEntry> newEntries = new ArrayList<NativeAdEntry>();

                for (NativeAdEntry entry : entries) {
                    if (hasNoBlockedApps(entry) && hasRequiredApps(entry)) {
                        newEntries.add(entry);
                    }
                }

                // Status is set only when at least one entry was dropped. For example, 3 entries
                // with 2 kept gives FILTERED; with all 3 kept the parameter is left untouched.
                if (newEntries.size() < size) {
                    ar.putParameter("status", ResponseStatus.FILTERED);
                }

                ar.setEntries(newEntries);
            }
        }

        return ar;
    }

    /**
     * Null targeting or a null app list returns true, so an entry without that targeting passes
     * the check.
     */
    private static boolean checkEntries(AdTargeting tgt,
                                        EntryPredicate predicate) {
        if (tgt != null) {
            List<TargetApp> apps = tgt.getApps();

            if (apps != null) {
                return predicate.check(apps);
            }
        }
        return true;
    }

    boolean hasNoBlockedApps(NativeAdEntry entry) {
        return checkEntries(entry.getBlockedAppsTargeting(), new EntryPredicate() {
            @Override
            public boolean check(List<TargetApp> targetApps) {
                for (TargetApp app : targetApps) {
                    // If Version is inside a range
                    if (checker.matchesVersionRange(app)) {
                        // App is present and filtering version should case App blocking
                        return false;
                    }
                }

                // Could not find blocked apps
                return true;
            }
        });
    }

    /**
     * A single required app that is missing or out of range fails the entry; an empty list passes.
     */
    boolean hasRequiredApps(NativeAdEntry entry) {
        return checkEntries(entry.getRequiredAppsTargeting(), new EntryPredicate() {
            @Override
            public boolean check(List<TargetApp> targetApps) {
                for (TargetApp app : targetApps) {
                    if (!checker.matchesVersionRange(app)) {
                        // App is not present or version is not matching. Filter App.
                        return false;
                    }
                }

                return true;
            }
        });
    }

}
