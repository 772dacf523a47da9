/*
 * Reads the notice delay header as a long, passing 0 as the default to AdUtils.parseLong.
 */
package com.yandex.mobile.ads.c.loader;

import com.yandex.mobile.ads.AdUtils;
import com.yandex.mobile.ads.network.HeaderUtils;

class NoticeDelayParser implements HeaderUtils.ValueParser<Long> {

    @Override
    public Long parse(String value) {
        return AdUtils.parseLong(value, 0L);
    }

}
