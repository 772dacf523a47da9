/*
 * Tells whether a target app's package is installed with a versionCode inside the app's min and
 * max bounds. The PackageManager is reached through a weakly held Context.
 */
package com.yandex.mobile.ads.nativeads.provider;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.yandex.mobile.ads.AdUtils;
import com.yandex.mobile.ads.nativeads.model.TargetApp;

import java.lang.ref.WeakReference;

public class PackageVersionChecker {

    private final WeakReference<Context> contextRef;

    public PackageVersionChecker(Context context) {
        this.contextRef = new WeakReference<Context>(context);
    }

    public boolean matchesVersionRange(TargetApp app) {
        Context context = contextRef.get();

        if (context == null || app == null) {
            return false;
        }

        String appPackage = app.getPackageName();

        // The defaults 0 and Integer.MAX_VALUE leave a bound open; with both defaults, any
        // installed versionCode matches.
        int minVersion = AdUtils.parseInt(app.getMinVersion(), 0);
        int maxVersion = AdUtils.parseInt(app.getMaxVersion(), Integer.MAX_VALUE);

        // Both bounds are inclusive: with min 10 and max 20, versions 10 and 20 match. Any
        // exception, including a package that is not installed, gives false, as does a collected
        // Context.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(appPackage, 0);
            int versionCode = info.versionCode;

            return (minVersion <= versionCode && versionCode <= maxVersion);
        } catch (Exception e) {
            return false;
        }
    }
}
