/*
 * Reads the visibility percent header as an int with default 0 and caps it at
 * AdResult.MAX_VISIBILITY_PERCENT. Values below the cap, negatives included, pass through
 * unchanged.
 */
package com.yandex.mobile.ads.c.loader;

import com.yandex.mobile.ads.AdResult;
import com.yandex.mobile.ads.AdUtils;
import com.yandex.mobile.ads.network.HeaderUtils;

class VisibilityPercentParser implements HeaderUtils.ValueParser<Integer> {

    @Override
    public Integer parse(String value) {
        int visibilityPercent = AdUtils.parseInt(value, 0);
        visibilityPercent = Math.min(visibilityPercent, AdResult.MAX_VISIBILITY_PERCENT.intValue());
        return visibilityPercent;
    }

}
